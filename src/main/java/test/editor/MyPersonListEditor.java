/*
 * Manages a SortingListEditor of person editors, with item class MyPersonEditor, plus three
 * operations: add a new person, remove the selected ones, and testMe. Removal validates only while
 * something is selected, and every selection change calls revalidate() so that this state follows
 * the selection.
 */
package test.editor;

import com.ixrovio.editor.Operation;
import com.ixrovio.editor.SortingListEditor;
import com.ixrovio.editor.ValidationState;

public class MyPersonListEditor extends SortingListEditor
{
  protected final Operation addPerson = new Operation( "addPerson" )
  {
    @Override
    public void execute() throws Exception
    {
      MyPersonListEditor.this.addPerson();

    }
  };

  protected final Operation removeSelectedPersons = new Operation( "removeSelectedPersons" )
  {
    @Override
    public void execute() throws Exception
    {
      MyPersonListEditor.this.removeSelectedPersons();

    }

    @Override
    public ValidationState validate()
    {

      if( MyPersonListEditor.this.hasSelection() )
        return null;
      else
        return new ValidationState( "Select persons to remove first" );
    }
  };

  protected final Operation testMe = new Operation( "testMe" )
  {

    @Override
    public ValidationState validate()
    {
      // Only delegates to the base validation and adds no rule of its own.
      ValidationState state = super.validate();
      return state;
    }

    @Override
    public void execute() throws Exception
    {
      MyPersonListEditor.this.testMe();

    }
  };

  /**
   * Constructs this Editor with default properties and without any field defined with the
   * {@link PersistentProperty} annotation.
   */
  public MyPersonListEditor()
  {
    editorInit();
  }

  private void editorInit()
  {
    add( addPerson );
    add( removeSelectedPersons );
    add( testMe );

    setItemClass( MyPersonEditor.class );

    setModified( false );
    revalidate();
  }

  public void addPerson()
  {
    addPerson.check();
    // Each call builds a new person editor, which also advances the static street and city toggles
    // of the nested editors.
    MyPersonEditor ed = new MyPersonEditor();
    add( ed );
  }

  public void removeSelectedPersons()
  {
    removeSelectedPersons.check();
    removeAll( getSelectedEditors() );
  }

  /**
   * Revalidates on every selection change because the validity of removeSelectedPersons depends on
   * hasSelection().
   */
  @Override
  protected void onSelectionChange()
  {
    revalidate();
  }

  public void testMe()
  {
    testMe.check();
  }
}
