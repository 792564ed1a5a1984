package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.PropertyCheckBox;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.property.IBooleanProperty;
import com.ixrovio.editor.property.IProperty;

/**
 * <p><code>EditorCheckBox</code> displays the state of a named
 * boolean property of an <code>IEditor</code>.</p>
 *
 * @.related  com.ixrovio.editor.property.IBooleanProperty
 * @.related  com.ixrovio.editor.gui.comp.PropertyCheckBox
 * @.group property-component-support
 */
public class EditorCheckBox extends PropertyCheckBox implements IPropertyComponent {
  /** binder object for editor property handling */
  private PropertyComponentBinder binder = new PropertyComponentBinder() {
    // Null passes the check and is handed on, which clears the bound property. Any non-boolean
    // property throws IllegalArgumentException naming the property and its actual class.
    protected void setProperty(IProperty property) {
      if (! (property instanceof IBooleanProperty) && (property != null))
        throw new IllegalArgumentException("property '"+property.getName()+"' must be instance of IBooleanProperty, "+
                                           "but is "+property.getClass() );
      // This cast is reached only for null or an IBooleanProperty, so it never fails.
      setBooleanProperty((IBooleanProperty)property);
    }
  };
  /**
   * Changes editor to the specified editor. The <code>IEditor</code>
   * is used to get the current modified property.
   * @param editor the new <code>IEditor</code>
   */
  public void setIEditor(IEditor editor) {
    // The binder resolves the property from this editor together with the property name. Resolved
    // properties reach the checkbox through setProperty above.
    binder.setIEditor(editor);
  }
  /**
   * Returns the current <code>IEditor</code>, which is used to get
   * the current modified property.
   * @return  the current <code>IEditor</code> target of the property.
   */
  public IEditor getIEditor() {
    return binder.getIEditor();
  }
  /**
   * Changes the property name this component is bound to.
   * @param  propertyName the name of the property that should
   *                      be displayed as checkbox.
   */
  public void setPropertyName(String propertyName) {
    binder.setPropertyName(propertyName);
  }
  /**
   * Returns the name of the property this component is bound to.
   * @return  the property name associated with this component
   */
  public String getPropertyName() {
    return binder.getPropertyName();
  }
  /**
   * Returns the <code>IProperty</code> this component is bound to.
   * @return  the <code>IProperty</code> connected to this component
   */
  public IProperty getIProperty() {
    // Reads the property held by the checkbox itself rather than looking it up again by name
    // through the binder.
    return getBooleanProperty();
  }
}
