package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.gui.comp.Utilities;
import com.ixrovio.editor.gui.tree.EditorTreeDefinition;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

/**
 * Minimal property editor for EditorTreeDefinition values.
 * It offers no custom editor and does no painting.
 */
public class EditorTreeDefinitionEditor implements PropertyEditor {
    /**
     * The fully qualified name is used so that the generated initialization code needs no import.
     */
    private static final String TREECOLUMNDEF =
            com.ixrovio.editor.gui.tree.EditorTreeDefinition.class.getName();
    EditorTreeDefinition treeDefinition;
    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    /**
     * setValue
     *
     * @param value Object
     */
    public void setValue(Object value) {
        // Anything other than an EditorTree or null fails with a ClassCastException.
        EditorTreeDefinition old = treeDefinition;
        treeDefinition = (EditorTreeDefinition) value;
        support.firePropertyChange("editorTreeDefinition", old, treeDefinition);
    }

    /**
     * getTags
     *
     * @return String[]
     */
    public String[] getTags() {
        return null;
    }

    /**
     * getValue
     *
     * @return Object
     */
    public Object getValue() {
        return treeDefinition;
    }

    /**
     * getCustomEditor
     *
     * @return Component
     */
    public Component getCustomEditor() {
        return null;
    }

    /**
     * isPaintable
     *
     * @return boolean
     */
    public boolean isPaintable() {
        return false;
    }

    /**
     * paintValue
     *
     * @param gfx Graphics
     * @param box Rectangle
     */
    public void paintValue(Graphics gfx, Rectangle box) {
    }

    /**
     * supportsCustomEditor
     *
     * @return boolean
     */
    public boolean supportsCustomEditor() {
        return false;
    }

    /**
     * addPropertyChangeListener
     *
     * @param listener PropertyChangeListener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    /**
     * removePropertyChangeListener
     *
     * @param listener PropertyChangeListener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        support.removePropertyChangeListener(listener);
    }

    /**
     * getJavaInitializationString
     *
     * @return String
     */
    public String getJavaInitializationString() {
        try {
            final StringBuffer buf = new StringBuffer();
            final EditorTreeDefinition def = getDef();
            // A null definition gives no initialization code at all.
            if (def == null) return null;

            // Example: handle "name" and image "icon" give ` new
            // com.ixrovio.editor.gui.tree.EditorTreeDefinition( "name", "icon"    )`. A null name
            // is written as null.
            buf.append(" new " + TREECOLUMNDEF + "(");
            buf.append(def.getHandlePropertyName() == null ? " null" : " \"" + def.getHandlePropertyName() + "\"");
            buf.append(def.getImagePropertyName() == null ? ", null" : ", \"" + def.getImagePropertyName() + "\"");
            buf.append( "    )");
            return buf.toString();
        } catch (Exception ex) {
            Utilities.getGlobalExceptionHandler().handleException("Can't call getJavaInitializationString ", ex);
            return null;
        }
    }

    /**
     * getAsText
     *
     * @return String
     */
    public String getAsText() {
        try {
            final EditorTreeDefinition def = getDef();
            // No definition is shown as an empty string.
            if (def == null)
                return "";
            final StringBuffer buf = new StringBuffer();
            // Example: handle "name" and image "icon" give "[name,icon]".
            buf.append("[");
            buf.append(def.getHandlePropertyName());
            buf.append(",");
            buf.append(def.getImagePropertyName());
            buf.append("]");
            return buf.toString();
        } catch (Exception ex) {
            Utilities.getGlobalExceptionHandler().handleException("Can't call getAsText ", ex);
            return null;
        }
    }

    /**
     * setAsText
     *
     * @param text String
     */
    public void setAsText(String text) {
        try {
            if (text == null || text.trim().length() == 0){
                setValue(null);
                return;
            }
            // Reads the form getAsText writes: the brackets are dropped, and "null" stands for no
            // name, while an empty name stays empty. Only the first two comma-separated tokens
            // are used. With fewer than two tokens the array index throws, and the handler below
            // reports it together with the text.
            final String[] tokens = text.trim().replaceAll("^\\[|\\]$", "").split(",", -1);
            String handle = tokens[0], image = tokens[1];
            setValue(new EditorTreeDefinition("null".equals(handle) ? null : handle, "null".equals(image) ? null : image));
        } catch (Exception e) {
            Utilities.getGlobalExceptionHandler().handleException("Can't call setAsText with param '" + text + "'", e);
        }

    }

    /**
     * getDef
     *
     * @return EditorTreeDefinition
     */
    private EditorTreeDefinition getDef() {
        return treeDefinition;
    }

}
