/*
 * Binds a radio button to a boolean property of an editor. The editor and the property name set
 * through the accessors go to the binder, which passes the property it resolves to the inherited
 * setBooleanProperty; getIProperty returns that boolean property.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.gui.comp.PropertyRadioButton;
import com.ixrovio.editor.property.IBooleanProperty;
import com.ixrovio.editor.property.IProperty;

public class EditorRadioButton extends PropertyRadioButton implements IPropertyComponent {

    public EditorRadioButton() {
    }

    public EditorRadioButton(String text) {
        super(text);
    }
    
    private PropertyComponentBinder binder = new PropertyComponentBinder() {
        protected void setProperty(IProperty property) {
            // A property that does not implement IBooleanProperty fails this cast with a
            // ClassCastException.
            EditorRadioButton.this.setBooleanProperty((IBooleanProperty) property);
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
        return getBooleanProperty();
    }    
    
}
