package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.property.IStringProperty;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JEditorPane;
import javax.swing.border.Border;
import javax.swing.text.Document;

/**
 * A property editor pane is intended to define a string within 
 * a single (string) property.
 */
public class PropertyEditorPane extends JEditorPane {

    /** document **/
    protected EditorTextComponentDocument document;
	
    /** Errorborder **/
    protected Border errorBorder;
	
    /** Den urspruenglichen Rand der Komponente **/
    private Border originalBorder;
	
    /** Iff true, then the intialization of the object is done, 
     * otherwise not the instance has not been constructed yet. */ 
    private boolean initDone = false;
    

    /**
     * Constructs an empty pane connected to no property.
     * By default there is no text.
     *
     */
    public PropertyEditorPane() {
        // During super() the initDone initializer has not yet run, so any setDocument call made
        // there passes the guard.
        super();
        setEnabled(false);
		originalBorder = getBorder();
		// The error border reports the insets of the original border, so swapping between them
		// never moves the text. A fresh Insets is returned on each call so callers cannot alter
		// the captured values.
		final Insets insets = getBorder().getBorderInsets(this);
		errorBorder = new ErrorBorder() {
			public Insets getBorderInsets(Component c) {
				return new Insets(insets.top, insets.left, insets.bottom, insets.right); 
			}
		};
        // createDefaultModel also assigns document. This must happen before initDone is set, or
        // setDocument throws.
        setDocument(createDefaultModel());
        initDone = true;

        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                // if not connected to a [StringProperty], then there
                // is nothing to do here
                if (getStringProperty() != null) {
                    document.showInputString();
                }
                // Selection happens even when no property is connected.
                selectAll();
            }
            public void focusLost(FocusEvent e) {
                // if not coonected to a [StringProperty], then there
                // is nothing to do here
                if (getStringProperty() != null) {
                    document.formatString();
                }
            }
        });
    }

    /**
     * This method sets the string property to which this 
     * text field is connected. A possible previous connection
     * is first disconnected.
     *
     * @param property
     */	
    public void setStringProperty(IStringProperty property) {
        // A null property disables the pane.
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
     * Creates the text component document.
     * 
     * @return Document
     */
    protected Document createDefaultModel() {
        // Border, tooltip and editability follow the property. An error gives the error border and
        // shows the error as tooltip instead of the description.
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
     * Sets the document model for this text area.
     *
     * @param doc Document
     * @exception IllegalArgumentException
     */
    public void setDocument(Document doc) {
        if (initDone) {
            throw new IllegalArgumentException("It is not permitted to change the"+
                                               "document of a PropertyEditorPane");
        }
        super.setDocument(doc);
    }
	
    /**
     * Sets the text to the specified string.
     *
     * @param t String
     */
    public void setText(String t) {
        // The suppress flag is held only while the text is replaced and is cleared right after.
        document.setSuppressRemoveEvent(true);
        super.setText(t);
        document.setSuppressRemoveEvent(false);
    }
}
