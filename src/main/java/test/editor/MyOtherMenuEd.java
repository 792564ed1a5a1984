/*
 * Provides a menu editor with eight operations, each labelled and given the same icon. Each
 * operation's execute() forwards to a public method that calls check() and prints the label.
 * Operations one and three also change the flag menuTwoEnabled and revalidate, and operation two's
 * validate() reads that flag, so running one invalidates two and running three makes it valid
 * again.
 */
package test.editor;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.ValidationState;

import test.ImageUrls;

public class MyOtherMenuEd extends Editor
{
  /**
   * Starts true, so menuTwo validates cleanly until menuOne runs. Only menuOne and menuThree
   * change this flag.
   */
  boolean menuTwoEnabled = true;

  protected final Operation menuOne = new Operation( "menuOne" )
  {
    @Override
    public void execute() throws Exception
    {
      MyOtherMenuEd.this.menuOne();
    }
  };

  protected final Operation menuTwo = new Operation( "menuTwo" )
  {
    @Override
    public void execute() throws Exception
    {
      MyOtherMenuEd.this.menuTwo();
    }

    // Skips the base class validation and decides from menuTwoEnabled alone. It returns null while
    // the flag is set, and returns the message once menuOne has cleared it.
    @Override
    public ValidationState validate()
    {
      if( !MyOtherMenuEd.this.menuTwoEnabled )
        return new ValidationState( "Menu Two is disabled" );
      else
        return null;
    }
  };

  protected final Operation menuThree = new Operation( "menuThree" )
  {
    @Override
    public void execute() throws Exception
    {
      MyOtherMenuEd.this.menuThree();

    }
  };

  protected final Operation menuFour = new Operation( "menuFour" )
  {
    @Override
    public void execute() throws Exception
    {
      MyOtherMenuEd.this.menuFour();

    }
  };

  protected final Operation menuFive = new Operation( "menuFive" )
  {
    @Override
    public void execute() throws Exception
    {
      MyOtherMenuEd.this.menuFive();

    }
  };
  protected final Operation menuSix = new Operation( "menuSix" )
  {
    @Override
    public void execute() throws Exception
    {
      MyOtherMenuEd.this.menuSix();

    }
  };
  protected final Operation menuSeven = new Operation( "menuSeven" )
  {
    @Override
    public void execute() throws Exception
    {
      MyOtherMenuEd.this.menuSeven();

    }
  };
  protected final Operation menuEight = new Operation( "menuEight" )
  {
    @Override
    public void execute() throws Exception
    {
      MyOtherMenuEd.this.menuEight();

    }
  };

  /**
   * Constructs this Editor with default properties and without any field defined with the 
   * {@link PersistentProperty} annotation.
   */
  public MyOtherMenuEd()
  {
    editorInit();
  }

  private void editorInit()
  {
    add( menuOne );
    add( menuTwo );
    add( menuThree );
    add( menuFour );
    add( menuFive );
    add( menuSix );
    add( menuSeven );
    add( menuEight );
    
    menuOne.setDisplayName( "One" );
    menuOne.setIconURL( ImageUrls.FILE16 );
    menuTwo.setDisplayName( "Two" );
    menuTwo.setIconURL( ImageUrls.FILE16 );
    menuThree.setDisplayName( "Three" );
    menuThree.setIconURL( ImageUrls.FILE16 );
    menuFour.setDisplayName( "Four" );
    menuFour.setIconURL( ImageUrls.FILE16 );
    menuFive.setDisplayName( "Five" );
    menuFive.setIconURL( ImageUrls.FILE16 );
    menuSix.setDisplayName( "Six" );
    menuSix.setIconURL( ImageUrls.FILE16 );
    menuSeven.setDisplayName( "Seven" );
    menuSeven.setIconURL( ImageUrls.FILE16 );
    menuEight.setDisplayName( "Eight" );
    menuEight.setIconURL( ImageUrls.FILE16 );
    
    

    setModified( false );
    revalidate();
  }

  public void menuOne()
  {
    menuOne.check();
    System.out.println( "One" );
    // Once this flag is cleared, menuTwo's validate() returns "Menu Two is disabled". revalidate()
    // follows the change here, as it does in menuThree.
    menuTwoEnabled = false;
    revalidate();
  }

  public void menuTwo()
  {
    // As in every menu method, check() comes first. While menuTwoEnabled is false, this
    // operation's validate() reports "Menu Two is disabled".
    menuTwo.check();
    System.out.println( "Two" );
  }
  public void menuThree()
  {
    menuThree.check();
    System.out.println( "Three" );
    // Restores the flag that menuOne cleared, then revalidates, so menuTwo's validate() returns
    // null again.
    menuTwoEnabled = true;
    revalidate();
  }
  public void menuFour()
  {
    menuFour.check();
    System.out.println( "Four" );
  }
  
  public void menuFive()
  {
    menuFive.check();
    System.out.println( "Five" );
  }
  public void menuSix()
  {
    menuSix.check();
    System.out.println( "Six" );
  }
  
  public void menuSeven()
  {
    menuSeven.check();
    System.out.println( "Seven" );
  }
  public void menuEight()
  {
    menuEight.check();
    System.out.println( "Eight" );
  }
}
