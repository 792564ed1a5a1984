/*
 * Combo box editor whose text field is bound to an IStringProperty through an
 * EditorTextComponentDocument, so typing writes to the property and property changes rewrite the
 * text. The constructor replaces the default field with the inner Editor, and the property
 * accessors forward to that editor's document. While the field has focus it shows the property's
 * raw input string; when focus is lost it asks the property to format itself. An error reported by
 * the property sets an error flag that paints an alert icon when Utilities allows it. The field
 * keeps the border captured at construction unless the property has an error. UIResource marks an
 * instance as installed by look-and-feel code.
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
 * 
 */
public class BasicOptionPropertyComboBoxEditor extends BasicComboBoxEditor
        implements OptionPropertyComboBoxEditor {
    public BasicOptionPropertyComboBoxEditor() {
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
         * Assigned by createDefaultModel while the superclass constructor runs. The field
         * deliberately has no initializer, because an initializer would run after super() and
         * overwrite the document with null.
         */
        private EditorTextComponentDocument document;

        private Border emptyBorder;
        private boolean hasError = false;

        public Editor(String text, int columns) {
            super(text, columns);
            // The border present right after construction; setBorder falls back to it whenever the
            // property has no error.
            emptyBorder = getBorder();

            // show the raw input while focused, the formatted string otherwise
            addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    // The document's focus handlers dereference the property, so both return early
                    // while no property is set.
                    if (BasicOptionPropertyComboBoxEditor.this.getStringProperty() == null)
                        return;
                    document.showInputString();
                }

                public void focusLost(FocusEvent e) {
                    if (BasicOptionPropertyComboBoxEditor.this.getStringProperty() == null)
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
            // setBorder can run before the document is assigned, hence the null check. The
            // requested border is applied only while the property reports an error; otherwise the
            // stored border is used, whatever the argument.
            if (document != null && getStringProperty() != null
                    && getStringProperty().hasError())
                super.setBorder(border);
            else
                super.setBorder(emptyBorder);
        }

        protected Document createDefaultModel() {
            // Extends refresh so that each refresh also pushes the property's error state into the
            // icon flag and sets the tooltip: the error text if there is one, otherwise the
            // description.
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
            // setText removes the old text before inserting the new text; raising the flag stops
            // the document from writing the intermediate text to the property during the remove
            // step.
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
                // The icon goes on the side opposite the text. Left or leading text puts it at the
                // right edge: with width 100, icon width 16 and right margin 4, x is 80. Any other
                // alignment puts it at the left margin.
                int x = (getHorizontalAlignment() != LEFT
                        && getHorizontalAlignment() != LEADING)
                        ? in.left : getWidth() - (dim.width + in.right);
                // Centred vertically; a height of 24 with a 16-pixel icon gives y = 4.
                int y = (getHeight() - dim.height) / 2;

                ErrorImagePainter.paintErrorImage(g, x, y, hasFocus(), this);
            }
        }

    }

    static public class UIResource extends BasicOptionPropertyComboBoxEditor
            implements javax.swing.plaf.UIResource {
    }
}
