/*
 * A SortingListEditor whose item class is TestEditorPropertyEditor, set in the constructor before
 * the editor is marked unmodified.
 */
package test.editor;

import com.ixrovio.editor.SortingListEditor;

public class TestEditorPropertyListEditor extends SortingListEditor
{

    public TestEditorPropertyListEditor()
    {
        editorInit();
    }

    private void editorInit()
    {
        setItemClass(TestEditorPropertyEditor.class);
        // mark Editor as unmodified, no changes occured
        setModified(false);
        revalidate();
    }

}
