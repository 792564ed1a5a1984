/*
 * Defines an editor with one validated text property, one operation and a nested editor property
 * that wraps a ThirdEditor instance. The constructor registers all three, seeds the text, clears
 * the modified flag and revalidates.
 */
package test.editor;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.ValidationState;
import com.ixrovio.editor.property.EditorProperty;
import com.ixrovio.editor.property.StringProperty;

class MyEditor extends Editor
{
  /**
   * Declared before editorProperty so that it is already non-null when that field's initializer
   * passes it along.
   */
  ThirdEditor thirdEditor = new ThirdEditor();
  
  /**
   * This flag is static, so all instances share it and each construction flips it. The first
   * editor starts with "ccc", the second with "ddd" and the third with "ccc" again.
   */
  static boolean init = true;
  
    protected final StringProperty text = new StringProperty( "text" )
    {
      public ValidationState validate()
      {
        ValidationState result = super.validate();
        // A non-null result from the base validation wins. Only when the base check passes is the
        // value tested against the literal "error".
        if( result != null )
          return result;
        
        if( "error".equals( toString() ) )
          return new ValidationState( "property contains 'error'" );
        return null;
      }
    };
  protected final Operation testOperation = new Operation( "testOperation" );
  
  protected final EditorProperty editorProperty = new EditorProperty( "thirdEditor", thirdEditor);

  /**
   * Constructs this Editor with default properties and without any field defined with the 
   * {@link PersistentProperty} annotation.
   */
  public MyEditor()
  {
    editorInit();
  }

  private void editorInit()
  {
    add( text );
    add( testOperation );
    add (editorProperty);
    {
      text.initString( init ? "ccc" : "ddd" );
      init = !init;
    }
    
    
    setModified( false );
    revalidate();
  }
}
