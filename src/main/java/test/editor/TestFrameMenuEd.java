/*
 * Editor that holds two sub-editor properties: a SomeMenuEd shown as "SomeMenu" with mnemonic S,
 * and a PersonEditor shown as "Engine". Each property gets its default editor during init, and
 * then the editor is marked unmodified and revalidated.
 */
package test.editor;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.property.EditorProperty;

import java.awt.event.KeyEvent;

public class TestFrameMenuEd
                extends Editor {
        protected final EditorProperty someMenu = new EditorProperty("someMenu", SomeMenuEd.class);
        protected final EditorProperty personOperator = new EditorProperty("personOperator", PersonEditor.class);

	public TestFrameMenuEd() {
		editorInit();
	}
	
	private void editorInit() {
		this.add(someMenu);
		this.add(personOperator);
		
		this.someMenu.setEditor(this.someMenu.createDefaultEditor());
		this.someMenu.setDisplayName("SomeMenu");
		this.someMenu.setMnemonic(KeyEvent.VK_S);		
                
		this.personOperator.setEditor(this.personOperator.createDefaultEditor());
		this.personOperator.setDisplayName("Engine");                
                                
		setModified(false);
		revalidate();
	}
}
