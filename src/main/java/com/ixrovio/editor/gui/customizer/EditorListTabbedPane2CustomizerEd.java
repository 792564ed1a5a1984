/*
 * Editor model behind EditorListTabbedPane2Customizer. It mirrors one pane's tab header property
 * name in the StringProperty "propertyName", and it keeps the pane's collection editor plus a row
 * editor created from it. Assigning a pane calls refresh, which loads both of these. Each change
 * to the StringProperty is written back to the pane, fired as "tabHeaderPropertyName" and then
 * refreshed. The choosePropertyName operation passes validation only once a list editor is
 * present. It hands the row editor to the Controller, which must be set before the operation runs.
 */
package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IListEditor;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.ValidationState;
import com.ixrovio.editor.gui.EditorListTabbedPane2;
import com.ixrovio.editor.property.StringProperty;

public class EditorListTabbedPane2CustomizerEd extends Editor {

    public interface Controller {
        public String chooseHeaderPropertyName(
            IEditor editor,
            String initialPropertyName,
            PropertyListEditor.PropertyFilter filter);
    }

    public EditorListTabbedPane2CustomizerEd() {
        editorInit();
    }

    private void editorInit() {
        add(propertyName);
        add(choosePropertyName);
        setModified(false);
        revalidate();
    }

    /**
     * Requires a non-null pane; both callers check for one first.
     */
    protected void refresh()
    {
        setListEditor(editorListTabbedPane2.getCollectionEditor());
        setPropertyName(editorListTabbedPane2.getTabHeaderPropertyName());
    }

    public void setController(Controller controller)
    {
        this.controller = controller;
    }

    public void setEditorListTabbedPane2(EditorListTabbedPane2 pane)
    {
        // The pane field is cleared before the name is reset to null, so the onChange guard skips
        // writing null into the previous pane.
        if (editorListTabbedPane2 != null)
        {
            editorListTabbedPane2 = null;
            setListEditor(null);
            setPropertyName(null);
        }

        editorListTabbedPane2 = pane;

        if (editorListTabbedPane2 != null)
        {
            // set new listeditor and property name
            refresh();
        }
        revalidate();
    }

    public EditorListTabbedPane2 getEditorListTabbedPane2()
    {
        return this.editorListTabbedPane2;
    }

    /**
     * The row editor always comes from the current list editor and is dropped whenever the list
     * editor changes or is set to null.
     */
    protected void setListEditor(IListEditor listEditor) {
        if (this.listEditor != null)
            setDefaultRowEditor(null);
        this.listEditor = listEditor;
        if (this.listEditor != null) {
            setDefaultRowEditor(this.listEditor.createDefaultRowEditor());
        }
    }
    protected IListEditor getListEditor() {
        return listEditor;
    }
    protected void setDefaultRowEditor(IEditor defaultRowEditor) {
        this.defaultRowEditor = defaultRowEditor;
    }
    protected IEditor getDefaultRowEditor() {
        return this.defaultRowEditor;
    }
    protected void setPropertyName(String propertyName) {
        this.propertyName.setString(propertyName);
    }
    protected String getPropertyName() {
        return propertyName.toString();
    }

    /**
     * The old name is read from the pane before it is overwritten, so the event carries both
     * values.
     */
    protected void updatePropertyName() {
        String oldName = editorListTabbedPane2.getTabHeaderPropertyName();
        String newName = propertyName.toString();
        editorListTabbedPane2.setTabHeaderPropertyName(newName);
        propertyChangeSupport.firePropertyChange(PROPERTYNAME, oldName, newName);
        refresh();
    }

    /**
     * The row editor is passed so that the dialog lists the properties of a single row, and no
     * filter is applied. Storing the result fires onChange, which updates the pane.
     */
    public void choosePropertyName() {
        choosePropertyName.check();
        String propName =
            controller.chooseHeaderPropertyName(
                defaultRowEditor,
                this.propertyName.toString(),
                null);
        propertyName.setString(propName);
    }

    protected final StringProperty propertyName = new StringProperty("propertyName") {
        public void onChange() {
            if (editorListTabbedPane2 != null)
                updatePropertyName();
        }
    };

    /**
     * Returning null means the operation is valid. Without a list editor there is no row editor to
     * choose from.
     */
    protected final Operation choosePropertyName = new Operation("choosePropertyName") {
        public ValidationState validate() {
            if (listEditor == null)
                return EDITOR_NOT_SET;
            return null;
        }
        public void execute() throws Exception {
            choosePropertyName();
        }
    };

    private EditorListTabbedPane2 editorListTabbedPane2;
    private IEditor defaultRowEditor;
    private IListEditor listEditor;
    private Controller controller;

    /**
     * This event name differs from the StringProperty's own name, "propertyName".
     */
    protected static final String PROPERTYNAME = "tabHeaderPropertyName";
    protected static ValidationState EDITOR_NOT_SET = new ValidationState("ListEditor not set");

}
