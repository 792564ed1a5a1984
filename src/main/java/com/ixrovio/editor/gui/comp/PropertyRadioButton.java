package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.property.IBooleanProperty;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.border.Border;

/**
 * A JRadioButton that shows and edits an IBooleanProperty. Also shows an error border, an error icon and
 * updates the tooltip text from the property. The text can be taken from the property's display name.
 */
public class PropertyRadioButton extends JRadioButton {
    private Border errorBorder;
    private Border originalBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
    private boolean hasError = false;
    
    //connection handling
    private boolean connected = false;
    
    private boolean useDisplayName = false;

    protected IBooleanProperty property;
    
    // to listen to the property value changes
    private transient PropertyListener propertyListener = new WeakPropertyListener() {
        // Value and attribute changes both go through refresh(), which re-reads selection, text,
        // error, tooltip and enabled state from the property.
        public void valueChange(PropertyValueChangeEvent e) {
            PropertyRadioButton.this.refresh();
        }
        public void attributesChanged(PropertyAttributesChangeEvent evt) {
            PropertyRadioButton.this.refresh();
        }
    };
    
    /**
     * @see javax.swing.JComponent#addNotify()
     */
    public void addNotify() {
        super.addNotify();
        setBorderPainted(true);
        // Each time the button joins a hierarchy, the border is set back to the 2-pixel empty
        // border, replacing any border shown before until the next refresh().
        setBorder(originalBorder);
    }
    
    public PropertyRadioButton() {
        this(null);
    }
    
    public PropertyRadioButton(String text) {
        super(text);
        setEnabled(false);
        
        // Replaces the default toggle model so that press handling follows MyButtonModel.
        setModel(new MyButtonModel());
        // A fresh model starts enabled, so the button is disabled again after the swap; it stays
        // disabled until a property is set.
        setEnabled(false);
        
        // Insets come once from the empty border (2 on each side), so the error border takes the
        // same space and swapping borders does not move the content.
        final Insets insets = originalBorder.getBorderInsets(this);
        errorBorder = new ErrorBorder() {
            public Insets getBorderInsets(Component c) {
                // Returns a new Insets on each call because Insets is mutable and callers may
                // change it.
                return new Insets(insets.top, insets.left, insets.bottom, insets.right);
            }			
        };
        
        addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Before a property is connected, clicks only change the button.
                if (! isConnected())
                    return;

                boolean oldValue = property.toBoolean();
                boolean newValue = isSelected();
                // Skips the write-back when the change came from refresh() copying the property
                // value, so the property is not set to the value it already holds.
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
     * Sets the property, this radio button should represent.
     * @param property the property.
     */
    public void setBooleanProperty(IBooleanProperty property) {
        // With a non-null property, connect() calls refresh(), which then sets the enabled state
        // from isWriteable().
        setEnabled(property != null);

        // The old listener must be removed first, because connect() throws while still connected.
        if (isConnected()) {
            disconnect();
        }

        this.property = property;
        connect();
    }

    /**
     * Retrieves the Property represented by this radio button.
     * @return the property.
     */
    public IBooleanProperty getBooleanProperty() {
        return property;
    }

    /**
     * Returns whether this radio button is connected to a property.
     * @return true if connected to a property; false otherwise.
     */
    private boolean isConnected() {
        return connected;
    }

    /**
     * Disconnects from the property.
     */
    private void disconnect() {
        // connected is only set true with a non-null property, so there is nothing to remove here.
        if (property == null) {
            return;
        }
            
        if (connected) {
            property.removePropertyListener(propertyListener);
            connected = false;
        }
        setEnabled(false);
    }
    
    /**
     * Connects this radio button to the property. Will be called automatically by setBooleanProperty().
     */
    private void connect() {
        if (connected) {
            throw new RuntimeException(getClass().getName()+": Can't reconnect to StringProperty while still connected. Call disconnect() first.");
        }
        
        // A null property leaves the button unconnected; refresh() and the item listener then do
        // nothing.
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
     * Sets the state of the button to the value in the property
     */
    protected void refresh() {
        // connected is true only while a non-null property is attached, so property can be used
        // below.
        if (! isConnected()) {
            return;
        }
        
        // Selection is set only when it differs, so no item event fires for an unchanged value.
        if (isSelected() != property.toBoolean()) {
            setSelected(property.toBoolean());
        }

        if (useDisplayName) {
            String displayName = property.getDisplayName();
            // The display name replaces the text when the text is empty or still equals the
            // property name, e.g. name "enabled" and display name "Enabled" turn text "enabled"
            // into "Enabled"; if both display name and text are empty, the property name is used.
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
        
        String error = property.getError();

        setHasError(error!=null);

        // set border, error->errorBorder, ok->normalBorder
        super.setBorder((error!=null && Utilities.getShowErrorBorder())?errorBorder:originalBorder);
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
    
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        paintErrorIcon(g);
    }
    
    private void setHasError(boolean error) {
        hasError = error;
        repaint();
    }
    
    public boolean getHasError() {
        return hasError;
    }

    protected void paintErrorIcon(Graphics g) {
        if (! Utilities.getShowErrorIcon()) {
            return;
        }
        if (hasError) {
            
            Insets in = ErrorImagePainter.getMargin();
            Dimension dim = ErrorImagePainter.getSize();
            int x;
            if (getHorizontalAlignment() != RIGHT) {
                // align right
                x = getWidth() -(dim.width+in.right);
            } else {
                // align left
                x = in.left;
            }
            
            // The icon is centred vertically, e.g. height 20 and icon height 12 give y = 4.
            ErrorImagePainter.paintErrorImage(g, x, (getHeight()-dim.height)/2, hasFocus(), this);
        }
    }
    
    // has additional place for the error icon
    public Dimension getPreferredSize() {
        // Room for the icon is always reserved: width grows by icon width plus 2, and height is at
        // least the icon height, e.g. 80x12 with a 16x16 icon gives 98x16.
        Dimension dim = super.getPreferredSize();
        double h = ErrorImagePainter.getSize().getHeight();
        Dimension result = new Dimension(
            (int)(dim.width + ErrorImagePainter.getSize().getWidth() + 2),
            dim.getHeight()>=h ? (int)dim.getHeight() : (int)h
            );
        return result;
    }
    
    // has additional place for the error icon
    public Dimension getMinimumSize() {
        Dimension dim = super.getMinimumSize();
        double h = ErrorImagePainter.getSize().getHeight();
        Dimension result = new Dimension(
            (int)(dim.width + ErrorImagePainter.getSize().getWidth() + 2),
            dim.getHeight()>=h ? (int)dim.getHeight() : (int)h
            );
        return result;
    }
    
    private static class MyButtonModel extends JToggleButton.ToggleButtonModel{
        /**
         * Sets the button to be pressed or not pressed.
         * Overwritten so that the button is not pressed when it is selected and armed.
         *
         * @param b true if the button should be pressed, otherwise false
         */
        public void setPressed(boolean b) {
            // While the button is selected, armed and not yet pressed, press and release calls are
            // both ignored; once pressed, calls pass through so it can be released.
            if ((isSelected() && !isPressed()) && isArmed()) {
                return;
            }
            super.setPressed(b);		
        }
    }
}
