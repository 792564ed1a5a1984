package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.ext.EditorWrapper;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * An EditorPanel is a JPanel extension which uses an EditorWrapper to wrap
 * an Editor. So you can see the EditorPanel as an UI for an editor.
 * A IStringProperty can be set up by its name to deliver the name of
 * this panel. Changes of that property are fired as "header" property change.
 * <p>
 * The initial focus will be set to the component which is delivered by {@link #getInitialFocusedComponent() getInitialFocusedComponent()}.
 * By default null will be delivered. Feel free to overwrite. 
 */

public class EditorPanel extends JPanel {
    private IStringProperty headerProperty;
    
    /**
     * Accepts only an IStringProperty, or null, which clears the header property; any other
     * property type throws IllegalArgumentException.
     */
    private PropertyComponentBinder headerBinder = new PropertyComponentBinder() {
        protected void setProperty(IProperty property) {
            if (property!=null && !(property instanceof IStringProperty))
                throw new IllegalArgumentException("property '"+property.getName()+"' is not instance of IStringProperty");
            setHeaderProperty((IStringProperty)property);
        }
    };
    private EditorWrapper editorWrapper = new EditorWrapper();
    transient private PropertyChangeSupport supporter = new PropertyChangeSupport(this);
    transient private PropertyListener propertyListener = 
        new WeakPropertyListener() {
            public void valueChange(PropertyValueChangeEvent e) {
                // Header changes arriving while no editor is set are not forwarded to listeners.
                if (getIEditor()==null) return;
                // Each header value change is re-fired as a "header" property change, with this
                // panel as the source.
                PropertyChangeEvent evt = new PropertyChangeEvent(
                        EditorPanel.this, "header", e.getOldValue(), e.getNewValue());
                supporter.firePropertyChange(evt);
            }
            public void attributesChanged(PropertyAttributesChangeEvent e) {
            }
        };
    
    public IEditor getIEditor() {
        return editorWrapper.getEditor();
    }
    
    /**
     * The wrapper receives the editor first. The binder then resolves the header property from the
     * same editor. "editor" is fired only after both are updated.
     */
    public void setIEditor(IEditor editor) {
        IEditor old = getIEditor();
        editorWrapper.setEditor(editor);
        headerBinder.setIEditor(editor);
        supporter.firePropertyChange("editor",old,editor);
    }
    
    /**
     * Returns the header property's string, or "untitled" while no header property is bound.
     */
    public String getName() {
        if (headerProperty!=null)
            return headerProperty.getString();
        else
            return "untitled";
    }
    
    /**
     * The listener is detached from the previous property before it is attached to the new one, so
     * only one property feeds "header" events. Passing null only detaches.
     */
    public void setHeaderProperty(IStringProperty headerProperty) {
        if (this.headerProperty!=null)
            this.headerProperty.removePropertyListener(propertyListener);
        this.headerProperty = headerProperty;
        if (this.headerProperty!=null)
            this.headerProperty.addPropertyListener(propertyListener);
    }

    public void setHeaderPropertyName(String propertyName) {
        headerBinder.setPropertyName(propertyName);
    }
    public String getHeaderPropertyName() {
        return headerBinder.getPropertyName();
    }
    
    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        supporter.addPropertyChangeListener(property,listener);
    }
    public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
        supporter.removePropertyChangeListener(property,listener);
    }

    /** Returns the EditorWrapper. Per default this is an EditorWrapper instance.
     * Overwrite this method to deliver a subclass.
     */
    public EditorWrapper getWrapper() {
        return editorWrapper;
    }
    
    /**
     * The current editor is carried over to the new wrapper. The header binder is not touched,
     * because it keeps its own editor.
     */
    public void setWrapper(EditorWrapper wrapper) {
        if (wrapper==null) throw new IllegalArgumentException("wrapper==null");
        IEditor ed = editorWrapper.getEditor();
        editorWrapper = wrapper;
        editorWrapper.setEditor(ed);
    }

    public JComponent getInitialFocusedComponent() {
        return null;
    }

}
