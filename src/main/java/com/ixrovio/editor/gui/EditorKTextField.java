package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.gui.comp.PropertyKTextField;
import com.ixrovio.editor.property.IImageProperty;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;

public class EditorKTextField extends PropertyKTextField implements IPropertyComponent {
    /**
     * The text binder follows propertyName and the image binder follows imagePropertyName, both on
     * the same editor.
     */
    private PropertyComponentBinder binder = new PropertyComponentBinder() {
        protected void setProperty(IProperty property) {
            setStringProperty((IStringProperty)property);
        }
    };

    private PropertyComponentBinder imageBinder = new PropertyComponentBinder() {
        protected void setProperty(IProperty property) {
            // instanceof is also false for null, so a null or non-image property leaves the
            // current image property unchanged.
            if ( property instanceof IImageProperty == false ) {
                return;
            }
            setImageProperty((IImageProperty)property);
        }
    };

    public EditorKTextField() {
        super();
    }

    // #################################
    // IPropertyComponent implementation

    /**
     * @see com.ixrovio.editor.gui.comp.IPropertyComponent#setIEditor(IEditor)
     */
    @Override
    public void setIEditor(IEditor editor) {
        // Both binders must get the same editor so that the text and image properties come from
        // one editor.
        this.binder.setIEditor(editor);
        this.imageBinder.setIEditor(editor);
    }
    /**
     * @see com.ixrovio.editor.gui.comp.IPropertyComponent#getIEditor()
     */
    @Override
    public IEditor getIEditor() {
        // Both binders hold the same editor, so reading it from the text binder is enough.
        return this.binder.getIEditor();
    }
    /**
     * @see com.ixrovio.editor.gui.comp.IPropertyComponent#setPropertyName(String)
     */
    @Override
    public void setPropertyName(String propertyName) {
        this.binder.setPropertyName(propertyName);
    }
    /**
     * @see com.ixrovio.editor.gui.comp.IPropertyComponent#getPropertyName()
     */
    @Override
    public String getPropertyName() {
        return this.binder.getPropertyName();
    }
    /**
     * @see com.ixrovio.editor.gui.comp.IPropertyComponent#getIProperty()
     */
    @Override
    public IProperty getIProperty() {
        // Reports the string property bound by propertyName.
        return getStringProperty();
    }


    // #################################

    /**
     * Setter for the property name on which the image property is bound to (null allowed).
     * A bound property that is not an IImageProperty is ignored.
     *
     * @param propertyName  editor's property name for the image property (null allowed)
     */
    public void setImagePropertyName(String propertyName){
        this.imageBinder.setPropertyName(propertyName);
    }

    /**
     * Getter for the property name on which the image property is bound to.
     *
     * @return  editor's property name for the image property
     */
    public String getImagePropertyName(){
        return this.imageBinder.getPropertyName();
    }
}
