package com.ixrovio.editor.gui.table;

import com.ixrovio.editor.EmbeddedException;
import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IListEditor;
import com.ixrovio.editor.IOperation;
import com.ixrovio.editor.event.ListEditorEvent;
import com.ixrovio.editor.event.ListEditorListener;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakListEditorListener;
import com.ixrovio.editor.event.WeakListener;
import com.ixrovio.editor.gui.TableModelColumnDefinition;
import com.ixrovio.editor.gui.comp.AdjustingHelper;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.gui.comp.Utilities;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;
import com.ixrovio.gui.KTableFooterEvent;
import com.ixrovio.gui.KTableModel;

import java.util.LinkedList;

/**
 * Implementation of <code>KTableModel</code>, which uses an
 * <code>IListEditor</code> to represent a table. Properties are used to
 * specify the results for <code>getValueAt(int,int)</code> and so on.
 *
 *@see TableModelColumnDefinition
 *@see KTableModel
 *@see IListEditor
 */
public class BasicListEditorTableModel extends KTableModel {
    /**
     * The list editor for this table model.
     */
    protected IListEditor listEditor;

    /**
     * Array of ColumnDefinitions used to specify the mapping between table
     * columns and properties.
     */
    protected TableModelColumnDefinition[] colDefs;

    /**
     * Set while refresh() is firing, so a refresh requested by a table listener during that firing
     * returns at once instead of recursing.
     */
    private transient boolean pending_refresh = false;

    /**
     * Row events are forwarded only when handleEvent returns true. When adjusting finishes,
     * refresh() fires one data-changed event for the whole table instead.
     */
    protected final transient AdjustingHelper adjustingHelper = new AdjustingHelper() {
                public void adjustingFinished() {
                    BasicListEditorTableModel.this.refresh();
                }
            };

    /**
     * Holds one binder per column whose footer property name is non-empty. Columns without a
     * footer get no entry, so an index here need not equal a column index.
     */
    PropertyComponentBinder[] binders;

    /**
     * <code>ListEditorListener</code> that is used to pass on row-based
     * events.
     *
     * @see ListEditorListener
     */
    private transient ListEditorListener listEditorListener;

    /**
     * Create a new <code>BasicListEditorTableModel</code> by using the given
     * <code>listEditor</code> as a model and the given definitions
     * <code>colDefs</code> to define which columns to display.
     *
     * @param listEditor
     *            The listEditor to operate on.
     * @param colDefs
     *            An array of column definitions.
     */
    public BasicListEditorTableModel(IListEditor listEditor,
            TableModelColumnDefinition[] colDefs) {
        this(listEditor, colDefs, false);
    }

    /**
     * Create a new <code>BasicListEditorTableModel</code> from the given
     * <code>listEditor</code> using the given definitions
     * <code>colDefs</code> to define which columns to display.
     *
     * @param listEditor
     *            The listEditor to operate on.
     * @param colDefs
     *            An array of column definitions.
     * @param newUseWeakListener
     *            If this should be used weak listeners.
     */
    public BasicListEditorTableModel(IListEditor listEditor,
            TableModelColumnDefinition[] colDefs,
            boolean newUseWeakListener) {
        super();

        if (listEditor == null) {
            throw new IllegalArgumentException(
                    "Parameter listEditor must not be null");
        }

        if (colDefs == null) {
            throw new IllegalArgumentException(
                    "Parameter colDefs must not be null");
        }

        this.listEditor = listEditor;
        this.colDefs = colDefs;

        // Must run after colDefs is assigned, because the binders are built from it.
        prepareFooterListeners();

        // Registered last, so no row event reaches the model before its fields are set.
        listEditorListener = createListEditorListener (newUseWeakListener);
        this.listEditor.addListEditorListener(listEditorListener);
    }

    /**
     * For each column with a footer property name, binds that property on the list editor and
     * reports its value changes as footer events for that column. A null name and "" both mean no
     * footer.
     */
    protected void prepareFooterListeners() {
        LinkedList binderList = new LinkedList();
        final int len = colDefs.length;
        for (int i=0; i < len; i++) {
            final String footerPropertyName = colDefs[i].getColumnFooterPropertyName();
            // This final copy lets each anonymous binder capture its own column index.
            final int col = i;

            if (     footerPropertyName == null
                  || "".equals(footerPropertyName)) {
                continue;
            }

            PropertyComponentBinder binder = new PropertyComponentBinder() {
                private FooterPropertyListener propertyListener = new FooterPropertyListener(col);
                private IStringProperty property = null;

                // When the property is replaced, the listener moves from the old property to the
                // new one, so only the current property reports footer changes. The footer
                // property must be an IStringProperty, or this cast fails.
                protected void  setProperty (IProperty newProperty) {
                    if (property != null) {
                        property.removePropertyListener(propertyListener);
                    }

                    property = (IStringProperty)newProperty;

                    if (property != null) {
                        property.addPropertyListener(propertyListener);
                    }
                }
            };

            binder.setIEditor(this.listEditor);
            binder.setPropertyName(footerPropertyName);
            binderList.add(binder);
        }

        binders = (PropertyComponentBinder[])binderList.toArray(new PropertyComponentBinder[binderList.size()]);
    }

    /**
     * Both variants handle events the same way; the weak one only adds the WeakListEditorListener
     * marker interface.
     */
    protected ListEditorListener  createListEditorListener
                                       (boolean createWeakListener) {
        class MyListEditorListener implements ListEditorListener {
            public void editorsAdded(ListEditorEvent evt) {
                if (adjustingHelper.handleEvent(evt.isAdjusting())) {
                    fireTableRowsInserted(evt.getIntervalBegin(),
                            evt.getIntervalEnd());
                }
            }


            public void editorsRemoved(ListEditorEvent evt) {
                if (adjustingHelper.handleEvent(evt.isAdjusting())) {
                    fireTableRowsDeleted(evt.getIntervalBegin(),
                            evt.getIntervalEnd());
                }
            }


            public void editorsChanged(ListEditorEvent evt) {
                if (adjustingHelper.handleEvent(evt.isAdjusting())) {
                    fireTableRowsUpdated(evt.getIntervalBegin(),
                            evt.getIntervalEnd());
                }
            }


            public void editorsReplaced(ListEditorEvent evt) {
                if (adjustingHelper.handleEvent(evt.isAdjusting())) {
                    fireTableRowsUpdated(evt.getIntervalBegin(),
                            evt.getIntervalEnd());
                }
            }
        }

        if (createWeakListener) {
            class MyWeakListEditorListener extends MyListEditorListener
                                           implements WeakListEditorListener {}

            return new MyWeakListEditorListener();
        } else {

            return new MyListEditorListener();
        }
    }

    protected boolean isPendingRefresh () {
        return pending_refresh;
    }

    /**
     * Nested calls made while fireTableDataChanged runs are dropped. The flag is cleared in
     * finally, so an exception thrown by a listener does not block later refreshes.
     */
    protected void refresh() {
        if (pending_refresh) {
            return;
        }

        pending_refresh = true;

        try {
            fireTableDataChanged();
        } finally {
            pending_refresh = false;
        }
    }

    /**
     * Returns "" when the column has no footer name or the property value is null. An
     * IllegalArgumentException from the lookup is rethrown wrapped in EmbeddedException.
     */
    public String getColumnFooter (int col) {
        try {
            String footerProperty = colDefs[col].getColumnFooterPropertyName();
            if ( footerProperty == null || footerProperty.equals("")) {
                return "";
            } else {
                Object result = listEditor.getProperty(footerProperty);

                return result != null ? result.toString() : "";
            }
        } catch (java.lang.IllegalArgumentException e) {
            throw new EmbeddedException(e);
        }
    }
    //------------------------------------------------------------------
    // implementation of interface TableModel
    //------------------------------------------------------------------
    /**
     * Returns the property named in <code>colDefs</code> at position
     * <code>col</code> for the row editor at <code>row</code>.
     *
     * @param row
     *            the row whose value is to be queried
     * @param col
     *            the column whose value is to be queried
     * @return the value Object at the specified cell
     */
    public Object getValueAt(int row, int col) {
        return getProperty(colDefs[col].getPropertyName(), row);
    }

    public IStringProperty getPropertyAt(int row, int col) {
        // The column's property must be an IStringProperty or null, or this cast fails.
        return (IStringProperty) getProperty(colDefs[col].getPropertyName(), row);
    }

    public IOperation getOperationyAt(int row, int col) {
        return getOperation(colDefs[col].getOperationName(), row);
    }

    /**
     * Returns the number of rows in the model.
     *
     * @return the number of rows in the model
     * @see #getColumnCount
     */
    public int getRowCount() {
        return listEditor.size();
    }

    /**
     * Returns the number of columns in the model.
     *
     * @return the number of columns in the model
     * @see #getRowCount
     */
    public int getColumnCount() {
        return colDefs.length;
    }

    /**
     * Returns the column name.
     *
     * @return the column name given by the column definition.
     */
    public String getColumnName(int col) {
        return colDefs[col].getColumnName();
    }

    /**
     * Returns the propertyName of a column.
     */
    public String getColumnPropertyName(int col) {
        return colDefs[col].getPropertyName();
    }

    /**
     * Returns the first column whose name matches exactly, or -1 if none does. columnName must not
     * be null.
     */
    public int             findColumn  (String columnName) {
        for (int i=0; i<colDefs.length; i++) {
            if (columnName.equals(colDefs[i].getColumnName())) {
                return i;
            }
        }

        return -1;
    }


    /**
     * Loaded on the first getColumnClass call and reused, since every column reports String.
     */
    static Class stringClass;
    /**
     * Returns the class of the values in a column, which is
     * <code>String</code> for every column.
     *
     * @param col
     *            the index of the column
     * @return the column class
     */
    public Class getColumnClass(int col) {
        return (stringClass == null) ? (stringClass = loadClass("java.lang.String")): stringClass;
    }


    /**
     * Returns true if the cell at row and col is editable, that is if its
     * property is writeable or its operation is enabled.
     *
     * @param row
     *            the row whose value to be queried
     * @param col
     *            the column whose value to be queried
     * @return true if the cell may be edited
     * @see #setValueAt
     */
    public boolean isCellEditable(int row, int col) {
        // A cell is editable if its property is writeable or its operation is enabled. A missing
        // property or operation counts as not editable.
        boolean b = false;
        IProperty property = getProperty(colDefs[col].getPropertyName(), row);
        b = (property == null) ? false : property.isWriteable();
        IOperation op = getOperation(colDefs[col].getOperationName(), row);
        boolean m = (op == null) ? false : op.isEnabled();
        return b || m;
    }


    /**
     * Does not change the cell; values are not written through this model.
     *
     * @param value
     *            the new value
     * @param row
     *            the row whose value is to be changed
     * @param col
     *            the column whose value is to be changed
     * @see #getValueAt
     * @see #isCellEditable
     */
    public void setValueAt(Object value, int row, int col) {
        if (value == null) {
            return;
        }
    }

    /**
     * Retrieves a property from an <code>IListEditor</code> at the given row.
     */
    protected IProperty getProperty (String name, int row) {
        IEditor rowEd = listEditor.get(row);

        return Utilities.getProperty(rowEd, name);
    }

    /**
     * A name without a dot is looked up directly as an operation of the row editor. For
     * "address.save", "address" is fetched as an editor property of the row, and "save" is then
     * looked up on that property's editor; each further segment is looked up on the editor
     * reached so far.
     */
    protected IOperation getOperation (String name, int row) {
        String path = name;
        IEditor editor = listEditor.get(row);

        while (editor != null && path != null) {
            int index = path.indexOf(".");
            if (index == -1) {
            	return editor.getOperation(path);
            } else {

                    String head = path.substring(0, index);
                    String tail = path.substring(index + 1);
                    IEditorProperty property = (IEditorProperty) editor.getProperty(head);

                    editor = property.getEditor();
                    path = tail;
            }
        }

        // Reached when the row editor or a property's editor is null, or when the name is null.
        return null;
    }

    /**
     * Turns a footer property's value change into a footer event for its fixed column, casting the
     * new value to String. Attribute changes are ignored.
     */
    private class FooterPropertyListener implements PropertyListener, WeakListener {
        private int column;

        public FooterPropertyListener(int column) {
            this.column = column;
        }

        public void valueChange(PropertyValueChangeEvent e) {
            fireFooterChanged(new KTableFooterEvent(this, column, (String) e.getNewValue()));
        }

        public void attributesChanged(PropertyAttributesChangeEvent e) {
        }
    }

    // Loads a class by name; a missing class is rethrown as NoClassDefFoundError.

    static Class loadClass(String className) {
        // The inner catch turns ClassNotFoundException into NoClassDefFoundError with the original
        // as cause. The outer catch rethrows every Throwable without declaring it.
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException cnf) {
                throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnf);
            }
        } catch (java.lang.Throwable ex) {
            throw BasicListEditorTableModel.<RuntimeException>rethrow(ex);
        }
    }

    /**
     * The cast to T is unchecked and erased, so t is thrown unchanged whatever its type. The
     * RuntimeException return type lets callers write "throw rethrow(ex)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
    {
        throw (T)t;
    }



}
