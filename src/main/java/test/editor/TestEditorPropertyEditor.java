/*
 * Defines a small nesting of editors for trying out EditorProperty. The outer editor holds a
 * MyEditor through an EditorProperty, along with a string property and an operation. Each MyEditor
 * holds a ThirdEditor the same way, and each ThirdEditor declares a further ThirdEditor property
 * by class. Every editor registers its members with add in editorInit, then calls
 * setModified(false) and revalidate, and the nested editors' text validation rejects the exact
 * text error.
 */
package test.editor;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.ValidationState;
import com.ixrovio.editor.property.EditorProperty;
import com.ixrovio.editor.property.StringProperty;

public class TestEditorPropertyEditor extends Editor
{
    protected MyEditor myEditor = new MyEditor();
    protected MyEditor myEditor2 = new MyEditor();
    /**
     * Built from myEditor, which is already assigned because field initializers run in declaration
     * order.
     */
    protected final EditorProperty editorProperty = new EditorProperty("myEditor", myEditor);

    protected final StringProperty firstname = new StringProperty("firstname");
    protected final Operation outerOperation = new Operation("outerOperation");

    public TestEditorPropertyEditor()
    {
        editorInit();
    }

    /**
     * Calls check on the Operation object before printing; the method does nothing else.
     */
    public void outerOperation()
    {
        outerOperation.check();
        System.out.println("outerOperation actionPerformed()");
    }

    private void editorInit()
    {

        add(editorProperty);
        add(outerOperation);

        add(firstname);

        // mark Editor as unmodified, no changes occured
        setModified(false);
        revalidate();
    }

    public static class MyEditor extends Editor
    {
        ThirdEditor thirdEditor = new ThirdEditor();
        /**
         * Static, so shared by all MyEditor instances: the first one created starts with text ccc,
         * the second ddd, the third ccc again. In a fresh JVM, the first outer editor creates
         * myEditor and then myEditor2, giving them ccc and ddd.
         */
        static boolean init = true;

        protected final StringProperty text = new StringProperty("text")
        {
            @Override
            public ValidationState validate()
            {
                // A non-null result from the base validation is returned unchanged; only when it
                // is null is the exact, case-sensitive text error rejected, so Error passes.
                ValidationState result = super.validate();
                if (result != null)
                {
                    return result;
                } else
                {
                    if ("error".equals(toString()))
                    {
                        return result = new ValidationState("property contains 'error'");
                    }
                }
                return null;
            }
        };
        protected final Operation testOperation = new Operation("testOperation");
        protected final EditorProperty editorProperty = new EditorProperty("thirdEditor", thirdEditor);

        public MyEditor()
        {
            editorInit();
        }

        private void editorInit()
        {
            add(text);
            add(testOperation);
            add(editorProperty);

            text.initString(init ? "ccc" : "ddd");
            init = !init;

            // mark Editor as unmodified, no changes occured
            setModified(false);
            revalidate();
        }
    }


    public static class ThirdEditor extends Editor
    {
        static boolean init = true;
        protected final StringProperty text = new StringProperty("text")
        {
            @Override
            public ValidationState validate()
            {
                ValidationState result = super.validate();
                if (result != null)
                {
                    return result;
                } else
                {
                    if ("error".equals(toString()))
                    {
                        return result = new ValidationState("property contains 'error'");
                    }
                }
                return null;
            }
        };

        /**
         * Receives the class ThirdEditor rather than an instance, so this code creates no nested
         * ThirdEditor of its own.
         */
        protected final EditorProperty furtherEditor = new EditorProperty("furtherEditor", ThirdEditor.class);
        protected final Operation testOperation = new Operation("testOperation");

        public ThirdEditor()
        {
            editorInit();
        }

        private void editorInit()
        {
            add(text);
            add(testOperation);
            add(furtherEditor);
            // Alternates like MyEditor but with its own static flag: eee, fff, eee across
            // successive ThirdEditor instances.
            text.initString(init ? "eee" : "fff");
            init = !init;
            // mark Editor as unmodified, no changes occured
            setModified(false);
            revalidate();
        }
    }

}
