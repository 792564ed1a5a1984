/*
 * Plain text document kept in step with an IStringProperty in both directions. Edits arriving
 * through remove and insertString write the resulting whole text to the property. Property events
 * reach a listener that calls refresh, which replaces the text with the property's string. Three
 * flags stop the two directions from feeding each other. pending_modelChange marks a refresh
 * started from the property side: it drops listener events raised meanwhile and skips the prefix
 * check on insert. pending_setText stops remove from writing, and suppress_updateProperty stops
 * all writes. connect and disconnect register and remove the listener, and while the document is
 * disconnected its own remove and insertString ignore edits.
 */
package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.property.IStringProperty;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This class is a good starting point for own customization of property
 * implementations. The String value of the property can be used with a text
 * component to change the values.
 */
public class EditorTextComponentDocument extends PlainDocument {
    /**
     * While true, remove still changes the text but does not write the result to the property.
     */
    boolean pending_setText = false;

    /**
     * While true, neither remove nor insertString writes to the property, and inserts skip the
     * canStartWith check.
     */
    boolean suppress_updateProperty = false;

    private boolean connected = false;

    /**
     * Set while this document is refreshing itself, so that a property event raised during that
     * work does not start a second refresh.
     */
    private boolean pending_modelChange = false;

    protected IStringProperty property;

    private transient PropertyListener propertyListener = new WeakPropertyListener() {
        // Value and attribute changes are handled the same way, by refreshing from the property.
        // The finally block clears the flag even if refresh throws.
        public void valueChange(PropertyValueChangeEvent evt) {
            if (pending_modelChange) {
                // ignore cases in which the model was changed by this document
                return;
            }
            try {
                pending_modelChange = true;
                EditorTextComponentDocument.this.refresh();
            } finally {
                pending_modelChange = false;
            }
        }

        public void attributesChanged(PropertyAttributesChangeEvent evt) {
            if (pending_modelChange) {
                // ignore cases in which the model was changed by this document
                return;
            }
            try {
                pending_modelChange = true;
                EditorTextComponentDocument.this.refresh();
            } finally {
                pending_modelChange = false;
            }
        }
    };

    public void setStringProperty(IStringProperty property) {
        // Detaches from the old property before attaching the new one, so the old property stops
        // calling back. The initial refresh runs under pending_modelChange so loading the text is
        // not rejected by canStartWith. With a null property, connect registers nothing and the
        // refresh clears the text.
        disconnect();
        this.property = property;
        connect();
        try {
            pending_modelChange = true;
            refresh();
        } finally {
            pending_modelChange = false;
        }
    }

    public IStringProperty getStringProperty() {
        return property;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        if (property == null)
            return;
        if (connected) {
            property.removePropertyListener(propertyListener);
            connected = false;
        }
    }

    public void connect() {
        // Reconnecting while connected would add the listener twice, so callers must call
        // disconnect first, as setStringProperty does.
        if (connected) {
            throw new RuntimeException(getClass().getName() + ": "
                    + "Can't reconnect to StringProperty while still"
                    + " connected. Call disconnect() first.");
        }
        if (property == null)
            return;
        property.addPropertyListener(propertyListener);
        connected = true;
    }

    protected void refresh() {
        // Text is replaced only when it differs from the property string, which avoids needless
        // document events. The removal runs under pending_setText so the empty intermediate text
        // is not written. The following insert matches the property string and writes nothing.
        if (isConnected()) {
            try {
                String text = property.getString();
                String currentText = getText(0, getLength());
                if (!text.equals(currentText)) {
                    pending_setText = true;
                    remove(0, this.getLength());
                    pending_setText = false;
                    insertString(0, text, null);
                }
            } catch (BadLocationException e) {
                throw new RuntimeException(e.getMessage());
            }
        } else {
            // The overridden remove and insertString ignore edits while disconnected, so this
            // branch calls the superclass versions directly to empty the text.
            try {
                String text = "";
                String currentText = getText(0, getLength());
                if (!"".equals(currentText)) {
                    pending_setText = true;
                    super.remove(0, this.getLength());
                    pending_setText = false;
                    super.insertString(0, "", null);
                }
            } catch (BadLocationException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
    }

    public void remove(int offs, int len) throws BadLocationException {
        try {
            if (!isConnected())
                return;

            // The property string is read before the edit so the text after removal can be
            // compared with it. For example, with "abc", remove(1, 1) leaves "ac", which differs
            // and is written.
            String currentString = getPropertyString();

            super.remove(offs, len);

            if (suppress_updateProperty)
                return;

            String modelString = getText(0, getLength());
            if (currentString.equals(modelString)) {
                // ignore unchanged text
                return;
            }
            if (pending_setText) {
                return;
            }
            setPropertyString(modelString);
        } catch (BadLocationException ex) {
            throw ex;
        } catch (Throwable t) {
            // Failures other than bad positions, such as exceptions thrown by the property while
            // it is set, are passed to the global handler instead of reaching the text component.
            Utilities.getGlobalExceptionHandler().handleException(
                    "Error during editing property.", t);
        }
    }

    public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {
        if (!isConnected()) {
            return;
        }

        String currentString = getPropertyString();

        // The prefix is taken from the document text up to offs. Text "abc"
        // with "x" inserted at 1 checks "ax".
        String currentStringTillCursor = getText(0, offs)
                + str;
        if (!suppress_updateProperty && !pending_modelChange
                && !property.canStartWith(currentStringTillCursor)) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }

        super.insertString(offs, str, attributes);
        if (suppress_updateProperty)
            return;

        String modelString = getText(0, getLength());
        if (currentString.equals(modelString)) {
            // ignore unchanged text
            return;
        }
        setPropertyString(modelString);
    }

    /**
     * Protected hooks; a subclass can override these two to change how the document text maps to
     * the property.
     */
    protected void setPropertyString(String text) {
        property.setString(text);
    }

    protected String getPropertyString() {
        return property.getString();
    }

    public void setSuppressRemoveEvent(boolean suppress) {
        // Sets the same flag that remove consults, so writes from removals stop until the caller
        // clears it again.
        pending_setText = suppress;
    }

    public void showInputString() {
        // Replaces the text with the property's input string without writing it back. The remove
        // and insert here still return early if the document is disconnected, and the property
        // must not be null.
        suppress_updateProperty = true;

        String inputValue = property.getInputString();

        try {
            remove(0, getLength());
            insertString(0, inputValue, null);
        } catch (BadLocationException ex) {
            throw new Error();
        }
        suppress_updateProperty = false;
    }

    public void formatString() {
        // The property reformats its value and refresh shows the result. If the property also
        // fires a change event, the second refresh finds equal text and does nothing.
        property.formatString();
        refresh();
    }
}
