package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.property.IStringProperty;

import javax.swing.ComboBoxEditor;

/**
 * A combo box editor that can be bound to a string property.
 */
public interface OptionPropertyComboBoxEditor extends ComboBoxEditor
{
    public void setStringProperty( IStringProperty property );

    public IStringProperty getStringProperty();

}
