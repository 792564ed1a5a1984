/*
 * Keeps a panel in step with a property whose value is an editor. An editor and a property name go
 * to the binder, which hands the property it resolves to setProperty; that method moves the
 * listener from the old property to the new one and then pushes the property's editor into the
 * editor wrapper. Later value changes repeat that push, while attribute changes are ignored. The
 * target editor lives only in the wrapper, so swapping the wrapper with setEditorWrapper carries
 * the current editor over.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.ext.EditorWrapper;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;

import javax.swing.JPanel;

public class EditorPropertyPanel extends JPanel
        implements IPropertyComponent {

    // -----------------------------------------------------------------------
    // Fields: property
    // -----------------------------------------------------------------------
    
    private PropertyComponentBinder binder = new PropertyComponentBinder() {
        protected void setProperty(IProperty property) {
            // Null passes this check so that the panel can be cleared, while any other property
            // that is not an editor property is rejected here before the cast below would fail.
            if((property!=null) && (!(property instanceof IEditorProperty))) {
                throw new IllegalArgumentException("property must be instance of IEditorProperty "
                        +"but is "+property.getClass().getName());
            }
            EditorPropertyPanel.this.setProperty((IEditorProperty)property);
        }
    };
    
    /** This is used to register at property. */
    private PropertyListener listener = new PropertyListener() {
        
        public void valueChange(PropertyValueChangeEvent e) {
            // Each value change re-reads the property's editor and makes it the target, so the
            // wrapper always holds the editor the property currently returns.
            EditorPropertyPanel.this.onPropertyChange();
        }

        // Only the property's value matters to this panel, so changes to its attributes leave the
        // target editor as it is.
        public void attributesChanged(PropertyAttributesChangeEvent e) {
            // do nothing
        }
    };
    
    /**
     * This is the current property.
     */
    private IEditorProperty property;
    
    /**
     * The editorWrapper for the component.
     */
    private EditorWrapper editorWrapper = new EditorWrapper();


    // -----------------------------------------------------------------------
    // Methods: IEditorComponent
    // -----------------------------------------------------------------------

    public void setIEditor(IEditor ed) {
        binder.setIEditor(ed);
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
        return getProperty();
    }
    
    // -----------------------------------------------------------------------
    // Methods: property
    // -----------------------------------------------------------------------
    
    /**
     * Sets the property which must contain an {@link IEditor} as value (in {@link IEditorProperty#getEditor()}.
     *
     * @stereotype facade
     * @param   property the IProperty for this panel
     */
    public void setProperty(IEditorProperty property) {
        
        // The listener is taken off the old property first, so that events from a property no
        // longer shown cannot replace the target editor.
        if(this.property!=null) {
            this.property.removePropertyListener(listener);
        }
        
        this.property = property;
        
        if(this.property!=null) {
            this.property.addPropertyListener(listener);
        }
        
        // This runs for null too: with no property, the target editor becomes null and the wrapper
        // is emptied.
        onPropertyChange();
    }    
    
    /**
     * This is invoked whenever the property has changed of: {@link #property}
     */
    private void onPropertyChange() {
        if(property==null) {
            setTargetEditor(null);
            return;
        }
        
        setTargetEditor(property.getEditor());
    }
        
    /**
     * Returns the property.
     *
     * @stereotype facade
     * @return    the property
     */
    public IEditorProperty getProperty() {
        return property;
    }
    
    // -----------------------------------------------------------------------
    // Methods: editorWrapper
    // -----------------------------------------------------------------------
    
    public void setEditorWrapper(EditorWrapper wrapper) {
        // The editor held by the old wrapper is copied into the new one before the swap, so the
        // target stays the same; if the old wrapper holds no editor, the new wrapper keeps
        // whatever it already had.
        IEditor targetEditor = editorWrapper.getEditor();
        if(targetEditor!=null) {
            wrapper.setEditor(targetEditor);
        }
        this.editorWrapper = wrapper;
    }
    
    public EditorWrapper getEditorWrapper() {
        return editorWrapper;
    }
    
    // -----------------------------------------------------------------------
    // Methods: target editor
    // -----------------------------------------------------------------------

    public void setTargetEditor(IEditor editor) {
        // The panel stores no editor of its own; getTargetEditor reads it back from the same
        // wrapper.
        editorWrapper.setEditor(editor);
    }

    public IEditor getTargetEditor() {
        return editorWrapper.getEditor();
    }
}
