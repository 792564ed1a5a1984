/*
 * Builds a list of operation rows from an IEditor: each row holds the dotted path to an operation
 * and the operation's class name. setIEditor stores the root editor and the initial operation
 * name, then refresh() clears the rows and walks addOperations recursively through nested editor
 * properties up to the exposeDepth option. Changing exposeDepth rebuilds the list the same way.
 * Rows whose path matches operationName are preselected, and the apply operation copies the single
 * selected row's path back into operationName.
 */
package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IOperation;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.OptionSet;
import com.ixrovio.editor.SortingListEditor;
import com.ixrovio.editor.ValidationState;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.OptionProperty;
import com.ixrovio.editor.property.StringProperty;

import java.util.StringTokenizer;

/**
 * List editor that shows the operations of an IEditor and of its nested
 * editor properties, up to a chosen depth, and lets one of them be applied.
 */
public class OperationListEditor extends SortingListEditor {
    /**
     * Returned by apply's validate() whenever the selection does not contain exactly one row.
     */
    protected static ValidationState SELECT_SINGLE_ROW =
            new ValidationState("Select a single property to apply first");
    /**
     * Shared by all instances: the Integer ids 0 to 9 are paired with their digit strings, and
     * getExposeDepth reads the Integer id back.
     */
    protected static OptionSet OPTIONSET_EXPOSE_DEPTH = new OptionSet();

    static {
        for (int i = 0; i < 10; i++)
            OPTIONSET_EXPOSE_DEPTH.setValue(new Integer(i), "" + i);
    }

    /**
     * Row of the operation list
     */
    public class RowEd extends Editor {
        protected final StringProperty operationName = new StringProperty("operationName");
        protected final StringProperty classname = new StringProperty("classname");

        /**
         * constructor
         */
        public RowEd() {
            editorInit();
        }

        /**
         * editorInit
         */
        private void editorInit() {
            add(operationName);
            add(classname);
            operationName.initMandatory(true);
            classname.initMandatory(true);
            operationName.initWriteable(false);
            classname.initWriteable(false);

            setModified(false);
            revalidate();
        }

        public void setOperationName(String propertyName) {
            operationName.setString(propertyName);
        }

        public String getOperationName() {
            return operationName.getString();
        }

        public void setClassname(String classname) {
            this.classname.setString(classname);
        }

        public String getClassname() {
            return classname.getString();
        }
    }

    /**
     * Each valid depth change rebuilds the list; a value with an error leaves the current rows in
     * place.
     */
    protected final OptionProperty exposeDepth =
                                        new OptionProperty("exposeDepth") {
        /**
         * onChange refreshes the list
         */
        public void onChange() {
            if (hasError()) return;
            OperationListEditor.this.refresh();
        }
    };

    protected final StringProperty operationName = new StringProperty("operationName");
    protected final Operation apply = new Operation("apply") {
        /**
         * validate
         *
         * @return ValidationState
         */
        public ValidationState validate() {
            // Apply is valid only with exactly one selected row, because apply() reads the first
            // selected row.
            if (OperationListEditor.this.getSelectionSize() != 1) return SELECT_SINGLE_ROW;
            return null;
        }

        /**
         * execute
         */
        public void execute() throws Exception {
            OperationListEditor.this.apply();
        }
    };

    /**
     * Stays false until editorInit has finished, so a refresh triggered while the properties are
     * being set up does nothing.
     */
    private boolean refresh_enabled = false;
    private IEditor editor;

    /**
     * default constructor
     */
    public OperationListEditor() {
        editorInit();
    }

    /**
     * editorInit
     */
    private void editorInit() {
        add(exposeDepth);
        add(operationName);
        add(apply);

        operationName.initWriteable(false);

        exposeDepth.initMandatory(true);
        operationName.initMandatory(true);
        exposeDepth.initOptions(OPTIONSET_EXPOSE_DEPTH, true);

        setModified(false);
        revalidate();
        refresh_enabled = true;
    }


    public void setIEditor(IEditor editor, String initialPropertyName) {
        this.editor = editor;
        // The name is set before refresh() so that addEntry can preselect the matching row.
        this.operationName.setString(initialPropertyName);
        refresh();
    }

    public IEditor getIEditor() {
        return editor;
    }

    public int getExposeDepth() {
        return ((Integer) exposeDepth.getId()).intValue();
    }

    public String getOperationName() {
        return operationName.toString();
    }

    private void refresh() {
        if (!refresh_enabled) return;

        clear();

        if (getIEditor() == null) return;
        addOperations(getIEditor(), "");
    }

    /**
     * The root call uses path "", which has 0 tokens. With exposeDepth 1, the root operations
     * appear as "op" and a nested property's operations as "child.op", but "child.sub" has 2
     * segments and stops. Depth 0 lists only the root editor's operations.
     */
    private void addOperations(IEditor editor, String path) {
        final int depthCounter = new StringTokenizer(path, ".").countTokens();

        // A null editor from createDefaultEditor below also ends the recursion here.
        if (editor == null || depthCounter > getExposeDepth()) return;

        IOperation[] op = editor.getOperations();
        for (int i = 0; i < op.length; i++) {
            // Top-level paths carry no leading dot.
            String newPath = depthCounter == 0 ? op[i].getName()
                    : path + "." + op[i].getName();
            addEntry(op[i], newPath);
        }
        IProperty[] prop = editor.getProperties();
        for (int i = 0; i < prop.length; i++) {
            // Only editor properties are descended into; other properties add no rows.
            if (prop[i] instanceof IEditorProperty) {
                IEditorProperty edProp = (IEditorProperty) prop[i];
                String newPath = depthCounter == 0 ? edProp.getName()
                        : path + "." + edProp.getName();

                //IEditorProperty depth
                addOperations(edProp.createDefaultEditor(), newPath);
            }
        }
    }

    private void addEntry(IOperation operation, String path) {
        // Null arguments are rejected outright rather than producing a row.
        if (operation == null) throw new IllegalArgumentException("operation == null for path=" + path);
        if (path == null) throw new IllegalArgumentException("path == null for operation=" + operation);

        // Hook for subclasses; this class shows every operation.
        if (!shouldDisplayOperation(operation)) return;

        RowEd row = new RowEd();
        row.setOperationName(path);
        row.setClassname(operation.getClass().getName());
        add(row);
        if (path.equals(getOperationName())) selectEditor(row, true);
    }

    protected boolean shouldDisplayOperation(IOperation operation) {
        return true;
    }

    /**
     * onSelectionChange
     */
    protected void onSelectionChange() {
        // Revalidates after each selection change so apply's validation, which depends on the
        // selection count, reflects the new selection.
        revalidate();
    }

    /**
     * apply
     */
    public void apply() {
        // The check relies on validate() above, which demands exactly one selected row before that
        // row is read.
        apply.check();

        int row = getFirstSelectedRow();
        RowEd ed = (RowEd) get(row);
        // Stores the dotted path of the chosen row, so getOperationName and the next refresh's
        // preselection follow it.
        operationName.setString(ed.getOperationName());
    }

}
