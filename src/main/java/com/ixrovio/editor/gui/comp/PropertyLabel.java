package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.property.IImageProperty;
import com.ixrovio.editor.property.IStringProperty;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.border.Border;

/**
 * A property label is intended to display a string within a label
 * that it bound to an editor property. The string property label
 * will update the label de scription when the property or the property 
 * description changes.
 */
public class PropertyLabel extends JLabel {

	/** Errorborder **/
	protected Border errorBorder;
	
	/** Den urspruenglichen Rand der Komponente **/
	private Border originalBorder = BorderFactory.createEmptyBorder(2,2,2,2);
	
	/**
	 * True only between a successful connect() and the next disconnect(). It mirrors whether
	 * propertyListener is registered.
	 */
	private boolean connected = false;
	
	/** Soll der Error im aktuellen Tooltip 
	 *  angezeigt werden? **/
	private boolean isErrorShowingEnabled;

	/** Si el componente cuenta con error en la propiedad **/
	private boolean hasError = false;
	
    /**
     * This variable holds the connected string property.
     */
    protected IStringProperty property;

    /**
     * This listener listens for property changes to
     * reflect the changes in the label's contents.
     */
    private transient PropertyListener propertyListener =
		new WeakPropertyListener() {
			public void valueChange(PropertyValueChangeEvent evt) {
				refresh();
			}
			public void attributesChanged(PropertyAttributesChangeEvent evt) {
				refresh();
			}
		};
	
	/**
	 * Creates a label instance that is not yet
	 * connected to a property.
	 */
 	public PropertyLabel() {
		super();
		// Insets come from the 2-pixel empty border. The error border therefore reports 2 on every
		// side, and the text keeps its place when it is shown.
		final Insets insets = originalBorder.getBorderInsets(this);
		errorBorder = new ErrorBorder() {
			public Insets getBorderInsets(Component c) {
				return new Insets(insets.top, insets.left, insets.bottom, insets.right); 
			}
		};
	}

    /**
     * This method sets the string property to which this 
     * label is connected. A possible previous connection
     * is first disconnected.
     *
     * @param property
     */	
    public void setProperty(IStringProperty property) {
        // Disconnect first, since connect() throws while still connected.
        if (isConnected()) {
            disconnect();
        }
        this.property = property;
        connect();
    }
	
    /**
     * This method returns the string property
     * to which this label is connected.
     *
     * @return StringProperty
     */	
    public IStringProperty getProperty() {
        return property;
    }	

	/**
	 * Activa o desactiva la manera de revisar los errores para mostrar
	 * en la descripcion&#46;
	 * @param newIsErrorShowingEnabled boolean True si la descripcion es un error y se
	 * va a mostrar&#46; False muestra la descripcion&#46;
	 */
	public void setIsErrorShowingEnabled(boolean newIsErrorShowingEnabled) {
		boolean oldIsErrorShowingEnabled = isErrorShowingEnabled;
		isErrorShowingEnabled = newIsErrorShowingEnabled;
		if (isErrorShowingEnabled && property != null) {
			refresh();
		} else {
			super.setBorder(originalBorder);
			// Without a property there is no tooltip. An empty description gives no tooltip
			// instead of an empty one.
			if (property != null && !"".equals(property.getDescription())) {
				setToolTipText(property.getDescription());
			} else {
				setToolTipText(null);
			}
		}
		firePropertyChange("isErrorShowingEnabled", new Boolean(oldIsErrorShowingEnabled), new Boolean(newIsErrorShowingEnabled));
	}
	
	protected Border getErrorBorder() {
		return errorBorder;
	}
	
	/**
	 * @return true if the label is connected to its property
	 */
	private boolean isConnected() {
		return connected;
	}
	
    /**
     * This method disconnects the label
     * from its connected string property.
     */
    private void disconnect() {
        if (connected) {
            property.removePropertyListener(propertyListener);
			connected = false;
        }
        // Text and icon are cleared even if nothing was connected.
        setText("");
        setIcon(null);
    }

    /**
     * This method connects the label
     * to the current string property.
     */
    private void connect() {
        if (connected) {
            throw new RuntimeException(getClass().getName()+
                                       ": Can't reconnect to "+
                                       "StringProperty while still connected. "+
                                       "Call disconnect() first.");
        }
        // With no property the label stays disconnected and is not refreshed.
        if (property == null) {
			return;
		}
        property.addPropertyListener(propertyListener);
		connected = true;
		refresh();
    }

    /**
     * This method refreshes the label´s aspect and contents.
     */
    protected void refresh() {
		// Image properties set only the icon. A null URL clears it; a null image keeps the
		// previous icon.
		if (property instanceof IImageProperty) {
			IImageProperty prop = (IImageProperty)property;
			if (prop.toURL() != null) {
				Image image = prop.toImage();
				if (image != null) {
					setIcon(new ImageIcon(image));
				}
			} else  {
				setIcon(null);
			}
		} else {
			String text = property.getString();
			// The label shows one line, so line breaks become spaces: "a\nb" shows as "a b".
			text = text.replace('\n',' ');
			if (!getText().equals(text)) {
				setText(text);
			}
		}
		String error = property.getError();
		setHasError(error != null);
		String description = property.getDescription();
		// super.setBorder keeps originalBorder intact. The error border needs both an error and
		// the global flag.
		super.setBorder(hasError && Utilities.getShowErrorBorder() ? getErrorBorder():originalBorder);
		if (isErrorShowingEnabled && hasError) {
			setToolTipText(error);
		} else if (!"".equals(description)) {
			setToolTipText(description);
		} else {
			setToolTipText(null);
		}
    }
    
    /**
     * Establece la borde de la etiqueta&#46;
     * @param border Borde nuevo de la etiqueta&#46;
     */
    public void setBorder(Border border) {
    	// The given border becomes the one restored when the error clears. While connected and in
    	// error with the flag on, the error border is shown instead.
    	originalBorder = border;
		super.setBorder(isConnected() && (property.hasError() && Utilities.getShowErrorBorder()) ? getErrorBorder():originalBorder);
    }
	
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		paintErrorIcon(g);
	}

	/**
	 * Agrega a la etiqueta la imagen del error&#46;
	 * @param g Objeto grafico dibujado&#46;
	 */
	protected void paintErrorIcon(Graphics g) {
		if (!Utilities.getShowErrorIcon()) return;
		if (hasError) {
			Insets in = ErrorImagePainter.getMargin();
			Dimension dim = ErrorImagePainter.getSize();
			int y = (getHeight() - dim.height) / 2;
			// The icon sits at the left margin unless the text is aligned left or leading, in
			// which case it sits at the right edge. Width 100, icon 16 and right margin 2 give x =
			// 82. y centres it: height 20 and icon 16 give y = 2.
			int x = getHorizontalAlignment() != LEFT && getHorizontalAlignment() != LEADING ? in.left:getWidth() - (dim.width + in.right);
			ErrorImagePainter.paintErrorImage(g,x,y, hasFocus(), this);
		}	
	}
	
	/**
	 * Repaint so paintErrorIcon reflects the new state.
	 */
	private void setHasError(boolean error) {
		hasError = error;
		repaint();
	}
	
	/**
	 * Obtiene si contiene o no error la etiqueta&#46;
	 * @return boolean verdadero si contiene error&#46;
	 */
	public boolean getHasError() {
		return hasError;
	}
}
