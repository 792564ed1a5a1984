/*
 * Provides a file menu as an editor with three operations, exit, open and save, each registered
 * and given a display label. Executing an operation calls the public method of the same name,
 * which calls check() on that operation and then prints its label.
 */
package test.editor;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.Operation;

public class MyFileMenuEd extends Editor
{
  protected final Operation exit = new Operation( "exit" )
  {
    @Override
    public void execute() throws Exception
    {
      MyFileMenuEd.this.exit();

    }
  };
  protected final Operation open = new Operation( "open" )
  {
    @Override
    public void execute() throws Exception
    {
      MyFileMenuEd.this.open();

    }
  };
  
  protected final Operation save = new Operation( "save" )
  {
    @Override
    public void execute() throws Exception
    {
      MyFileMenuEd.this.save();

    }
  };

  /**
   * Constructs this Editor with default properties and without any field defined with the 
   * {@link PersistentProperty} annotation.
   */
  public MyFileMenuEd()
  {
    editorInit();
  }

  private void editorInit()
  {
    add( exit );
    add( open );
    add( save );
    
    exit.setDisplayName( "Exit" );
    open.setDisplayName( "Open" );
    save.setDisplayName( "Save" );

    setModified( false );
    revalidate();
  }
  
  /**
   * Can be reached through the exit operation's execute() or called directly. Either way, check()
   * runs before the console output.
   */
  public void exit()
  {
    exit.check();
    System.out.println( "Exit" );
  }
  
  public void open()
  {
    open.check();
    System.out.println( "Open" );
  }
  public void save()
  {
    save.check();
    System.out.println( "Save" );
  }
}
