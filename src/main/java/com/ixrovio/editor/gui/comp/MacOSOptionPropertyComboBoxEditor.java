/*
 * Combo box editor whose text field is bound to an IStringProperty through an
 * EditorTextComponentDocument, so typing writes to the property and property changes rewrite the
 * text. The constructor installs the inner Editor as the combo box editor component, and the
 * property accessors forward to its document. While focused the field shows the property's raw
 * input string; when focus is lost it asks the property to format itself. An error reported by the
 * property sets a flag that paints an alert icon and shows the error as the tooltip. Unlike the
 * basic editor, any border passed in is applied unchanged.
 */
package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.property.IStringProperty;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.text.Document;

/**
 * Basic implementation of an editor for controlling the selection of String
 * values of an IStringProperty.
 * This component should look like default Mac OS editor combo box if that Look&Feel is activated.
 *  
 */
public class MacOSOptionPropertyComboBoxEditor extends BasicComboBoxEditor
        implements OptionPropertyComboBoxEditor {
    public MacOSOptionPropertyComboBoxEditor() {
        // The accessors below cast this inherited field to Editor, so it must keep holding an
        // Editor.
        editor = new Editor("", 9);
    }

    public void setStringProperty(IStringProperty property) {
        ((Editor) editor).setStringProperty(property);
    }

    public IStringProperty getStringProperty() {
        return ((Editor) editor).getStringProperty();
    }

    /**
     * The default editor for String values.
     * 
     * @see EditorTextComponentDocument
     */
    class Editor extends JTextField {
        /**
         * Assigned by createDefaultModel during the superclass constructor. Having no initializer
         * keeps that value from being overwritten after super() returns.
         */
        private EditorTextComponentDocument document;

        private boolean hasError = false;

        public Editor(String text, int columns) {
            super(text, columns);

            // show the raw input while focused, the formatted string otherwise
            addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    // Showing or formatting the string dereferences the property, so focus changes
                    // are ignored while none is set.
                    if (MacOSOptionPropertyComboBoxEditor.this.getStringProperty() == null)
                        return;
                    document.showInputString();
                }

                public void focusLost(FocusEvent e) {
                    if (MacOSOptionPropertyComboBoxEditor.this.getStringProperty() == null)
                        return;
                    document.formatString();
                }
            });

        }

        public void setStringProperty(IStringProperty property) {
            document.setStringProperty(property);
        }

        public IStringProperty getStringProperty() {
            return document.getStringProperty();
        }

        public void setBorder(Border border) {
            // Passes every border through, so the look and feel's own border stays in place
            // whether or not the property has an error.
            super.setBorder(border);
        }

        protected Document createDefaultModel() {
            // Each refresh also updates the error flag and the tooltip, which shows the error text
            // when there is one and the description otherwise.
            return document = new EditorTextComponentDocument() {
                protected void refresh() {
                    super.refresh();
                    if (isConnected()) {
                        String error = property.getError();
                        // update error state
                        setHasError(error != null);

                        // update tooltip text
                        String description = property.getDescription();
                        setToolTipText((error == null) ? description : error);
                    }
                }
            };
        }

        public void setText(String text) {
            // setText removes and then inserts; the flag keeps the removal from writing the
            // intermediate text to the property.
            document.setSuppressRemoveEvent(true);
            super.setText(text);
            document.setSuppressRemoveEvent(false);
        }

        private void setHasError(boolean error) {
            this.hasError = error;
            repaint();
        }

        public boolean getHasError() {
            return hasError;
        }

        public void paintComponent(Graphics g) {
            super.paintComponent(g);

            paintErrorIcon(g);
        }

        public void paintErrorIcon(Graphics g) {
            if (!Utilities.getShowErrorIcon())
                return;

            if (hasError) {
                Insets in = ErrorImagePainter.getMargin();
                Dimension dim = ErrorImagePainter.getSize();
                // The icon sits opposite the text. With left or leading alignment, width 120, icon
                // width 16 and right margin 4 give x = 100; any other alignment uses the left
                // margin.
                int x = (getHorizontalAlignment() != LEFT
                        && getHorizontalAlignment() != LEADING)
                        ? in.left : getWidth() - (dim.width + in.right);
                // Centres the icon vertically; a height of 20 gives y = 2.
                int y = (getHeight() - dim.height) / 2;

                ErrorImagePainter.paintErrorImage(g, x, y, hasFocus(), this);
            }
        }

    }

    /**
     * Marker subclass, so look-and-feel code can tell an editor it installed from one set by the
     * application.
     */
    static public class UIResource extends MacOSOptionPropertyComboBoxEditor
            implements javax.swing.plaf.UIResource {
    }
}
