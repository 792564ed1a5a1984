/*
 * Shows an editor's string property in a label. The editor and property name are kept by a
 * PropertyComponentBinder, and its setProperty callback hands the resolved property to this label.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.gui.comp.PropertyLabel;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;

public class EditorLabel extends PropertyLabel
    implements IPropertyComponent
{
    private PropertyComponentBinder binder;

    public EditorLabel()
    {
        binder = new PropertyComponentBinder() {

            protected void setProperty(IProperty property)
            {
                // Because of the cast, a property that is not an IStringProperty fails here with
                // ClassCastException.
                EditorLabel.this.setProperty((IStringProperty)property);
            }
        }
;
    }

    public void setIEditor(IEditor editor)
    {
        binder.setIEditor(editor);
    }

    public IEditor getIEditor()
    {
        return binder.getIEditor();
    }

    public void setPropertyName(String propertyName)
    {
        binder.setPropertyName(propertyName);
    }

    public String getPropertyName()
    {
        return binder.getPropertyName();
    }

    public IProperty getIProperty()
    {
        return getProperty();
    }

}
