/*
 * Defines an editor holding a text property that fails validation when equal to "error", a nested
 * property of its own type and one operation; construction registers these, seeds the text and
 * revalidates.
 */
package test.editor;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.ValidationState;
import com.ixrovio.editor.property.EditorProperty;
import com.ixrovio.editor.property.StringProperty;

class ThirdEditor
extends Editor
{
    /**
     * Static, so one toggle is shared by every ThirdEditor instance rather than kept per editor.
     */
    static boolean init = true;

    protected final StringProperty text = new StringProperty("text") {
        public ValidationState validate() {
            ValidationState result;
            // The base validation runs first and any non-null state it returns takes precedence
            // over the "error" check.
            if ((result = super.validate()) != null) {
                return result;
            }
            if ("error".equals(toString())) {
                return new ValidationState("property contains 'error'");
            }
            return null;
        }
    };

    protected final EditorProperty furtherEditor = new EditorProperty(
            "furtherEditor", ThirdEditor.class);

    protected final Operation testOperation = new Operation("testOperation");

    public ThirdEditor() {
        editorInit();
    }

    private void editorInit() {
        add(text);
        add(testOperation);
        add(furtherEditor);
        // successive instances alternate between the two initial texts
        text.initString(init ? "eee" : "fff");
        init = ! init;
        // Done after the seeding, so the initial text is set before the modified flag is cleared
        // and validation reruns.
        setModified(false);
        revalidate();
    }

}
