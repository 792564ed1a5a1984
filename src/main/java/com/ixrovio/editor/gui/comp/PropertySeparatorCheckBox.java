package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.property.IBooleanProperty;
import com.ixrovio.gui.SeparatorCheckBox;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Same property binding as PropertyRadioButton, on a SeparatorCheckBox; errors show through the
 * border and tooltip only, with no error icon.
 */
public class PropertySeparatorCheckBox extends SeparatorCheckBox {
    protected Border errorBorder;
    /**
     * Shared by all instances.
     */
    protected final static Border originalBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
    private boolean connected = false;
    
    private boolean useDisplayName = false;

    protected IBooleanProperty property;
    
    // to listen to the property value changes
    private transient PropertyListener propertyListener = new WeakPropertyListener() {
        public void valueChange(PropertyValueChangeEvent e) {
            PropertySeparatorCheckBox.this.refresh();
        }
        public void attributesChanged(PropertyAttributesChangeEvent evt) {
            PropertySeparatorCheckBox.this.refresh();
        }
    };
    
    /**
     * @see javax.swing.JComponent#addNotify()
     */
    public void addNotify() {
        super.addNotify();
        setBorderPainted(true);
        setBorderPaintedFlat(true);
        // Runs on every addNotify(), so the border is chosen from the current property error.
        setBorder(isConnected() && property.getError() != null ? getErrorBorder() : originalBorder);
    }
    
    public PropertySeparatorCheckBox() {
        super();
        setEnabled(false);
        
        // The error border reports the empty border's insets (2 on each side), so switching
        // borders does not shift the content.
        final Insets insets = originalBorder.getBorderInsets(this);
        errorBorder = new ErrorBorder() {
            public Insets getBorderInsets(Component c) {
                return new Insets(insets.top, insets.left, insets.bottom, insets.right);
            }			
        };
        
        addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (! isConnected())
                    return;

                boolean oldValue = property.toBoolean();
                boolean newValue = isSelected();
                // Skips the write-back when refresh() copied the property value into the box.
                if (oldValue == newValue) {
                    return;
                }
                property.setBoolean(newValue);
            }
        });
    }

    public void setUseDisplayName(boolean usePropertyName) {
        this.useDisplayName = usePropertyName;
        refresh();
    }

    public boolean getUseDisplayName() {
        return useDisplayName;
    }

    /**
     * Sets the property, this check box should represent.
     * @param property the property.
     */
    public void setBooleanProperty(IBooleanProperty property) {
        setEnabled(property != null);

        // Must come first, because connect() throws while still connected.
        if (isConnected()) {
            disconnect();
        }

        this.property = property;
        connect();
    }

    /**
     * refresh() takes the error border from here, so subclasses can supply another one.
     */
    protected Border getErrorBorder() {
        return errorBorder;
    }

    /**
     * Retrieves the Property represented by this check box.
     * @return the property.
     */
    public IBooleanProperty getBooleanProperty() {
        return property;
    }

    /**
     * Returns whether this check box is connected to a property.
     * @return true if connected to a property; false otherwise.
     */
    private boolean isConnected() {
        return connected;
    }

    /**
     * Disconnects from the property.
     */
    private void disconnect() {
        if (property == null) {
            return;
        }
            
        // connected is only set true with a non-null property.
        if (connected) {
            property.removePropertyListener(propertyListener);
            connected = false;
        }
    }
    
    /**
     * Connects this check box to the property. Will be called automatically by setBooleanProperty().
     */
    private void connect() {
        if (connected) {
            throw new RuntimeException(getClass().getName()+": Can't reconnect to StringProperty while still connected. Call disconnect() first.");
        }
        
        if (property == null)
            return;
        
        // connect
        property.addPropertyListener(propertyListener);
        connected = true;
        
        // set the actual value
        refresh();
        return;
    }

    /**
     * Sets the state of the check box to the value in the property
     */
    protected void refresh() {
        // Nothing to show until a non-null property is connected.
        if (! isConnected()) {
            return;
        }
        
        // Selection is set only when it differs, so no item event fires for an unchanged value.
        if (isSelected() != property.toBoolean()) {
            setSelected(property.toBoolean());
        }

        if (useDisplayName) {
            String displayName = property.getDisplayName();
            if ( (displayName!=null && !displayName.equals("")) ||
                  (getText()!=null && !getText().equals("")))
            {
                if ( (getText()==null || getText().equals("") ||
                      getText().equals(property.getName())) && 
                       (displayName!=null && ! displayName.equals("")) )
                {
                    setText(displayName);    
                }
            } else {
                setText(property.getName());
            }
        }
        
        // The error border is used whenever there is an error; Utilities.getShowErrorBorder() is
        // not consulted here.
        String error = property.getError();

        // set border, error->errorBorder, ok->normalBorder
        super.setBorder(error==null?originalBorder:getErrorBorder());
        String description = property.getDescription();
        setToolTipText(error == null ? description : error);
        
        // Writability decides the final enabled state, overriding setEnabled(property != null).
        setEnabled(property.isWriteable());
    }
    
    /**
     * Sets the state of the button if it differs from the current one.
     *
     * @param newState true if button is selected, otherwise false
     */
    public void setSelected(boolean newState) {
        if (isSelected() == newState)
            return;
        super.setSelected(newState);    
    }
}
