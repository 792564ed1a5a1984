/*
 * Tracks the editor held by a named editor-valued property of another editor and builds popup
 * menus for it on demand. The binder hands over the resolved property, and this class listens to
 * it. Each value change re-reads the property's editor into targetEd, which createEditorPopupMenu
 * then uses for a fresh EditorPopupMenu.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.gui.comp.Utilities;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;

import javax.swing.JComponent;

public class EditorPopupMenuFactory implements IPropertyComponent {

    private IEditor targetEd;
    private IEditorProperty edProperty;
    private PropertyComponentBinder binder = new PropertyComponentBinder() {
        // One listener is shared across property switches. It is removed from the old property and
        // added to the new one, so only the current property updates targetEd.
        PropertyListener listener = new PropertyListener() {
            public void valueChange(PropertyValueChangeEvent e) {
                IEditor ed = null;
                if (edProperty!=null) ed = edProperty.getEditor();
                setTargetEditor(ed);
            }
            public void attributesChanged(PropertyAttributesChangeEvent e) {
            }
        };

        protected void setProperty(IProperty property) {
            if (property!=null && !(property instanceof IEditorProperty))
                throw new IllegalArgumentException("property '"+property.getName()+
                                                   "' is not instance of IEditorProperty");
            if (edProperty!=null) edProperty.removePropertyListener(listener);
            edProperty = (IEditorProperty)property;
            if (edProperty!=null) edProperty.addPropertyListener(listener);

            // The target is refreshed immediately and becomes null when the property is cleared.
            IEditor ed = null;
            if (edProperty!=null) ed = edProperty.getEditor();
            setTargetEditor(ed);
        }
    };

    public void setIEditor(IEditor editor) {
        binder.setIEditor(editor);
    }

    public IEditor getIEditor() {
        return binder.getIEditor();
    }

    public void setPropertyName(String propertyName) {
        binder.setPropertyName(propertyName);
    }

    public String getPropertyName() {
        return binder.getPropertyName();
    }

    public IProperty getIProperty() {
        return edProperty;
    }

    /**
     * A target set here directly is replaced on the next value change of the bound property.
     */
    public void setTargetEditor(IEditor ed) {
        targetEd = ed;
    }

    public IEditor getTargetEditor() {
        return targetEd;
    }

    /**
     * A new menu is built on every call, so it reflects the target editor's operations and
     * properties at that moment. Without a target, a warning is issued and null is returned.
     */
    public EditorPopupMenu createEditorPopupMenu() {
        if (targetEd==null) {
            Utilities.warn("EditorPopupMenuFactory: targetEd == null");
            return null;
        }
        EditorPopupMenu result = new EditorPopupMenu();
        result.setIEditor(targetEd);
        return result;
    }

    /**
     * Does nothing beyond the warning when no target is set.
     */
    public void showEditorPopupMenu(JComponent invoker, int x, int y) {
        EditorPopupMenu menu = createEditorPopupMenu();
        if (menu!=null) menu.show(invoker,x,y);
    }

}
