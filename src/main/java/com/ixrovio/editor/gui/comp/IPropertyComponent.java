package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.property.IProperty;

/**
 * An interface for components that are associated with a certain
 * IEditor and property name. 
 * 
 */
public interface IPropertyComponent {

    /**
     * The editor and property name together determine the property the component works on.
     */
    public void setIEditor(IEditor editor);

    public IEditor getIEditor();

    public void setPropertyName(String name);

    public String getPropertyName();

    /**
     * Returns the property bound to this component.
     */
    public IProperty getIProperty();
}
