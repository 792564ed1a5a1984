/*
 * Separator-style check box bound to a boolean property through a PropertyComponentBinder. The
 * editor and property name pass straight to the binder, which hands the property back via
 * setBooleanProperty with a cast to IBooleanProperty. getIProperty reports that boolean property.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.gui.comp.PropertySeparatorCheckBox;
import com.ixrovio.editor.property.IBooleanProperty;
import com.ixrovio.editor.property.IProperty;

public class EditorSeparatorCheckBox
    extends PropertySeparatorCheckBox
    implements IPropertyComponent
{
    private PropertyComponentBinder binder = new PropertyComponentBinder()
    {
        @Override
        protected void setProperty(IProperty property)
        {
            setBooleanProperty((IBooleanProperty) property);
        }
    };

    @Override
    public void setIEditor(IEditor editor)
    {
        binder.setIEditor(editor);
    }

    @Override
    public IEditor getIEditor()
    {
        return binder.getIEditor();
    }

    @Override
    public void setPropertyName(String propertyName)
    {
        binder.setPropertyName(propertyName);
    }

    @Override
    public String getPropertyName()
    {
        return binder.getPropertyName();
    }

    @Override
    public IProperty getIProperty()
    {
        return getBooleanProperty();
    }
}
