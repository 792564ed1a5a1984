/*
 * Editor with no properties or operations, left unmodified and revalidated.
 */
package test.editor;

import com.ixrovio.editor.Editor;

public class HalloWorldEd extends Editor {

	public HalloWorldEd() {
		editorInit();
	}

	private void editorInit() {
		setModified(false);
		revalidate();
	}
}
