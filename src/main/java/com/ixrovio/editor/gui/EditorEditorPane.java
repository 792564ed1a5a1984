/*
 * Text pane bound to a string property of an IEditor, selected by property name. The binder
 * resolves the editor and name to a property and passes it to setStringProperty, so the resolved
 * property must be an IStringProperty or the cast fails. getIProperty reports the string property
 * the pane currently holds.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.gui.comp.PropertyEditorPane;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;

public class EditorEditorPane extends PropertyEditorPane implements IPropertyComponent {
	private PropertyComponentBinder binder = new PropertyComponentBinder() {
		// Called by the binder whenever its editor or property name changes.
		protected void setProperty(IProperty property) {
			setStringProperty((IStringProperty)property);
		}
	};
	public EditorEditorPane() {
		super();
	}
	
	// #################################
	// IPropertyComponent implementation
	
	/**
	 * @see com.ixrovio.editor.gui.comp.IPropertyComponent#setIEditor(IEditor)
	 */
	public void setIEditor(IEditor editor) {
		this.binder.setIEditor(editor);
	}
	/**
	 * @see com.ixrovio.editor.gui.comp.IPropertyComponent#getIEditor()
	 */
	public IEditor getIEditor() {
		return this.binder.getIEditor();
	}
	/**
	 * @see com.ixrovio.editor.gui.comp.IPropertyComponent#setPropertyName(String)
	 */
	public void setPropertyName(String propertyName) {
		this.binder.setPropertyName(propertyName);
	}
	/**
	 * @see com.ixrovio.editor.gui.comp.IPropertyComponent#getPropertyName()
	 */
	public String getPropertyName() {
		return this.binder.getPropertyName();
	}
	/**
	 * @see com.ixrovio.editor.gui.comp.IPropertyComponent#getIProperty()
	 */
	public IProperty getIProperty() {
		// Reports the pane's own string property, the one last passed in by the binder.
		return getStringProperty();
	}
}
