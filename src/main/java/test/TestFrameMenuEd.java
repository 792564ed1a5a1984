/*
 * Editor holding two nested editor properties, one typed to SomeMenuEd and one to PersonEditor.
 * editorInit registers both, gives each its default sub-editor and a display name, adds a mnemonic
 * to the menu, then clears the modified flag and revalidates.
 */
package test;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.property.EditorProperty;

public class TestFrameMenuEd extends Editor {
  public TestFrameMenuEd() {
    super();
    editorInit();
  }

  protected final EditorProperty someMenu=new EditorProperty("someMenu",test.editor.SomeMenuEd.class);
  protected final EditorProperty personOperator=new EditorProperty("personOperator",test.editor.PersonEditor.class);

  private void editorInit()
  {
    add(someMenu);
    add(personOperator);

    someMenu.setEditor(someMenu.createDefaultEditor());
    someMenu.setDisplayName("SomeMenu");
    someMenu.setMnemonic('S');
    personOperator.setEditor(personOperator.createDefaultEditor());
        personOperator.setDisplayName("Engine");
    
    setModified(false);
    revalidate();
  }
  
}
