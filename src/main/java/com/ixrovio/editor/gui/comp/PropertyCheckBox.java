/*
 * Keeps a Swing check box in two-way sync with a boolean property. The item listener installed in
 * the constructor writes user toggles into the property, and a weak property listener calls
 * refresh whenever the property's value or attributes change. setBooleanProperty detaches the
 * listener from any previous property, stores the new one and reattaches it, so connected is true
 * only while a non-null property carries the listener. refresh pulls selection, optional
 * display-name text, error state, tooltip, border and enabled state from the property. The
 * painting and sizing overrides reserve and draw room for an error image beside the box.
 */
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
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class PropertyCheckBox extends JCheckBox {


    //~ Instance fields --------------------------------------------------------

    protected Border errorBorder;
    /**
     * Empty 2-pixel border used when no error is shown; its insets also size the error border
     * built in the constructor, so switching between the two borders does not shift the layout.
     */
    protected Border originalBorder =  BorderFactory.createEmptyBorder(2,2,2,2);;

    /**
     * True only between connect and disconnect; the item listener and refresh both do nothing
     * while it is false.
     */
    private boolean connected = false;
    private boolean useDisplayName = false;
    protected IBooleanProperty property;
    private boolean hasError = false;

  /**
   * Both value and attribute changes funnel into refresh, which rereads every aspect of the
   * property rather than just the part that changed.
   */
  private transient PropertyListener propertyListener = new WeakPropertyListener() {

    public void valueChange(PropertyValueChangeEvent e) {
      refresh();
    }

    public void attributesChanged(PropertyAttributesChangeEvent evt) {
      refresh();
    }
  };

    //~ Methods ----------------------------------------------------------------

    /**
     * Creates a new empty PropertyCheckBox.
     * Don't forget to call {@link #setBooleanProperty(IBooleanProperty)}!
     */
    public PropertyCheckBox() {
        super();

        // Stays disabled until a non-null property is bound, because refresh then sets the enabled
        // state from the property's writeable flag.
        setEnabled(false);

        Insets insets = originalBorder.getBorderInsets(this);

        // The error border copies the empty border's insets, 2 on every side, so swapping to it
        // keeps the check box the same size.
        errorBorder = new ErrorBorder() {
          public Insets getBorderInsets(Component c) {   
          	return new Insets(insets.top,insets.left,insets.bottom,insets.right);
          } 
        }; 
        
        addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Item events fired before a property is bound, or after disconnect, are ignored.
                if  (!PropertyCheckBox.this.isConnected()) return;
     
                boolean oldValue = property.toBoolean();
                boolean newValue = PropertyCheckBox.this.isSelected();

                // The equality check ends a loop: refresh calls setSelected to mirror the
                // property, which fires this listener again, and the matching values stop it here
                // instead of writing the same value back.
                if (oldValue == newValue) return;
                property.setBoolean(newValue);
            }
        }); 
    }

    /**
     * If <code>usePropertyName == true</code>
     * this <code>PropertyCheckBox</code> sets its text
     * to the property name.
     * If <code>usePropertyName == false</code>
     * this <code>PropertyCheckBox</code> uses it's own text value.
     */
    public void setUseDisplayName(boolean usePropertyName) {
        this.useDisplayName = usePropertyName;
        refresh();
    }
    /**
     * @see #setUseDisplayName
     */
    public boolean getUseDisplayName() {
        return useDisplayName;
    }


    /**
     * Binds this check box to the given property.
     *
     * @param property the property to bind to, or null
     */
    public void setBooleanProperty(IBooleanProperty property) {
            // This enabled state is only provisional; connect calls refresh, which replaces it
            // with the property's writeable flag.
            this.setEnabled(property != null);

        if (isConnected()) {
            disconnect();
        }

        this.property = property;

        // With a null property, connect returns early and leaves the box disconnected and
        // disabled.
        connect();

    }

    public Border getErrorBorder() {
        return errorBorder;
    }

    public IBooleanProperty getBooleanProperty() {
        return property;
    }

    /**
     * Checks whether this component is connected to the
     * property model.
     */
    private boolean isConnected() {
        return connected;
    }

    /**
     * Releases all references to the property model.
     * Thereby this component becomes disconnected
     * from the model.
     */
    private void disconnect() {
        if (property == null) return;
        if (connected) {
            property.removePropertyListener(propertyListener);
            connected = false;
        }
    }


    /**
     * Connects this component with the
     * property model.
     */
    private void connect() {

        if (connected) {
            throw new RuntimeException(getClass().getName() + ": " +
                "Can't reconnect to StringProperty while still connected. " +
                "Call disconnect() first.");
        }
        if (property == null) return;

        property.addPropertyListener(propertyListener);
        connected = true;
        refresh();
    }

    /**
     * Refreshes the state of this component to represent the state
     * of the property model.
     */
    protected void refresh() {
        if (!isConnected()) return;

        // Toggles only when the state differs, so no item events fire for a value that is already
        // shown.
        if (isSelected() != property.toBoolean()) {
          setSelected(property.toBoolean());
        }

        if (useDisplayName) {  
          String displayName = property.getDisplayName();
          // A non-empty display name becomes the text only when the current text is empty or still
          // equals the property name, so a caption set by the caller is kept; with no display name
          // and no text, the property name is used. Example: empty text and display name "Visible"
          // gives "Visible"; text "Show" with the same display name stays "Show".
          if ( (displayName!=null && !displayName.equals("")) 
            || (getText()!=null && !getText().equals(""))) {
            if ( (getText()==null || getText().equals("") || getText().equals(property.getName())) 
              && displayName!=null && !displayName.equals("")) {
                setText(displayName);
            }
          } else {
          	// use property name
          	setText(property.getName());
          }
        }

        // A non-null error string marks the error state; with the error border option on, the
        // border switches between the error border and the empty border, and the tooltip shows the
        // error text in place of the description.
        String error      = property.getError();
        setHasError(error!=null);
        String description = property.getDescription();

        if (hasError) {
						if (Utilities.getShowErrorBorder()){
		        super.setBorder(getErrorBorder());
		        setBorderPainted(true);
		        setBorderPaintedFlat(true);
		        
		    	}
		    	setToolTipText(error);
        } else {
	      	setToolTipText(description);
						if (Utilities.getShowErrorBorder()){
		        super.setBorder(originalBorder);
		        setBorderPainted(false);
		        setBorderPaintedFlat(false);
		    	}
        }

        // Runs last, so after every refresh a read-only property disables the box and overrides
        // the provisional state set when binding.
        setEnabled(property.isWriteable());
    }
    /**
     * Sets the state of the button. Does nothing if the state
     * is unchanged.
     *
     * @param b  true if the button is selected, otherwise false
     */ 
    public void setSelected(boolean b) {
        // Returning early keeps an unchanged state from reaching the button model.
        if (isSelected() == b) return;
        super.setSelected(b);
       }
    public void paintComponent(Graphics g) {
    	super.paintComponent(g);
    	paintErrorIcon(g);
    }

    private void setHasError(boolean error) {
    	this.hasError = error;
    	// Repaints so that paintErrorIcon shows the new error flag straight away.
    	repaint();
       }
    public boolean getHasError() {
    	return hasError;
       }
  protected void paintErrorIcon(Graphics g) {
		if (!Utilities.getShowErrorIcon()) return;
    	if (hasError) {
    		Insets in = ErrorImagePainter.getMargin();
    		Dimension dim = ErrorImagePainter.getSize();
    		
	        // The error image sits at the right edge unless the text is right-aligned, and then at
	        // the left edge, so it stays clear of the text. Example: width 120, image width 16 and
	        // right margin 2 give x = 102.
	        int x = getHorizontalAlignment()!=SwingConstants.RIGHT 
	        	? getWidth() -(dim.width + in.right)
	        	: in.left;
	        
	        ErrorImagePainter.paintErrorImage(g
	        	,x
	        	,(getHeight() - dim.height)/2
	        	,hasFocus()
	        	,this);
    	}
  }
  public Dimension getPreferredSize(){
  	Dimension dim = super.getPreferredSize();
  	// Width grows by the image width plus 2 pixels so the error image fits without overlapping;
  	// height becomes the larger of the normal height and the image height.
  	double h = (double)ErrorImagePainter.getSize().getHeight();
  	
  	Dimension result = new Dimension(
  		(int) (dim.width + ErrorImagePainter.getSize().getWidth() +2), 
  			(dim.getHeight() >= h ? (int) dim.getHeight() : (int) h));
  	return result;
  }
  public Dimension getMinimumSize(){
  	// Same enlargement as the preferred size, so layouts do not squeeze the box below the room the
  	// error image needs.
  	Dimension dim = super.getMinimumSize();
  	double h = (double)ErrorImagePainter.getSize().getHeight();
  	
  	Dimension result = new Dimension(
  		(int) (dim.width + ErrorImagePainter.getSize().getWidth() +2), 
  			(dim.getHeight() >= h ? (int) dim.getHeight() : (int) h));
  	return result;
  }

}
