/*
 * Customizer panel for an EditorListTabbedPane2 that edits which row property supplies each tab's
 * header text. A text field and a "Choose" button are bound to an
 * EditorListTabbedPane2CustomizerEd, which holds the state. setObject hands the pane to that
 * editor, and property change listeners are registered on it, so its header-name events reach the
 * caller. When the button's operation runs, the editor calls back through its Controller into
 * chooseHeaderPropertyName, which fills a reused ChoosePropertyDialog, shows it and returns the
 * name it holds afterwards.
 */
package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.EditorButton;
import com.ixrovio.editor.gui.EditorListTabbedPane2;
import com.ixrovio.editor.gui.EditorTextField;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class EditorListTabbedPane2Customizer extends JPanel implements Customizer {
    private EditorListTabbedPane2CustomizerEd editorListTabbedPane2CustomizerEd1 = new EditorListTabbedPane2CustomizerEd();
    BorderLayout borderLayout1 = new BorderLayout();
    private JPanel mainPanel = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel upperPanel = new JPanel();
    private JPanel centerPanel = new JPanel();
    private BorderLayout borderLayout3 = new BorderLayout();

    public EditorListTabbedPane2Customizer() {
        try {
            jbInit();

            // The controller forwards to the private chooser below, so the dialog and its
            // lifecycle stay with this panel.
            editorListTabbedPane2CustomizerEd1.setController(
                new EditorListTabbedPane2CustomizerEd.Controller() {
                    public String chooseHeaderPropertyName(
                        IEditor editor,
                        String initialPropertyName,
                        PropertyListEditor.PropertyFilter filter) {
                        return EditorListTabbedPane2Customizer.this
                            .chooseHeaderPropertyName(editor, initialPropertyName, filter);
                    }
                }
            );
        } catch (Exception ex) {
            handleException(ex, "Error during constructor of EditorTableCustomizer");
        }
    }

    void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        mainPanel.setLayout(borderLayout2);
        centerPanel.setLayout(borderLayout3);
        jLabel1.setText("Header Property Name:");
        btnChooseProperty.setText("Choose");
        // The button invokes the editor's operation named "choosePropertyName", and the text field
        // edits its StringProperty named "propertyName". Both names must match the members
        // declared in EditorListTabbedPane2CustomizerEd.
        btnChooseProperty.setIEditor(editorListTabbedPane2CustomizerEd1);
        btnChooseProperty.setOperationName("choosePropertyName");
        tfPropertyName.setIEditor(editorListTabbedPane2CustomizerEd1);
        tfPropertyName.setPropertyName("propertyName");
        this.add(mainPanel, BorderLayout.CENTER);
        mainPanel.add(upperPanel, BorderLayout.NORTH);
        upperPanel.add(jLabel1, null);
        upperPanel.add(tfPropertyName, null);
        upperPanel.add(btnChooseProperty, null);
        mainPanel.add(centerPanel, BorderLayout.CENTER);
    }

    /**
     * A bean that is not an EditorListTabbedPane2 fails the cast here. Unlike the constructor,
     * this method does not catch the error.
     */
    public void setObject(Object bean) {
        this.editorListTabbedPane2CustomizerEd1.setEditorListTabbedPane2((EditorListTabbedPane2)bean);
    }

    //addPropertyChangeListener
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners are attached to the editor rather than to this panel, because the editor fires
        // the header-name change events.
        this.editorListTabbedPane2CustomizerEd1.addPropertyChangeListener(listener);
    }
    //removePropertyChangeListener
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.editorListTabbedPane2CustomizerEd1.removePropertyChangeListener(listener);
    }

    /**
     * The description, message and stack trace are written both to standard error and to a 400x400
     * scrollable dialog with a single Close button.
     */
    private void handleException(Throwable t, String description)
    {
        StringWriter out = new StringWriter();
        PrintWriter writer = new PrintWriter(out);
        writer.println(description);
        writer.println(t.getMessage());
        t.printStackTrace(writer);
        System.err.println(out.toString());
        JTextArea ta = new JTextArea(out.toString());
        JScrollPane scrollPane = new JScrollPane(ta);
        Dimension dim = new Dimension(400,400);
        scrollPane.setPreferredSize(dim);
        scrollPane.setMaximumSize( dim);
        JOptionPane.showOptionDialog(getRootParent(), scrollPane, "Exception", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, new String[]{"Close"}, null);
    }

    /**
     * Climbs to the topmost ancestor container, so the dialog centres on the whole window. It
     * returns null when the panel has not been added to any container.
     */
    private Container getRootParent() {
        Container parent = getParent();
        while (parent != null && parent.getParent() != null) {
            parent = parent.getParent();
        }
        return parent;
    }

    private JLabel jLabel1 = new JLabel();
    private EditorTextField tfPropertyName = new EditorTextField();
    private EditorButton btnChooseProperty = new EditorButton();

    /**
     * Created on first use and reused, so each later choice gets a dialog reloaded with new
     * arguments.
     */
    ChoosePropertyDialog dlgChooseProperty;

    private String chooseHeaderPropertyName(
        IEditor editor,
        String initialPropertyName,
        PropertyListEditor.PropertyFilter filter) {
        if (dlgChooseProperty == null) {
            dlgChooseProperty = new ChoosePropertyDialog();
        }
        dlgChooseProperty.getPropertyListEditor().setIEditor(
            editor,
            initialPropertyName,
            filter);
        dlgChooseProperty.show();
        // The chosen name is read from the dialog's list editor after show() returns.
        return dlgChooseProperty.getPropertyListEditor().getPropertyName();
    }
}
