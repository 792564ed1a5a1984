/*
 * Models a person as an editor with names, an id seeded from the clock and a nested address
 * editor, which itself nests a city editor. Each nested class alternates its initial street or
 * city name across instances through a static toggle. The outer constructor attaches
 * myAddressEditor1 to its editor property, sets the names and id, and calls preset() before
 * clearing the modified flag and revalidating.
 */
package test.editor;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.ValidationState;
import com.ixrovio.editor.property.EditorProperty;
import com.ixrovio.editor.property.LongTypeProperty;
import com.ixrovio.editor.property.StringProperty;

public class MyPersonEditor extends Editor
{
  public static class MyAddressEditor extends Editor
  {
    MyCityEditor cityEditor = new MyCityEditor();

    /**
     * Static, so all address editors share it: the first gets "Leopoldstrasse", the second "Test
     * Str.", the third "Leopoldstrasse" again. Each person builds two address editors, so
     * myAddressEditor1 gets "Leopoldstrasse" as long as no other address editors are created in
     * between.
     */
    static boolean init = true;

    protected final Operation testOperation = new Operation( "testOperation" );

    protected final EditorProperty editorProperty = new EditorProperty( "cityEditor", MyCityEditor.class );

    protected final StringProperty street = new StringProperty( "street" )
    {
      // Overrides validation without calling the base validate(). Only the literal street "error"
      // is rejected.
      @Override
      public ValidationState validate()
      {
        if( "error".equals( getString() ) )
          return new ValidationState( "Error" );
        return null;
      }
    };

    /**
     * Constructs this Editor with default properties and without any field defined with the {@link PersistentProperty} annotation.
     */
    public MyAddressEditor()
    {
      editorInit();
    }

    private void editorInit()
    {
      add( testOperation );
      add( editorProperty );
      add( street );
      editorProperty.setEditor( cityEditor );
      {
        street.initString( init ? "Leopoldstrasse" : "Test Str." );
        init = !init;
      }

      setModified( false );
      revalidate();
    }
  }

  public static class MyCityEditor extends Editor
  {
    static boolean init = true;

    /**
     * Declared with its own class, so a city editor can hold another city editor. outerOperation
     * fills or empties this slot.
     */
    protected final EditorProperty furtherEditor = new EditorProperty( "furtherEditor", MyCityEditor.class );

    protected final Operation testOperation = new Operation( "testOperation" );

    protected final StringProperty name = new StringProperty( "name" );

    /**
     * Constructs this Editor with default properties and without any field defined with the {@link PersistentProperty} annotation.
     */
    public MyCityEditor()
    {
      editorInit();
    }

    private void editorInit()
    {
      add( testOperation );
      add( furtherEditor );
      add( name );
      {
        name.initString( init ? "Muenchen" : "Hamburg" );
        init = !init;
      }

      setModified( false );
      revalidate();
    }
  }

  /**
   * Both address editors are created for every person, and each one advances MyAddressEditor's
   * static toggle. Only myAddressEditor1 is attached to editorProperty.
   */
  protected MyAddressEditor myAddressEditor1 = new MyAddressEditor();

  protected MyAddressEditor myAddressEditor2 = new MyAddressEditor();

  protected final EditorProperty editorProperty = new EditorProperty( "myAddressEditor1", MyAddressEditor.class );

  protected final StringProperty firstname = new StringProperty( "firstname" );

  protected final Operation outerOperation = new Operation( "outerOperation" );

  protected final LongTypeProperty id = new LongTypeProperty( "id" );

  protected final StringProperty lastname = new StringProperty( "lastname" );

  /**
   * Constructs this Editor with default properties and without any field defined with the {@link PersistentProperty} annotation.
   */
  public MyPersonEditor()
  {
    editorInit();
  }

  public void outerOperation()
  {
    outerOperation.check();
    System.out.println( "outerOperation actionPerformed()" );
    // Works as a toggle. An empty slot receives a fresh MyCityEditor, which also advances the
    // city-name toggle, and a filled slot is set back to null.
    if( myAddressEditor1.cityEditor.furtherEditor.getEditor() == null )
      myAddressEditor1.cityEditor.furtherEditor.setEditor( new MyCityEditor() );
    else
      myAddressEditor1.cityEditor.furtherEditor.setEditor( null );
  }

  private void editorInit()
  {
    add( editorProperty );
    add( outerOperation );
    add( firstname );
    add( id );
    add( lastname );
    firstname.setMandatory( true );
    id.initWriteable( false );
    id.setLongType( System.currentTimeMillis() );

    editorProperty.setEditor( myAddressEditor1 );
    firstname.setString( "Nobody" );
    lastname.setString( "Noman" );
    preset();

    setModified( false );
    revalidate();
  }

  public long getId()
  {
    return id.toLongType();
  }
}
