/*
 * Provides a menu editor with three colour operations, black, green and blue, which are registered
 * and labelled at construction. Each operation's execute() calls the matching public method, which
 * calls check() on that operation and then prints the label.
 */
package test.editor;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.Operation;

public class MyThirdMenuEd extends Editor
{
  protected final Operation menuBlack = new Operation( "menuBlack" )
  {
    @Override
    public void execute() throws Exception
    {
      MyThirdMenuEd.this.menuBlack();

    }
  };
  protected final Operation menuGreen = new Operation( "menuGreen" )
  {
    @Override
    public void execute() throws Exception
    {
      MyThirdMenuEd.this.menuGreen();

    }
  };
  
  protected final Operation menuBlue = new Operation( "menuBlue" )
  {
    @Override
    public void execute() throws Exception
    {
      MyThirdMenuEd.this.menuBlue();

    }
  };

  /**
   * Constructs this Editor with default properties and without any field defined with the 
   * {@link PersistentProperty} annotation.
   */
  public MyThirdMenuEd()
  {
    editorInit();
  }

  private void editorInit()
  {
    add( menuBlack );
    add( menuGreen );
    add( menuBlue );
    
    menuBlack.setDisplayName( "Black" );
    menuGreen.setDisplayName( "Green" );
    menuBlue.setDisplayName( "Blue" );
    

    // Clears the modified flag only after all operations and labels are set, then revalidates.
    // Every editor here ends its setup with this same closing sequence.
    setModified( false );
    revalidate();
  }
  
  public void menuBlack()
  {
    menuBlack.check();
    System.out.println( "Black" );
  }
  public void menuGreen()
  {
    menuGreen.check();
    System.out.println( "Green" );
  }
  public void menuBlue()
  {
    menuBlue.check();
    System.out.println( "Blue" );
  }
}
