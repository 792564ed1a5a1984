package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.property.IStringProperty;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPasswordField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.text.Document;

/**
 * A property password field is intended to edit a string within 
 * a single (string) property.
 */
public class PropertyPasswordField extends JPasswordField {
    /**
     * Static, so it applies to every password field at once. It is read by setEditable and
     * isFocusable.
     */
    private static boolean keyFocusTraversalOnNonEditable = false;
    /** document **/
    protected EditorTextComponentDocument document;
    
    /** Iff true, then the intialization of the object is done, 
     * otherwise not the instance has not been constructed yet. */ 
    private boolean initDone = false;
	private boolean disable_on_not_writeable = false;

    /**
     * Describes that when this component gets the focus then the 
     * whole content of this field is selected
     */
    private boolean selectAll = true;

    /** Si el componente cuenta con error en la propiedad **/
    private boolean hasError = false;
    

    
    /**
     * Constructor. 
     *
     */
    public PropertyPasswordField() {
        // JTextField's constructor builds the document through createDefaultModel and calls
        // updateUI, so document and the borders are set during super(). initDone is still false
        // then, so setDocument passes.
        super();
        setEnabled(false);
        setColumns(10);
        // From here on setDocument throws.
        initDone = true;
        addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    onFocusGained();
                }
                public void focusLost(FocusEvent e) {
                    onFocusLost();
                }
            });
    }

    /**
     * Unconnected fields ignore focus entirely. Read-only properties keep their displayed format
     * but are still selected.
     */
    protected void onFocusGained() {
        IStringProperty prop = getStringProperty();
        if (prop == null) return;
        if (prop.isWriteable()) {
            document.showInputString();
        }
		if (selectAll) {
            selectAll();
        }
        // Borders are prepared only under the same condition in updateUI.
        if (Utilities.getShowErrorBorder() || Utilities.getTextcomponentShowFocus()) updateBorder(); 
    }
	
    protected void onFocusLost() {
        IStringProperty prop = getStringProperty();
        if (prop == null) return;
        document.formatString();
        if (Utilities.getShowErrorBorder() || Utilities.getTextcomponentShowFocus()) updateBorder();
    }
	
    /**
     * This method sets the string property to which this 
     * text field is connected. A possible previous connection
     * is first disconnected.
     *
     * @param property
     */	
    public void setStringProperty(IStringProperty property) {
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
     * Prepara los bordes para este campo de texto&#46;
     */
    public void updateUI() {
    	super.updateUI();
		if (Utilities.getShowErrorBorder() || Utilities.getTextcomponentShowFocus()) prepareBorders();
    }
	

    /**
     * Determines wether the PropertyTextField should automatically
     * disable itself when the enclosed document indicates that it is not writeable.
     *
     * @param value boolean
     */
    public void setDisableOnNotWriteable(boolean value) {
        // No-op when unchanged. Enabled and editable are reset first so the state set by the
        // previous mode does not carry over; refresh then applies the new one.
        if (disable_on_not_writeable == value) return;
        setEnabled(true);
        setEditable(true);
        disable_on_not_writeable=value;
        refresh();
    }
	
    /**
     * This class listenes for changes in the document
     * and refreshes the field's state while connected.
     */
    protected class MyEditorTextComponentDocument extends EditorTextComponentDocument {
        /**
         * The field refreshes only while the document is connected. refresh() covers the
         * unconnected case when called directly.
         */
        public void refresh() {
            super.refresh();
            if (isConnected()) {
                PropertyPasswordField.this.refresh();
            }
        }
        public void disconnect() {
            super.disconnect();
        }
        public void connect() {
            super.connect();
        }
    }
	
    /**
     * Creates the text component document.
     * 
     * @return Document
     */
    protected Document createDefaultModel() {
        return (document = new MyEditorTextComponentDocument());
    }
	
    /**
     * Sets the document model for this text area.
     *
     * @param doc Document
     * @exception IllegalArgumentException
     */
    public void setDocument(Document doc) {
        if (initDone) {
            throw new IllegalArgumentException("It is not permitted to change the"+
                                               "document of a PropertyTextField");
        }
        super.setDocument(doc);
    }
	
    /**
     * Sets the text to the specified string.
     *
     * @param t String
     */
    public void setText(String t) {
        document.setSuppressRemoveEvent(true);
        super.setText(t);
        document.setSuppressRemoveEvent(false);
    }

    /**
     * Beacon method that is called whenever the
     * writeable characteristic of the document changes.
     * subclasses can override this method to perform cleanup
     * at the subclass level
     *
     * @param writeable iff true, then the document is writeable
     * otherwise not.
     */
    protected void onWritable(boolean writeable) {
    }

    /**
     * Sets whether the whole content of this textfield 
     * is selected when the component gets the focus.
     *
     * @param selectAll boolean
     */
    public void setSelectAll(boolean selectAll) {
        boolean oldSelectAll = this.selectAll;
        this.selectAll = selectAll;
        super.firePropertyChange("selectAll",
                                 new Boolean(oldSelectAll),
                                 new Boolean(selectAll));
    }
	
    public void setEditable(boolean editable) {
        // A non-editable field drops its traversal keys unless the static flag is on. This also
        // makes isFocusable false, so focus traversal skips the field.
        setFocusTraversalKeysEnabled(editable||getKeyFocusTraversalOnNonEditable());
        super.setEditable(editable);
    }
    
	
    public void requestFocus() {
        // Re-enables traversal keys so isFocusable holds and an explicit request can reach a
        // non-editable field.
        setFocusTraversalKeysEnabled(true);
        super.requestFocus();
    }

    public boolean isFocusable() {
        return super.isFocusable()&&isEnabled()&&(getFocusTraversalKeysEnabled()||getKeyFocusTraversalOnNonEditable());
    }

    public static void setKeyFocusTraversalOnNonEditable(boolean enabled) {
        keyFocusTraversalOnNonEditable = enabled;
    }

    public static boolean getKeyFocusTraversalOnNonEditable() {
        return keyFocusTraversalOnNonEditable;
    }

    /**
     * Refreshes error state, tooltip, editability and border
     * every time a refresh of the model is done.
     */
    protected void refresh() {
        // disable_on_not_writeable picks between disabling and merely making read-only. onWritable
        // runs on every refresh, not only on change.
        IStringProperty p = getStringProperty();
        if (p != null) {
            String error = p.getError();
            setHasError(error != null);
            String description = p.getDescription();
            setToolTipText(error == null ? description:error);
            if (disable_on_not_writeable) {
                setEnabled(p.isWriteable());
            } else {
                setEditable(p.isWriteable());
            }
            onWritable(p.isWriteable());            
        } else  {
            // With no property the field is locked in whichever way the mode selects.
            setHasError(false);
            if (disable_on_not_writeable) {
                setEnabled(false);
            } else {
                setEditable(false);
            }
            onWritable(false);
        }
		if (Utilities.getShowErrorBorder() || Utilities.getTextcomponentShowFocus()) updateBorder();
    }
	
	private void setHasError(boolean error) {
		hasError = error;
		repaint();
	}
	
	/**
	 * Obtiene si el componente cuenta con error.
	 * @return boolean Verdadero si contiene error; en
	 * otro caso, falso.
	 */
	public boolean getHasError() {
		return hasError;
	}
	

		
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		paintErrorIcon(g);
	}

	/**
	 * Agrega al campo de texto la imagen del error&#46;
	 * @param g Objeto grafico dibujado&#46;
	 */
	public void paintErrorIcon(Graphics g) {
		if (!Utilities.getShowErrorIcon()) return;
		if (hasError) {
			Insets in = ErrorImagePainter.getMargin();
			Dimension dim = ErrorImagePainter.getSize();
			int y = (getHeight() - dim.height) / 2;
			int x = getHorizontalAlignment() != LEFT && getHorizontalAlignment() != LEADING ? in.left:getWidth() - (dim.width + in.right);
			ErrorImagePainter.paintErrorImage(g,x,y, hasFocus(), this);
		}	
	}
	
	/**
	 * These border and colour fields must stay without initializers. updateUI fills them during
	 * super(), and an initializer runs afterwards and would reset them.
	 */
	protected Border errorBorder;
	private Border originalBorder;
	/**
	 * Borde que se utiliza cuando el campo de texto 
	 * tiene el foco y existe algún error en los datos. 
	 */
	protected Border highlightErrorBorder;
	
	/**
	 * Borde que se utiliza cuando el campo de texto 
	 * tiene el foco, 
	 * y no existe algún error en los datos. 
	 */
	protected Border highlightBorder;

	/**
	 * Color con el que se remarca al campo de texto cuando
	 * tiene el foco de entrada&#46;
	 */
	private Color focusHighlightColor;
	
	/**
	 * Colores que se utilizan para el borde de las excepciones&#46;
	 */
	private Color errorShadowInnerColor,
			errorHighlightOuterColor,  
			errorShadowOuterColor,  
			errorHighlightInnerColor;
	
	
	/**
	 * Prepara los colores y los bordes que se utilizan en el campo de texto&#46;
	 * En otro caso, los cambios no se proyectaran inmediatamente&#46;
	 */
	protected void prepareBorders() {
		// Captured only once. After updateBorder installs a variant, getBorder returns it, so
		// re-reading on a later updateUI would lose the real border.
		if (originalBorder == null) {
			originalBorder = this.getBorder();
		}
		updateHighlightColors();
		updateErrorColors();
		createBorders();
	}
	
	/**
	 * Crea todos los bordes que se utilizan para el campo 
	 * de texto&#46;
	 */
	private void createBorders() {
		// Every variant reports the original insets, so the text never shifts as focus or error
		// state changes.
		final Insets insets = originalBorder.getBorderInsets(this);
		
		// errorBorder is only built when the flag is on; otherwise it keeps its earlier value.
		if (Utilities.getShowErrorBorder()) {
			// Crear error border.
			errorBorder = new ErrorBorder(errorHighlightOuterColor, errorHighlightInnerColor,  errorShadowOuterColor,  errorShadowInnerColor){
				public Insets getBorderInsets(Component c) {
					return new Insets(insets.top, insets.left, insets.bottom, insets.right); 
				}
			};
		}
		
		if (Utilities.getTextcomponentShowFocus()) {
			// crear el focus highlight border
			LineBorder lineBorder = new LineBorder(focusHighlightColor, 1);
			
			// A plain border is replaced by the line border alone. A compound one gets the line
			// plus a margin.
			if (!(originalBorder instanceof CompoundBorder)) {
				// Si border no es instancia de CompoundBorder entonces
				// se utiliza este borde cuando el campo de texto 
				// tiene el foco. 
				highlightBorder = lineBorder;
			} else {
				// only if the border is an Compound Border,
				highlightBorder = new CompoundBorder(lineBorder, 
								  				  new BasicBorders.MarginBorder()) {
					public Insets getBorderInsets(Component c) {
						return new Insets(insets.top, insets.left, insets.bottom, insets.right); 
					}
				};
			}				
		
			if (Utilities.getShowErrorBorder()) { // crear el borde para el error border
				highlightErrorBorder = new CompoundBorder(
		            new ErrorBorder() {
						public Insets getBorderInsets(Component c) {
							// The 1-pixel line border adds 1 on each side, so the inner part takes
							// 1 less: original inset 3 gives 2 + 1 = 3.
							return new Insets(insets.top - 1, insets.left - 1, insets.bottom - 1, insets.right - 1); 
						}
		            },
		            lineBorder) {
					public Insets getBorderInsets(Component c) {
						return new Insets(insets.top, insets.left, insets.bottom, insets.right); 
					}
				}; 
			}
		}		
	}
	
	/**
	 * Acomoda el borde del componente dependiendo si cuenta con el foco y excepciones&#46;
	 */
	protected void updateBorder() {
		// Focus highlighting wins when enabled. Without focus, the error border or the original
		// one is used.
		String error = hasError ? document.property.getError():null; 
		if (hasFocus() && Utilities.getTextcomponentShowFocus()) {
            	if (error != null && Utilities.getShowErrorBorder()) { 
                    	setBorder(highlightErrorBorder);
            	} else {
                	setBorder(highlightBorder);
            	}
	        } else { // there is no focus; or the focus should not be shown
	            if (error!= null && Utilities.getShowErrorBorder()) {
	                setBorder(errorBorder);
	            } else {
	            	setBorder(originalBorder);
	            }
	        }
	}

	/**
	 * Prepara los colores para el realce del borde, dibujado cuando el
	 * campo de texto tiene el foco&#46;
	 */
	protected void updateHighlightColors() {
		// inicializar el borde con el focus
		focusHighlightColor = UIManager.getLookAndFeelDefaults().getColor("TextField.focusHighlightColor");
		// The look-and-feel default comes first, with the Utilities defaults as fallback.
		if (focusHighlightColor == null) focusHighlightColor = Utilities.getUIDefaults().getColor("TextField.focusHighlightColor");
	}

	/**
	 * Actualiza los colores de utilizan para dibujar el borde de error
	 * del componente&#46;
	 */
	protected void updateErrorColors() {
		// Crear colores para el error border.
		errorShadowInnerColor = UIManager.getLookAndFeelDefaults().getColor("ErrorBorder.shadowInner");			
		// Each colour falls back the same way; a colour missing from both stays null.
		if (errorShadowInnerColor == null) errorShadowInnerColor = Utilities.getUIDefaults().getColor("ErrorBorder.shadowInner");
		errorHighlightOuterColor = UIManager.getLookAndFeelDefaults().getColor("ErrorBorder.highlightOuter");				
		if (errorHighlightOuterColor == null) errorHighlightOuterColor = Utilities.getUIDefaults().getColor("ErrorBorder.highlightOuter");
		errorShadowOuterColor = UIManager.getLookAndFeelDefaults().getColor("ErrorBorder.shadowOuter");				
		if (errorShadowOuterColor == null) errorShadowOuterColor = Utilities.getUIDefaults().getColor("ErrorBorder.shadowOuter");
		errorHighlightInnerColor = UIManager.getLookAndFeelDefaults().getColor("ErrorBorder.highlightInner");				
		if (errorHighlightInnerColor == null) errorHighlightInnerColor = Utilities.getUIDefaults().getColor("ErrorBorder.highlightInner");
	}
	
	
}
