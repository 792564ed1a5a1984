/*
 * Binds a toggle button to a boolean property in both directions. An item listener writes the
 * button's selection into the property. A listener registered on the property calls refresh, which
 * copies the value, writability, display name and the error or description tooltip back into the
 * button. setBooleanProperty disconnects the old property before connecting the new one, because
 * connect throws while still connected.
 */
package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.property.IBooleanProperty;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JToggleButton;

public
class PropertyToggleButton
extends JToggleButton
{
  // ---- fields 
  
  protected IBooleanProperty property;
  private boolean connected = false;
  
  /**
   * Value changes and attribute changes both trigger a full refresh, since either can alter
   * selection, enablement, text or tooltip.
   */
  private transient PropertyListener
  propertyListener = new WeakPropertyListener() {
    public void valueChange( PropertyValueChangeEvent e ) {
      PropertyToggleButton.this.refresh();
    }

    public void attributesChanged( PropertyAttributesChangeEvent evt ) {
      PropertyToggleButton.this.refresh();
    }
  };



  // ---- methods 

  /** Create a PropertyToggleButton.
    */
  public PropertyToggleButton() {
    super();
    setEnabled(false);
    setBorderPainted(true);

    addItemListener(new ItemListener() {
        public void
        itemStateChanged( ItemEvent e ) {
          // When the value already matches, the early return stops the setSelected call made
          // inside refresh from writing the same value back into the property.
          if ( !isConnected() ) return;
          boolean oldValue = property.toBoolean();
          boolean newValue = isSelected();
          if ( oldValue == newValue ) return;
          property.setBoolean(newValue);
        }
        });
    refresh();
  }


  public void
  setBooleanProperty( IBooleanProperty property) {
    setEnabled(property != null);
    // Disconnecting comes first because connect throws while a listener is still registered. A
    // null property leaves the button disconnected, so refresh disables it.
    if ( isConnected() ) disconnect();
    this.property = property;
    connect();
    refresh();
  }
  
  
  public IBooleanProperty getBooleanProperty() {
    return property;
  }
  
  
  private boolean isConnected() {
    return connected;
  }
  
  
  private void
  disconnect() {
    if ( property == null ) return;
    if ( connected ) {
      property.removePropertyListener(propertyListener);
      connected = false;
    }
  }


  private void
  connect() {
    if ( connected ) {
      throw new RuntimeException(
          getClass().getName() +
          ": Can't reconnect to StringProperty while still " +
          "connected. Call disconnect() first.");
    }
    if ( property == null ) return;
    property.addPropertyListener(propertyListener);
    connected = true;
  }


  protected void
  refresh() {
    if ( !isConnected() ) {
      setEnabled(false);
      return;
    }

    setEnabled(property.isWriteable());
    if ( isSelected() != property.toBoolean() ) {
      setSelected(property.toBoolean());
    }

    String error = property.getError();
    String description = property.getDescription();
    String displayName = property.getDisplayName();
    // A null or blank display name keeps the current button text instead of clearing it.
    if (displayName != null && displayName.trim().length() != 0)
        setText(displayName);
    
    // An error message takes precedence over the description as tooltip.
    setToolTipText(error == null ? description : error);

    setEnabled(property.isWriteable());
  }


  /**
   * Call the super, only if state is different.
   */
  public void setSelected(boolean newState) {
      // Returning early on an unchanged state avoids firing item events. For example, if the
      // property is true and the button is already selected, nothing fires.
      if (isSelected() == newState) {
          return;
      }
      super.setSelected(newState);
  }

}
