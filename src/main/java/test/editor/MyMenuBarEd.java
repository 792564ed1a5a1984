/*
 * Builds a menu bar editor from three editor properties, one for each menu editor class, plus an
 * operation for the second menu. At construction, each property is given the editor from its own
 * createDefaultEditor(). createNewOtherMenu repeats that step for myOtherMenu, setting a fresh
 * editor in place of the current one.
 */
package test.editor;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.property.EditorProperty;

public class MyMenuBarEd extends Editor
{
  protected final EditorProperty myFileMenu = new EditorProperty( "myFileMenu", MyFileMenuEd.class );

  protected final EditorProperty myOtherMenu = new EditorProperty( "myOtherMenu", MyOtherMenuEd.class );
  
  protected final EditorProperty myThirdMenu = new EditorProperty( "myThirdMenu", MyThirdMenuEd.class );

  protected final Operation createNewOtherMenu = new Operation( "createNewOtherMenu" )
  {
    @Override
    public void execute() throws Exception
    {
      MyMenuBarEd.this.createNewOtherMenu();

    }
  };

  /**
   * Constructs this Editor with default properties and without any field defined with the
   * {@link PersistentProperty} annotation.
   */
  public MyMenuBarEd()
  {
    editorInit();
  }

  private void editorInit()
  {
    add( myFileMenu );
    add( myOtherMenu );
    add( myThirdMenu );
    add( createNewOtherMenu );

    myFileMenu.setEditor( myFileMenu.createDefaultEditor() );
    myOtherMenu.setEditor( myOtherMenu.createDefaultEditor() );
    myThirdMenu.setEditor( myThirdMenu.createDefaultEditor() );
    

    setModified( false );
    revalidate();
  }

  public void createNewOtherMenu()
  {
    createNewOtherMenu.check();
    // The cast assumes createDefaultEditor() returns an instance of the class given to
    // myOtherMenu's constructor, MyOtherMenuEd.
    MyOtherMenuEd ed = (MyOtherMenuEd) myOtherMenu.createDefaultEditor();
    myOtherMenu.setEditor( ed );
  }
}
