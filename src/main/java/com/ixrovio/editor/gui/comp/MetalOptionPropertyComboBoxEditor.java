/*
 * Provides a Metal combo box editor whose text field is backed by an EditorTextComponentDocument
 * tied to a string property. The outer editor installs an inner MetalEditor in place of the
 * inherited field and forwards the property getter and setter to it, and the inner editor forwards
 * them to its document. Whenever the document refreshes while connected, it copies the property's
 * error state and description into the field's error flag and tooltip. Painting then adds an error
 * icon while the flag is set. Once a property is present, focus gain calls showInputString and
 * focus loss calls formatString.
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
import javax.swing.plaf.metal.MetalComboBoxEditor;
import javax.swing.text.Document;

public class MetalOptionPropertyComboBoxEditor extends MetalComboBoxEditor
        implements OptionPropertyComboBoxEditor
{

    /**
     * One border instance is shared by every editor field: the Metal editor border, taken from a
     * plain MetalComboBoxEditor's field because its class is not accessible.
     */
    public static final Border border = ((JTextField) new MetalComboBoxEditor().getEditorComponent()).getBorder();

    class MetalEditor extends JTextField {

        /**
         * Assigned inside createDefaultModel, which the JTextField constructor calls before this
         * constructor body runs, so an initializer here would overwrite it afterwards.
         */
        private EditorTextComponentDocument document;
        private boolean hasError = false;

        public MetalEditor(String text, int columns) {
            super(text, columns);
            setBorder( border );

            addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {

                    // Focus events can arrive before setStringProperty; without a property the
                    // document has nothing to show or format.
                    if( MetalOptionPropertyComboBoxEditor.this.getStringProperty() == null )
                    {
                        // no property set yet
                        return;
                    }

                    document.showInputString();
                }
                public void focusLost(FocusEvent e) {

                    if( MetalOptionPropertyComboBoxEditor.this.getStringProperty() == null )
                    {
                        // no property set yet
                        return;
                    }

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

        /**
         * The anonymous document overrides refresh so each property update also updates the error
         * flag and tooltip of this field.
         */
        protected Document createDefaultModel() {
            document = new EditorTextComponentDocument()

            {

                protected void refresh() {
                    super.refresh();
                    // property is inherited from EditorTextComponentDocument and is read only
                    // while isConnected reports true.
                    if (isConnected()) {
                        String error = property.getError();
                        setHasError(error != null);
                        String desc = property.getDescription();
                        MetalEditor.this.setToolTipText(error == null ? desc : error);
                    }
                }
            };

            return document;
        }

    /*
     * Suppress the document's remove event while the text is set programmatically.
     */
        public void setText(String str) {
            // The flag is cleared right after, so later edits by the user raise remove events
            // again.
            document.setSuppressRemoveEvent(true);
            super.setText(str);
            document.setSuppressRemoveEvent(false);
        }

        private void setHasError(boolean hasError) {
            this.hasError = hasError;
            // Repaint so paintErrorIcon draws or drops the icon for the new flag.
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
            // A global switch turns the icon off for every field regardless of hasError.
            if (!Utilities.getShowErrorIcon()) {
                return;
            }

            if (hasError) {
                Insets in = ErrorImagePainter.getMargin();
                // For left or leading text with width 100, icon width 16 and right margin 4, x is
                // 100 - (16 + 4) = 80; otherwise x is just the left margin.
                Dimension dim = ErrorImagePainter.getSize();
                // the icon goes to the side opposite the text alignment
                int x = getHorizontalAlignment() != LEFT
                        && getHorizontalAlignment() != LEADING
                        ? in.left : getWidth() - (dim.width + in.right);
                // Centred vertically: a field 24 high and an icon 16 high give y = 4.
                int y = (getHeight() - dim.height) / 2;
                ErrorImagePainter.paintErrorImage(g, x, y, hasFocus(), this);
            }
        }
    }

    public MetalOptionPropertyComboBoxEditor() {
        // editor is the protected text field inherited from BasicComboBoxEditor; replacing it
        // makes getEditorComponent return this MetalEditor, nine columns wide.
        editor = new MetalEditor("", 9);
    }

    /**
     * The cast relies on the constructor having installed a MetalEditor.
     */
    public void setStringProperty(IStringProperty property) {
        ((MetalEditor) editor).setStringProperty(property);
    }

    public IStringProperty getStringProperty() {
        return ((MetalEditor) editor).getStringProperty();
    }

    /**
     * The UIResource marker lets Swing tell an editor installed by the look and feel from one set
     * by application code.
     */
    static public class UIResource extends MetalOptionPropertyComboBoxEditor
            implements javax.swing.plaf.UIResource { }
}
