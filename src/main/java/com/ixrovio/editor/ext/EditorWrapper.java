/*
 * Wraps one child editor held in an EditorProperty named "editor", which is added to this editor.
 * The constructors choose how a default child is made: from a given Factory, from a Class
 * instantiated by reflection, or from a class name resolved by findClass. The property's
 * createDefaultEditor returns the current child if one is set. Otherwise it calls whichever
 * factory the wrapper holds at that moment, so a later setClassname switches creation to the
 * class-based factory.
 */
package com.ixrovio.editor.ext;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.property.EditorProperty;

import java.lang.reflect.UndeclaredThrowableException;

/**
 * Holds an instance of an editor.
 */
public class EditorWrapper
    extends Editor
{
    protected final EditorProperty editor;
    private Class editorClass;
    private Factory factory;

    /**
     * The factory reads editorClass only when it is called, so a class set later by setClassname
     * takes effect. Runtime exceptions pass through unchanged, and checked reflection exceptions
     * are wrapped in UndeclaredThrowableException.
     */
    protected final Factory factoryByClass = new Factory() {
        public IEditor createDefaultEditor() {
            try {
                return (IEditor) editorClass.newInstance();
            }
            catch (RuntimeException ex) {
                throw ex;
            }
            catch (Exception ex) { // all other exceptions
                throw new UndeclaredThrowableException(ex, "Can't create Editor");
            }
        }
    };
    /**
     * Constructor of EditorWrapper
     */
    public EditorWrapper()
    {
        factory = factoryByClass;
        editorClass = Editor.class;
        editor = new EditorProperty("editor", Editor.class) {
            public IEditor createDefaultEditor() {
                if (getEditor() != null) {
                    return getEditor();
                }
                return EditorWrapper.this.factory.createDefaultEditor();
            }
        };

        editorInit();
    }

    public EditorWrapper(final Factory factory) {
        this.factory = factory;
        editor = new EditorProperty("editor", Editor.class) {
            public IEditor createDefaultEditor() {
                if (getEditor() != null) {
                    return getEditor();
                }
                return EditorWrapper.this.factory.createDefaultEditor();
            }
        };
        // The factory is called once here only to learn the class that getClassname reports, and
        // that instance is not kept. A factory that returns null makes this line throw
        // NullPointerException.
        this.editorClass = this.factory.createDefaultEditor().getClass();

        editorInit();
    }

    public EditorWrapper(Class editorClass) {
        this.factory = factoryByClass;
        this.editorClass = editorClass;
        editor = new EditorProperty("editor", Editor.class) {
            public IEditor createDefaultEditor() {
                if (getEditor() != null) {
                    return getEditor();
                }
                return EditorWrapper.this.factory.createDefaultEditor();
            }
        };

        editorInit();
    }

    public EditorWrapper(String classname) {
        this.factory = factoryByClass;
        this.editorClass = Editor.class;
        editor = new EditorProperty("editor", Editor.class) {
            public IEditor createDefaultEditor() {
                if (getEditor() != null) {
                    return getEditor();
                }
                return EditorWrapper.this.factory.createDefaultEditor();
            }
        };
        // An unknown class name makes construction fail with an UndeclaredThrowableException.
        setClassname(classname);

        editorInit();
    }

    public void editorInit()
    {
        add(editor);

        // The wrapper starts out unmodified even though the child property was just added.
        this.setModified(false);
        this.revalidate();
    }

    public void setClassname(String classname) {
        try {
            // If lookup fails, neither editorClass nor factory changes.
            editorClass = findClass(classname);
            factory = factoryByClass;
        }
        catch (RuntimeException ex) {
            throw ex;
        }
        catch (Exception ex) { // all other exceptions
            throw new UndeclaredThrowableException(ex, "Can't find editor class: classname=" + classname + "\nex=" + ex.toString());
        }
    }

    protected Class findClass(String classname) throws Exception {
        // Subclasses can override this method to resolve names another way.
        return getClass().forName(classname);
    }

    public String getClassname() {
        return editorClass.getName();
    }

    public IEditor getEditor()
    {
        return (IEditor)editor.getEditor();
    }

    public void setEditor(IEditor editor)
    {
        this.editor.setEditor(editor);
    }

    public interface Factory {
        IEditor createDefaultEditor();
    }
}
