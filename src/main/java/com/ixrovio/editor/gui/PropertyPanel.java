/*
 * A panel that holds an IProperty taken from an IEditor by property name. The editor and the name
 * are passed to a PropertyComponentBinder, and the binder's setProperty hook stores the delivered
 * property in this panel.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.property.IProperty;

import javax.swing.JPanel;

public class PropertyPanel extends JPanel implements IPropertyComponent {

  /**
   * The anonymous binder redirects its setProperty hook into this panel, so the stored property
   * always follows whatever the binder delivers.
   */
  private PropertyComponentBinder binder = new PropertyComponentBinder() {
    protected void setProperty(IProperty property) {
      PropertyPanel.this.setProperty(property);
    }
  };

  private IProperty property;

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

  public void setProperty(IProperty property) {
    this.property = property;
  }

  public IProperty getProperty() {
    return property;
  }

  /**
   * Returns the same field as getProperty; the two names are alternatives for one value.
   */
  public IProperty getIProperty() {
    return getProperty();
  }

}
