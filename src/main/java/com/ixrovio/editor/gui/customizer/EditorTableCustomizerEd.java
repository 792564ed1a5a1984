/*
 * Lets the user edit an EditorTable's property path and column definitions, and writes each
 * accepted change back to the table. setTable first clears the old state with applyChanges off. It
 * then calls refresh, which loads the editor, property path and columns from the new table, and
 * only after that turns applyChanges on. From then on, edits to the column list go through
 * updateTable and edits to the path go through updatePropertyName; both write into the table and
 * report old and new values to the Resource. The Controller supplies the chosen property and
 * operation names.
 */
package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IListEditor;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.OptionSet;
import com.ixrovio.editor.SelectingListEditor;
import com.ixrovio.editor.ValidationState;
import com.ixrovio.editor.gui.EditorTable;
import com.ixrovio.editor.gui.TableModelColumnDefinition;
import com.ixrovio.editor.gui.comp.Utilities;
import com.ixrovio.editor.property.BooleanProperty;
import com.ixrovio.editor.property.EditorProperty;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IImageProperty;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IntProperty;
import com.ixrovio.editor.property.OptionProperty;
import com.ixrovio.editor.property.StringProperty;

import java.util.Iterator;

import javax.swing.SwingConstants;

public class EditorTableCustomizerEd extends Editor {
  /**
   * Receives a property name with its old and new values. updateTable and updatePropertyName call
   * it without a null check, so it must be set before applyChanges can turn on.
   */
  interface Resource {
    public void onPropertyChange(String name, Object oldValue, Object editor);
  }

  public void setResource(Resource resource) {
    this.resource = resource;
  }

  /**
   * Whatever a choose method returns is stored directly in the matching field, so a null result
   * clears that field.
   */
  public interface Controller {
    public String chooseColumnPropertyName(IEditor rowEditor, String previousPropertyName, PropertyListEditor.PropertyFilter aFilter);

    public String chooseColumnOperationName(IEditor rowEd, String operationName);
  }

  protected static final String PROPERTYNAME = "propertyName";
  protected static final String COLUMN_DEFINITIONS = "columnDefinitions";
  protected static final String LISTEDITOR = "listEditor";
  /**
   * Maps SwingConstants alignment ints to labels for RowEd's alignment option. RowEd stores the id
   * as an Integer and later casts it back.
   */
  protected static OptionSet OPTIONSET_ALIGNMENT = new OptionSet();

  static {
    OPTIONSET_ALIGNMENT.setValue(new Integer(SwingConstants.LEFT), "LEFT");
    OPTIONSET_ALIGNMENT.setValue(new Integer(SwingConstants.CENTER), "CENTER");
    OPTIONSET_ALIGNMENT.setValue(new Integer(SwingConstants.RIGHT), "RIGHT");
    OPTIONSET_ALIGNMENT.setValue(new Integer(SwingConstants.LEADING), "LEADING");
    OPTIONSET_ALIGNMENT.setValue(new Integer(SwingConstants.TRAILING), "TRAILING");
  }
  /**
   * Shared states returned from Operation.validate to block an operation; a null result means the
   * operation is allowed.
   */
  protected static ValidationState SELECT_SINGLE_DEFINITION = new ValidationState("Select single Definition first");
  protected static ValidationState CANT_MOVE = new ValidationState("Can't move");
  protected static ValidationState EDITOR_NOT_SET = new ValidationState("Editor not set");

  private Resource resource;
  private EditorTable table;
  /**
   * Stays false while setTable clears and reloads fields, so those resets are not written into
   * either table; it becomes true only after refresh.
   */
  private boolean applyChanges = false;
  private Controller controller;
  /**
   * A sample row of the current list editor; it is passed to the Controller so the offered names
   * are the properties of one row.
   */
  private IEditor defaultRowEditor;
  private IListEditor listEditor;
  private IEditor editor;

  public EditorTableCustomizerEd() {
    editorInit();
  }

  private void editorInit() {
    add(columnDefinitions);
    add(propertyName);
    add(choosePropertyName);

    // Read-only, so the path changes only through the choosePropertyName operation.
    propertyName.initWriteable(false);

    columnDefinitions.setEditor(new TableModelColumnDefinitionListEd());

    setModified(false);
    revalidate();
  }

  public void setController(Controller controller) {
    this.controller = controller;
  }

  /**
   * Clearing runs with applyChanges false, so setPropertyName(null) fires updatePropertyName,
   * which returns at once instead of writing null into the outgoing table.
   */
  public void setTable(EditorTable table) {
    if (this.table != null) {
      applyChanges = false;
      setEditor(null);
      setPropertyName(null);
      setListEditor(null);
      getTableModelColumnDefinitionListEd().setTableModelColumnDefinitions(null);
    }

    this.table = table;

    if (this.table != null) {
      // refresh runs before applyChanges is set, so loading definitions and the path does not
      // write them straight back.
      refresh();
      applyChanges = true;
    }

    revalidate();
  }

  public EditorTable getTable() {
    return this.table;
  }

  protected final EditorProperty columnDefinitions = new EditorProperty(COLUMN_DEFINITIONS, TableModelColumnDefinitionListEd.class) {
    public IEditor createDefaultEditor() {
      return new TableModelColumnDefinitionListEd();
    }
  };

  /**
   * Holds one RowEd per column definition. Any change to the list calls updateTable, which
   * rebuilds the whole definition array from every row.
   */
  public class TableModelColumnDefinitionListEd extends SelectingListEditor {
    /**
     * Edits one column definition. Its choose operations ask the outer Controller, using the outer
     * default row editor.
     */
    public class RowEd extends Editor {
      protected final StringProperty columnName = new StringProperty("columnName");
      protected final StringProperty propertyName = new StringProperty("propertyName");
      protected final StringProperty columnFooterPropertyName = new StringProperty("columnFooterPropertyName");
      protected final IntProperty columnWidth = new IntProperty("columnWidth");
      protected final BooleanProperty columnWidthIsFixed = new BooleanProperty("columnWidthIsFixed");
      protected final OptionProperty alignment = new OptionProperty("alignment");
      protected final StringProperty operationName = new StringProperty("operationName") {
        public void onChange() {
          onOperationNameChange();
        }
      };
      protected final StringProperty imagePropertyName = new StringProperty("imagePropertyName");
      protected final BooleanProperty showButtonInRenderer = new BooleanProperty("showButtonInRenderer");

      public RowEd() {
        editorInit();
      }

      private void editorInit() {
        add(columnName);
        add(propertyName);
        add(columnFooterPropertyName);
        add(columnWidth);
        add(columnWidthIsFixed);
        add(alignment);
        add(operationName);
        add(showButtonInRenderer);
        add(choosePropertyName);
        add(chooseOperationName);
        add(chooseImagePropertyName);
        add(imagePropertyName);

        alignment.initOptions(EditorTableCustomizerEd.OPTIONSET_ALIGNMENT, true);
        columnWidth.setMandatory(true);
        onOperationNameChange();

        setModified(false);
        revalidate();
      }

      /**
       * With no operation name, the button flag is forced to false and locked. For example,
       * clearing operationName also unchecks showButtonInRenderer. editorInit calls this once to
       * set the starting state.
       */
      private void onOperationNameChange() {
        if (operationName.toString() == null) {
          showButtonInRenderer.setBoolean(false);
          showButtonInRenderer.setWriteable(false);
        } else {
          showButtonInRenderer.setWriteable(true);
        }
      }

      /**
       * showButtonInRenderer is set before operationName, so the onChange of operationName can
       * still reset it. A definition with a null operation name and the button flag true loads
       * with the flag false.
       */
      public void setTableModelColumnDefinition(TableModelColumnDefinition def) {
        columnName.setString(def.getColumnName());
        propertyName.setString(def.getPropertyName());
        columnFooterPropertyName.setString(def.getColumnFooterPropertyName());
        columnWidth.setInt(def.getColumnWidth());
        columnWidthIsFixed.setBoolean(def.getColumnWidthIsFixed());
        alignment.setId(new Integer(def.getAlignment()));
        showButtonInRenderer.setBoolean(def.getShowButtonInRenderer());
        operationName.setString(def.getOperationName());
        imagePropertyName.setString(def.getImagePropertyName());
      }

      /**
       * Builds a new definition from the current field values. The alignment id must be an
       * Integer, as set from OPTIONSET_ALIGNMENT.
       */
      public TableModelColumnDefinition toTableModelColumnDefinition() {
        TableModelColumnDefinition def = new TableModelColumnDefinition(
                columnName.getString(),
                propertyName.getString(),
                columnFooterPropertyName.toString(),
                columnWidth.toInt(),
                ((Integer) alignment.getId()).intValue(),
                columnWidthIsFixed.toBoolean(),
                operationName.toString(),
                showButtonInRenderer.toBoolean(),
                null,
                imagePropertyName.toString());
        return def;
      }

      protected final Operation choosePropertyName = new Operation("choosePropertyName") {

        public void execute() throws java.lang.Exception {
          choosePropertyName();
        }
      };

      /**
       * check() runs the operation's validation first. The null filter lets the Controller offer
       * any property of the row editor.
       */
      public void choosePropertyName() {
        choosePropertyName.check();
        String propName = controller.chooseColumnPropertyName
                (
                        getDefaultRowEditor(),
                        propertyName.toString(),
                        null);
        propertyName.setString(propName);
      }

      protected final Operation chooseOperationName = new Operation("chooseOperationName") {

        public void execute() throws java.lang.Exception {
          chooseOperationName();
        }
      };

      public void chooseOperationName() {
        chooseOperationName.check();
        String opName = controller.chooseColumnOperationName
                (
                        getDefaultRowEditor(),
                        operationName.toString());
        operationName.setString(opName);
      }

      protected final Operation chooseImagePropertyName = new Operation("chooseImagePropertyName") {

        public void execute() throws java.lang.Exception {
          chooseImagePropertyName();
        }
      };

      /**
       * The filter limits the choice to IImageProperty instances.
       */
      public void chooseImagePropertyName() {
        chooseImagePropertyName.check();

        String value = controller.chooseColumnPropertyName
                (
                        getDefaultRowEditor(),
                        imagePropertyName.toString(),
                        new PropertyListEditor.PropertyFilter() {
                          public boolean acceptProperty(IProperty property) {
                            return ((property != null) && (property instanceof IImageProperty));
                          }
                        });
        imagePropertyName.setString(value);
      }
    }

    public TableModelColumnDefinitionListEd() {
      editorInit();
    }

    private void editorInit() {
      add(addColumnDefinition);
      add(removeSelectedColumnDefinitions);
      add(moveSelectedUp);
      add(moveSelectedDown);

      setItemClass(RowEd.class);

      setModified(false);
      revalidate();
    }

    /**
     * Checks the list's own properties, then every row. updateTable skips writing while this
     * returns true, for example while a row's mandatory columnWidth is empty.
     */
    public boolean hasError() {
      if (hasPropertyError()) return true;
      for (Iterator it = iterator(); it.hasNext();) {
        RowEd ed = (RowEd) it.next();
        if (ed.hasPropertyError()) return true;
      }
      return false;
    }

    /**
     * Clears first, so null leaves an empty list.
     */
    public void setTableModelColumnDefinitions(TableModelColumnDefinition[] defs) {
      clear();
      if (defs == null) return;
      for (int i = 0; i < defs.length; i++) {
        RowEd ed = new RowEd();
        ed.setTableModelColumnDefinition(defs[i]);
        add(ed);
      }
    }

    /**
     * Returns null, not an empty array, when there are no rows, so the table then receives null.
     */
    public TableModelColumnDefinition[] toTableModelColumnDefinition() {
      int size = size();
      if (size < 1) return null;

      TableModelColumnDefinition[] result = new TableModelColumnDefinition[size];
      for (int i = 0; i < size; i++) {
        RowEd ed = (RowEd) get(i);
        result[i] = ed.toTableModelColumnDefinition();
      }
      return result;
    }

    protected void onChange() {
      super.onChange();
      updateTable();
    }

    /**
     * Revalidating re-runs the move validations so that their enabled state follows the new
     * selection.
     */
    protected void onSelectionChange() {
      super.onSelectionChange();
      revalidate();
    }

    public IEditor createDefaultRowEditor() {
      return new RowEd();
    }

    protected final Operation addColumnDefinition = new Operation("addColumnDefinition") {

      public void execute() throws java.lang.Exception {
        addColumnDefinition();
      }
    };

    public void addColumnDefinition() {
      addColumnDefinition.check();
      RowEd ed = new RowEd();
      // A new row starts with the header "new header" and an empty property name.
      ed.setTableModelColumnDefinition(new TableModelColumnDefinition("new header", "", ""));
      add(ed);
    }

    protected final Operation removeSelectedColumnDefinitions = new Operation("removeSelectedColumnDefinitions") {
      public ValidationState validate() {
        ValidationState result = super.validate();
        if (result != null) return result;

        return null;
      }

      public void execute() throws java.lang.Exception {
        removeSelectedColumnDefinitions();
      }
    };

    public void removeSelectedColumnDefinitions() {
      removeSelectedColumnDefinitions.check();
      removeAll(getSelectedEditors());
    }

    protected final Operation moveSelectedUp = new Operation("moveSelectedUp") {
      // Needs exactly one selected row, and not the first. With three rows, selecting row 0 gives
      // CANT_MOVE, while row 2 swaps with row 1.
      public ValidationState validate() {
        if (getSelectionSize() != 1) {
          return SELECT_SINGLE_DEFINITION;
        }

        int row = getFirstSelectedRow();
        if (row == 0) return CANT_MOVE;
        return null;
      }

      public void execute() throws java.lang.Exception {
        moveSelectedUp();
      }
    };

    public void moveSelectedUp() {
      moveSelectedUp.check();

      int row = getFirstSelectedRow();
      swap(row, row - 1);
    }

    protected final Operation moveSelectedDown = new Operation("moveSelectedDown") {
      // The last row, index size()-1, cannot move down. With three rows, row 1 swaps with row 2.
      public ValidationState validate() {
        if (getSelectionSize() != 1) {
          return SELECT_SINGLE_DEFINITION;
        }

        int row = getFirstSelectedRow();
        if (row == (size() - 1)) return CANT_MOVE;
        return null;
      }

      public void execute() throws java.lang.Exception {
        moveSelectedDown();
      }
    };

    public void moveSelectedDown() {
      moveSelectedDown.check();

      int row = getFirstSelectedRow();
      swap(row, row + 1);
    }
  }

  protected TableModelColumnDefinitionListEd getTableModelColumnDefinitionListEd() {
    // The cast holds because editorInit installs a TableModelColumnDefinitionListEd.
    return (TableModelColumnDefinitionListEd) columnDefinitions.getEditor();
  }

  /**
   * The default row editor follows the list editor and is cleared when that list editor is null.
   */
  protected void setListEditor(IListEditor listEditor) {
    if (this.listEditor != null) {
      setDefaultRowEditor(null);
    }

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
    return defaultRowEditor;
  }

  protected void setEditor(IEditor editor) {
    this.editor = editor;
  }

  protected IEditor getEditor() {
    return editor;
  }

  protected boolean hasError() {
    if (hasPropertyError()) return true;
    if (getTableModelColumnDefinitionListEd().hasError()) return true;
    return false;
  }

  /**
   * Requires a non-null table. If the path resolves to an editor property, its default editor is
   * used as the list editor and must implement IListEditor for the cast. Otherwise the table's own
   * list editor is used.
   */
  protected void refresh() {
    setEditor(table.getIEditor());
    setPropertyName(table.getPropertyName());

    IProperty prop = findProperty(getEditor(), getPropertyName());
    IEditorProperty eProp = null;
    if (prop instanceof IEditorProperty) {
      eProp = (IEditorProperty) prop;
    }

    if (eProp != null) {
      IListEditor lEd = (IListEditor) eProp.createDefaultEditor();
      setListEditor(lEd);
    } else {
      setListEditor(table.getListEditor());
    }

    getTableModelColumnDefinitionListEd().setTableModelColumnDefinitions(table.getColumnDefinitions());
  }

  /**
   * Resolves a dotted path one segment at a time. For "a.b.c", it looks up "a", creates that
   * property's default editor, and resolves "b.c" there, then "c". Any intermediate segment that
   * is not an IEditorProperty yields null. Lookups use freshly created default editors, not live
   * values.
   */
  private IProperty findProperty(IEditor editor, String propertyName) {
    if (propertyName == null) return null;
    if (editor == null) return null;

    int dotIndex = propertyName.indexOf(".");
    if (dotIndex == -1) return editor.getProperty(propertyName);

    String head = propertyName.substring(0, dotIndex);
    IProperty prop = editor.getProperty(head);

    if (prop instanceof IEditorProperty) {
      String tail = propertyName.substring(dotIndex + 1);
      return findProperty(((IEditorProperty) prop).createDefaultEditor(), tail);
    }

    return null;
  }

  /**
   * Writes only when a table is bound, applyChanges is on and nothing has an error. Exceptions
   * from the table or the Resource go to the global handler instead of propagating into the list's
   * change handling.
   */
  protected void updateTable() {
    if (table == null) return;
    if (!applyChanges) return;
    if (hasError()) return;

    try {
      TableModelColumnDefinition[] oldDef = table.getColumnDefinitions();
      TableModelColumnDefinition[] newDef = getTableModelColumnDefinitionListEd().toTableModelColumnDefinition();
      table.setColumnDefinitions(newDef);
      resource.onPropertyChange(COLUMN_DEFINITIONS, oldDef, newDef);
    } catch (Exception ex) {
      Utilities.getGlobalExceptionHandler().handleException("Can't update table", ex);
    }
  }

  /**
   * Each change goes through updatePropertyName.
   */
  protected final StringProperty propertyName = new StringProperty(PROPERTYNAME) {
    public void onChange() {
      updatePropertyName();
    }
  };

  protected void setPropertyName(String propertyName) {
    this.propertyName.setString(propertyName);
  }

  protected String getPropertyName() {
    return this.propertyName.toString();
  }

  /**
   * While applyChanges is on, every change is written to the table and reported; refresh then
   * reloads the list editor and column definitions for the new path.
   */
  protected void updatePropertyName() {
    if (!applyChanges) return;
    String oldValue = table.getPropertyName();
    String newValue = propertyName.toString();
    table.setPropertyName(newValue);
    resource.onPropertyChange(PROPERTYNAME, oldValue, newValue);
    refresh();
  }

  protected final Operation choosePropertyName = new Operation("choosePropertyName") {
    // Stays disabled until refresh has set an editor from the table.
    public ValidationState validate() {
      if (editor == null) {
        return EDITOR_NOT_SET;
      }
      return null;
    }

    public void execute() throws java.lang.Exception {
      choosePropertyName();
    }
  };

  public void choosePropertyName() {
    choosePropertyName.check();
    // The filter offers only properties whose default editor is a list editor, which is the kind
    // refresh expects to find at the path.
    String propName = controller.chooseColumnPropertyName(editor, propertyName.toString(), FILTER_ALL_LIST_EDITORS);
    propertyName.setString(propName);
  }

  /**
   * Creates a default editor for each property it tests, only to check its type.
   */
  protected static PropertyListEditor.PropertyFilter FILTER_ALL_LIST_EDITORS = new PropertyListEditor.PropertyFilter() {
    public boolean acceptProperty(IProperty property) {
      if (!(property instanceof IEditorProperty)) return false;
      IEditorProperty eProp = (IEditorProperty) property;
      IEditor ed = eProp.createDefaultEditor();
      return (ed instanceof IListEditor);
    }
  };
}
