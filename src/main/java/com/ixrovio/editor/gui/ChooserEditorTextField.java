/*
 * A panel that pairs an EditorTextField, which fills the centre, with an EditorButton at the east
 * edge labelled "...". Each accessor forwards to one of the two children. Text and property name
 * go to the field, while operation name and button text go to the button. The two children get
 * their editors separately, through setTextFieldEditor and setButtonEditor.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class ChooserEditorTextField extends JPanel{
    BorderLayout borderLayout1 = new BorderLayout();
    private final EditorTextField editorTextField1 = new EditorTextField();
    private final EditorButton editorButton1 = new EditorButton();

    /**
     * Any exception from jbInit is printed and swallowed, so a failure leaves the panel only
     * partly laid out.
     */
    public ChooserEditorTextField() {
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * BorderLayout lets the field take all spare width while the button keeps its preferred width.
     */
    void jbInit() throws Exception {
        setLayout(borderLayout1);
        editorButton1.setText("...");
        add(editorTextField1, BorderLayout.CENTER);
        add(editorButton1, BorderLayout.EAST);
        editorButton1.setAutoExecute(true);
    }

    public void setButtonText(String newText) {
        editorButton1.setText(newText);
    }

    public String getButtonText() {
        return editorButton1.getText();
    }

    public void setTextFieldEditor(IEditor editor) {
        editorTextField1.setIEditor(editor);
    }

    public void setButtonEditor(IEditor editor) {
        editorButton1.setIEditor(editor);
    }

    /**
     * Only the button's editor is returned, so an editor set through setTextFieldEditor is not
     * seen here and may differ.
     */
    public IEditor getIEditor() {
        return editorButton1.getIEditor();
    }

    public void setOperationName(String operationName) {
        editorButton1.setOperationName(operationName);
    }

    public String getOperationName() {
        return editorButton1.getOperationName();
    }

    public void setPropertyName(String propertyName) {
        editorTextField1.setPropertyName(propertyName);
    }

    public String getPropertyName() {
        return editorTextField1.getPropertyName();
    }

    public void setText(String newText) {
        editorTextField1.setText(newText);
    }

    public String getText() {
        return editorTextField1.getText();
    }

    /**
     * These return the panel's own child components, so changes made through them alter what this
     * panel shows.
     */
    public EditorTextField getTextField() {
        return editorTextField1;
    }

    public EditorButton getButton() {
        return editorButton1;
    }
}
