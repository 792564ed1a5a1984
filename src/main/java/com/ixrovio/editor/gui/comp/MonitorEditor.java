/*
 * An Editor holding one EditorProperty whose value is an EditorEditor created at construction.
 * setEditor and getEditor pass through to that inner editor, so the monitored editor sits one
 * level down.
 */
package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.ext.EditorEditor;
import com.ixrovio.editor.property.EditorProperty;

public class MonitorEditor extends Editor {

    /**
     * The class is looked up through classForName the first time an instance is built and cached
     * in the static field for later instances.
     */
    protected final EditorProperty editorEditor = new EditorProperty("editorEditor",
            editorEditorClass == null ? (editorEditorClass = classForName("com.ixrovio.editor.ext.EditorEditor")) : editorEditorClass);
    static Class editorEditorClass;

    public MonitorEditor() {
        editorInit();
    }

    private void editorInit() {
        add(editorEditor);
        IEditor newEditor = editorEditor.createDefaultEditor();
        editorEditor.setEditor(newEditor);

        // Building the default content counts as no change, so the modified flag is cleared
        // afterwards.
        setModified(false);
        revalidate();
    }

    public EditorEditor getEditorEditor() {
        return (EditorEditor) editorEditor.getEditor();
    }

    public void setEditor(IEditor editor) {
        getEditorEditor().setEditor(editor);
    }

    public IEditor getEditor() {
        return getEditorEditor().getEditor();
    }

    /**
     * Loads the class with the given name.
     */ 
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {    
            // A missing class becomes an Error with the lookup failure as its cause, so callers
            // need not handle a checked exception.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    
}
