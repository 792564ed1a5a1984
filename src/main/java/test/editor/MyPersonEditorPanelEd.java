package test.editor;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.property.EditorProperty;

public class MyPersonEditorPanelEd extends Editor
{
  /**
   * Holds the person editor that the panel's field paths start from; setMyPersonEditor replaces it
   * and passes null through.
   */
  protected final EditorProperty myPersonEditor = new EditorProperty( "myPersonEditor", MyPersonEditor.class );

  /**
   * Constructs this Editor with default properties and without any field defined with the {@link PersistentProperty} annotation.
   */
  public MyPersonEditorPanelEd()
  {
    editorInit();
  }

  private void editorInit()
  {
    add( myPersonEditor );

    setModified( false );
    revalidate();
  }

  public void setMyPersonEditor( MyPersonEditor newValue )
  {
    myPersonEditor.setEditor( newValue );
  }
}
