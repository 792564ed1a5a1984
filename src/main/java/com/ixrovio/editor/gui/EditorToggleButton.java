/*
 * Toggle button bound to a boolean property: the editor and property name live in a
 * PropertyComponentBinder. Its setProperty hook forwards the property to setBooleanProperty, and
 * getIProperty returns what the base button holds.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.gui.comp.PropertyToggleButton;
import com.ixrovio.editor.property.IBooleanProperty;
import com.ixrovio.editor.property.IProperty;

public class EditorToggleButton extends PropertyToggleButton implements IPropertyComponent {

   private PropertyComponentBinder binder = new PropertyComponentBinder() {
      protected void setProperty(IProperty property) {
         // The cast is unchecked: a non-null property that is not an IBooleanProperty fails here
         // with a ClassCastException, while null passes through.
         EditorToggleButton.this.setBooleanProperty((IBooleanProperty)property);
      }
   };

   public EditorToggleButton() {
      super();
   }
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
