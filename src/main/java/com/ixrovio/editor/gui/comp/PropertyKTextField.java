package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.property.IImageProperty;
import com.ixrovio.editor.property.IStringProperty;
import com.ixrovio.gui.KTextField;

import java.awt.Component;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ImageIcon;
import javax.swing.border.Border;
import javax.swing.text.Document;

/**
 * A property text field is intended to display a string within 
 * a single (string) property.
 */
public class PropertyKTextField extends KTextField {

    /** Listener on the image property **/
    protected PropertyListener listener = new WeakPropertyListener() {
        // Any value or attribute change of the image property redraws the label icon.
        public void valueChange(PropertyValueChangeEvent evt) {
            refreshImage();
        }
        public void attributesChanged(PropertyAttributesChangeEvent evt) {
            refreshImage();
        }
    };    
    
    /** The image property **/
    protected IImageProperty imageProperty;
    
    /** document **/
    protected EditorTextComponentDocument document;
	
    /** Errorborder **/
    protected Border errorBorder;
	
    /** Den urspruenglichen Rand der Komponente **/
    private Border originalBorder;
	
    /**
     * Constructs a new TextField connected to no property.
     * The number of columns is set to 15.
     */
    public PropertyKTextField() {
        super();
        setEnabled(false);
		originalBorder = getBorder();
		// Captured once, so the error border keeps the original border's insets and the text does
		// not shift when it is shown. A fresh Insets is returned on each call.
		final Insets insets = getBorder().getBorderInsets(this);
		errorBorder = new ErrorBorder() {
			public Insets getBorderInsets(Component c) {
				return new Insets(insets.top, insets.left, insets.bottom, insets.right); 
			}
		};
		getJTextField().setColumns(15);

        // The listener reads document, which is set only at the end of the constructor. It goes on
        // the inner text field, which is what gets the focus.
        getJTextField().addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                // if not connected to a [StringProperty], then there
                // is nothing to do here
                if (getStringProperty() != null) {
                    document.showInputString();
                }
            }
            public void focusLost(FocusEvent e) {
                // if not coonected to a [StringProperty], then there
                // is nothing to do here
                if (getStringProperty() != null) {
                    document.formatString();
                }
            }
        });
        // Installed on the inner text field. createDefaultModel also assigns document, which the
        // focus listener and setText rely on.
        getJTextField().setDocument(createDefaultModel());

    }

    /**
     * This method sets the string property to which this 
     * text component is connected. A possible previous connection
     * is first disconnected.
     *
     * @param property
     */	
    public void setStringProperty(IStringProperty property) {
        // Enabled exactly when a property is connected.
        setEnabled(property != null);
        document.setStringProperty(property);
    }
	
    /**
     * This method gets the string property that
     * this text component is connected to.
     *
     * @return [StringProperty]
     */	
    public IStringProperty getStringProperty() {
        return document.getStringProperty();
    }
	
    /**
     * Refresh the image on the text field's 
     * label property.
     */
    protected void refreshImage() {
        // only if there is a property installed
        if (imageProperty != null) {
            // if there is an error, show no image
            if (imageProperty.hasError()) {
                // A property in error shows no icon rather than a stale one.
                getJLabel().setIcon(null);
                
            } else  {
                // otherwise create a new image 
                // icon with the current image data
                // and show it
                Image image = imageProperty.toImage();
                ImageIcon icon = image == null ? null : new ImageIcon(image);
                getJLabel().setIcon(icon);
            }
        } else {
            // no property is currently active
            getJLabel().setIcon(null);
        }
    }
    
    /**
     * Sets a new image property in the text field.
     * @param imageProperty The new image property for the 
     * text field. If an old property is already set, 
     * the field is unhooked fro, the old property, and
     * hooked tot he new one. Otherwise, a simple hook
     * up is made here. 
     */
    public void setImageProperty(IImageProperty imageProperty) {
        // The old property is unhooked and its icon cleared before switching. Passing null leaves
        // the field without an image.
        if (this.imageProperty != null) {
            this.imageProperty.removePropertyListener(listener);
            getJLabel().setIcon(null);
        }
        this.imageProperty = imageProperty;
        if (this.imageProperty != null) {
            this.imageProperty.addPropertyListener(listener);
            // Refreshes at once so the icon matches the new property without waiting for an event.
            refreshImage();
        }
    }
    
    /**
     * Returns the image property instance, or 
     * null, if no property is set. 
     * @return The image property currently set. 
     */
    public IImageProperty getImageProperty() {
        return imageProperty;
    }
    
    /**
     * Creates the text field document.
     * 
     * @return Document
     */
    protected Document createDefaultModel() {
        return (document = new EditorTextComponentDocument(){
            public void refresh() {
                super.refresh();
                if (isConnected()) {
                    String error = property.getError();
                    setBorder(error == null ? originalBorder:errorBorder);
                    String description = property.getDescription();
                    setToolTipText(error == null ? description:error);
                    setEditable(property.isWriteable());
                } else {
                    setBorder(originalBorder);
                    setToolTipText("This component is not connected to an editor data source");
                    setEditable(false);
                }
            }
        });
    }
	
    /**
     * Redirects to the main text field
     * @param doc
     */
    public void setDocument(Document doc) {
        // Goes straight to the inner field. The document field is assigned only by
        // createDefaultModel, not here.
        getJTextField().setDocument(doc);
    }
	
    /**
     * Sets the text to the specified string.
     *
     * @param t String
     */
    public void setText(String t) {
        // The suppress flag is held only while the text is replaced.
        document.setSuppressRemoveEvent(true);
        super.setText(t);
        document.setSuppressRemoveEvent(false);
    }
}
