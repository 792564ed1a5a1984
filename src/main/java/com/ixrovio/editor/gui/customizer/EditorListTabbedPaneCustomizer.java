/*
 * Customizes an EditorListTabbedPane by letting the user pick which row property supplies its tab
 * header. setObject stores the pane, its collection editor and its current header name, then
 * initList fills a one-column table with the property paths of a default row editor. Properties
 * that are editors themselves are walked into, down to the depth chosen in the combo box.
 * Selecting a row writes that path to the pane and fires a property change, and clearing the
 * selection restores the stored name. A depth change rebuilds the list with the pane's current
 * name as the new fallback.
 */
package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IMutableCollectionEditor;
import com.ixrovio.editor.OptionSet;
import com.ixrovio.editor.SortingListEditor;
import com.ixrovio.editor.event.ListEditorSelectionEvent;
import com.ixrovio.editor.event.ListEditorSelectionListener;
import com.ixrovio.editor.gui.EditorComboBox;
import com.ixrovio.editor.gui.EditorListTabbedPane;
import com.ixrovio.editor.gui.EditorTable;
import com.ixrovio.editor.gui.TableModelColumnDefinition;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.OptionProperty;
import com.ixrovio.editor.property.StringProperty;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class EditorListTabbedPaneCustomizer extends JPanel implements Customizer {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel contentPanel = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  /**
   * Property names shared by the row editors, the table column and the depth option of the list
   * editor.
   */
  protected static final String PROPERTYNAME = "propertyName";
  protected static final String TYPE = "type";
  protected static final String EXPOSEDEPTH = "exposeDepth";

  /**
   * Collection editor of the customized pane; its default row editor supplies the properties that
   * are listed.
   */
  protected IMutableCollectionEditor editor;

  /**
   * This list holds all properties.
   */
  protected PropertiesEditor list = new PropertiesEditor();

  protected JLabel errorLabel = new JLabel();

  protected EditorTable propertyTable = new EditorTable();

  /**
   * Header name to preselect when the list is built and to restore when no row is selected; it is
   * set by setObject and by each depth change.
   */
  protected String originalName;

  protected EditorListTabbedPane bean;
  EditorComboBox editorComboBox1 = new EditorComboBox();
  

  public EditorListTabbedPaneCustomizer() {
    try {
      jbInit();

      // Both handlers read and write bean, so they depend on setObject having stored a pane before
      // any row is selected.
      list.addListEditorSelectionListener(new ListEditorSelectionListener() {
        public void select(ListEditorSelectionEvent evt) {
          String old = bean.getTabHeaderPropertyName();
          // Only the first index of the event interval is read, which matches the single-selection
          // mode set on the table.
          String value = ((StringProperty) list
              .get(evt.getIntervalBegin())
              .getProperty(PROPERTYNAME))
              .getString();
          bean.setTabHeaderPropertyName(value);
          firePropertyChange("tabHeaderPropertyName", old, value);
        }

        public void deselect(ListEditorSelectionEvent evt) {
          // While any row stays selected, the header keeps the value the select handler wrote, so
          // only a fully cleared selection falls back to originalName.
          if (list.hasSelection()) {
            return;
          }

          String old = bean.getTabHeaderPropertyName();
          bean.setTabHeaderPropertyName(originalName);
          firePropertyChange("tabHeaderPropertyName", old, originalName);
        }
      }

      );
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    contentPanel.setLayout(borderLayout2);
    jScrollPane1.setBorder(null);
    jScrollPane1.setPreferredSize(new Dimension(350, 250));
    // The combo box edits the exposeDepth option of the list editor, whose ten choices run from
    // "0" to "9".
    editorComboBox1.setPropertyName("exposeDepth");
    editorComboBox1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        editorComboBox1_actionPerformed(e);
      }
    });
    editorComboBox1.setIEditor(list);
    jPanel1.setLayout(gridBagLayout1);
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("Deepest IEditorProperty exposed");
    this.add(contentPanel, BorderLayout.CENTER);
    contentPanel.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(propertyTable, null);
    contentPanel.add(errorLabel,  BorderLayout.SOUTH);
    contentPanel.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jLabel1,       new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    jPanel1.add(editorComboBox1,        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));

    // One column shows each row's propertyName, which holds a dotted path such as "a.b".
    propertyTable.setColumnDefinitions(new TableModelColumnDefinition[] {
        new TableModelColumnDefinition("Tab header property", PROPERTYNAME, "", 100,
                                       SwingConstants.LEFT)
    }
    );
    propertyTable.setListEditor(list);

    //overwrite editorTable default values
    propertyTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    propertyTable.getTableHeader().setReorderingAllowed(false);
  }

  public final void setObject(Object bean) {
    try {
      // Passing anything other than an EditorListTabbedPane throws a ClassCastException, which is
      // shown in errorLabel.
      this.bean = (EditorListTabbedPane) bean;
      editor = this.bean.getCollectionEditor();
      originalName = this.bean.getTabHeaderPropertyName();
      initList();
    }
    catch (Throwable t) {
      errorLabel.setText(t.toString());
    }
  }

  /**
   * Clears and refills the list with the properties of an item editor, where the pane reads the
   * tab header. A null property array leaves it empty.
   */
  private void initList() throws IllegalAccessException, InstantiationException {
    list.clear();

    // Properties come from a newly created default row editor, so the listed paths follow its
    // property layout.
    IProperty[] prop = editor.createDefaultRowEditor().getProperties();
    if (prop == null) {
      return;
    }
    for (int i = 0; i < prop.length; i++) {
      // Top-level properties start with their own name as the path, and nested ones get ".name"
      // appended.
      addEntry(prop[i], prop[i].getName());
    }
  }

  private void addEntry(IProperty property, String path) throws
      IllegalAccessException, InstantiationException {
    if (property instanceof IEditorProperty) {
      // The depth is the number of dot-separated segments, for example 3 for "a.b.c"; with the
      // default of 3, children of "a.b.c" are still added, but a child path such as "a.b.c.x" (4
      // segments) adds none below it.
      int depthCounter = new StringTokenizer(path, ".").countTokens();

      IEditorProperty editorProperty = (IEditorProperty) property;

      IEditor editor = editorProperty.createDefaultEditor();
      if (editor != null) {

        IProperty[] prop = editor.getProperties();

        for (int i = 0; i < prop.length; i++) {
          // stop descending once the chosen expose depth is exceeded
          if (depthCounter > list.getExposeDepth()) {
            break;
          }

          addEntry(prop[i], path + "." + prop[i].getName());
        }
      }
    }

    // Children are added before this check, so an editor property can be walked into without
    // getting a row of its own; the default filter lists only properties that are not editors.
    if (!this.doAddProperty(property)) {
      return;
    }

    CustomizerEditor row = new CustomizerEditor();
    row.setPropertyName(path);
    // The fully qualified class name of the property is kept in the row's type field.
    row.setType(property.getClass().getName());
    list.add(row);
    // Preselects the row whose path equals the stored header name, so the table shows the pane's
    // current choice after each rebuild.
    if (path.equals(originalName)) {
      list.selectEditor(row, true);
    }
  }

  /**
   * Derived classes can overwrite this method and specify which properties are suitable
   * for this box.
   */
  protected boolean doAddProperty(IProperty property) {
    if ( property instanceof IEditorProperty ) {
      return false;
    }else{
      return true;
    }
  }

  void editorComboBox1_actionPerformed(ActionEvent e) {
    try {
      // The current name is the one to preselect and fall back to, so the rebuilt list keeps the
      // row the user chose.
      originalName = bean.getTabHeaderPropertyName();
      initList();
    }
    catch (Exception ex) {
      errorLabel.setText(ex.getMessage());
    }
  }

  class CustomizerEditor
      extends Editor {

    protected final StringProperty propertyName = new StringProperty(
        PROPERTYNAME);
    protected final StringProperty type = new StringProperty(TYPE);

    public CustomizerEditor() {
      this.editorInit();
    }

    private void editorInit() {

      this.add(propertyName);
      this.add(type);

      // Both row fields are read-only, so table cells can't change a path or type.
      propertyName.initWriteable(false);
      type.initWriteable(false);

      // The freshly filled row is marked unmodified.
      setModified(false);
      this.revalidate();
    }

    public void setPropertyName(String newName) {
      propertyName.setString(newName);
    }

    public void setType(String type) {
      this.type.setString(type);
    }
  }

  class PropertiesEditor
      extends SortingListEditor {

    protected final OptionProperty exposeDepth = new OptionProperty(EXPOSEDEPTH);
    protected OptionSet
        exposeDepthSet = new OptionSet(new String[] {
                                       "0", "1", "2", "3", "4", "5", "6", "7", "8",
                                       "9"});

    public PropertiesEditor() {
      this.editorInit();
    }

    private void editorInit() {

      this.add(exposeDepth);

      // The default depth id is "3".
      exposeDepthSet.setDefaultId("3");

      exposeDepth.initOptions(exposeDepthSet, true);

      setModified(false);
      this.revalidate();
    }

    public int getExposeDepth(){
      // Every option id is a decimal digit string, so parseInt returns a value from 0 to 9.
      return Integer.parseInt(exposeDepth.getString());
    }

  }
  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
}
