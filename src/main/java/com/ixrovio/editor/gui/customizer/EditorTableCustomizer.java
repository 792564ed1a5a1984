/*
 * Customizes an EditorTable by editing its column definitions through an EditorTableCustomizerEd
 * model. The constructor first routes the model's property changes to this panel's listeners, then
 * builds the Swing layout, then installs a controller that answers property- and operation-name
 * choices with dialogs. The table, text field and buttons are bound to the model by property and
 * operation names, so edits and the Add, Remove and Move actions run in the model. setObject
 * passes the customized table to the model. A failure in the constructor or in setObject is
 * printed to standard error, shown in a dialog and passed to the global exception handler.
 */
package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.EditorButton;
import com.ixrovio.editor.gui.EditorTable;
import com.ixrovio.editor.gui.EditorTextField;
import com.ixrovio.editor.gui.TableModelColumnDefinition;
import com.ixrovio.editor.gui.comp.Utilities;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.beans.Customizer;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class EditorTableCustomizer
    extends JPanel
    implements Customizer {

  public EditorTableCustomizerEd editorTableCustomizerEd1 = new EditorTableCustomizerEd();
  BorderLayout borderLayout1 = new BorderLayout();

  public EditorTableCustomizer() {
    try {
      // Qualified super reaches the protected firePropertyChange of this panel from the anonymous
      // class, so changes raised inside the model reach the customizer's listeners.
      editorTableCustomizerEd1.setResource(new EditorTableCustomizerEd.Resource() {
        public void onPropertyChange(String propertyName, Object oldValue,
                                     Object newValue) {
          EditorTableCustomizer.super.firePropertyChange(propertyName, oldValue,
              newValue);
        }
      }
      );

      jbInit();
      // The controller forwards to the private chooser methods below, which gives the model access
      // to the dialogs without exposing them.
      editorTableCustomizerEd1.setController(new EditorTableCustomizerEd.Controller() {
        public String chooseColumnPropertyName(IEditor editor,
                                               String initialPropertyName,
                                               PropertyListEditor.PropertyFilter filter) {
          return EditorTableCustomizer.this.chooseColumnPropertyName(editor, initialPropertyName,
              filter);
        }

        public String chooseColumnOperationName(IEditor editor,
                                                String initialOperationName) {
          return EditorTableCustomizer.this.chooseColumnOperationName(editor,
              initialOperationName);
        }
      }
      );

    }
    catch (Exception ex) {
      // A constructor failure is reported twice: in this panel's own dialog and through the global
      // handler.
      handleException(ex, "Error during constructor of EditorTableCustomizer");
      Utilities.getGlobalExceptionHandler().handleException(
          "Can't open Customizer", ex);
    }
  }

  void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    mainPanel.setLayout(borderLayout2);
    centerPanel.setLayout(borderLayout3);
    editorTable1.setIEditor(editorTableCustomizerEd1);
    // The table edits the model's columnDefinitions property; each definition below binds one
    // table column to a property of a row, and the last argument names a model operation for three
    // of the columns and is null for the rest.
    editorTable1.setPropertyName("columnDefinitions");
    editorTable1.setColumnDefinitions(new TableModelColumnDefinition[] {
        new TableModelColumnDefinition("Header", "columnName", "", 80, SwingConstants.LEFT,false,null),
        new TableModelColumnDefinition("Property Name", "propertyName", "", 140, SwingConstants.LEFT,false,"choosePropertyName"),
        new TableModelColumnDefinition("Width", "columnWidth", "", 50, SwingConstants.RIGHT,true,null),
        new TableModelColumnDefinition("Fixed Width", "columnWidthIsFixed", "", 25, SwingConstants.CENTER,true,null),
        new TableModelColumnDefinition("Alignment", "alignment", "", 65, SwingConstants.LEFT,false,null),
        new TableModelColumnDefinition("Footer propertyName", "columnFooterPropertyName", "", 140, SwingConstants.LEFT,false,null),
        new TableModelColumnDefinition("Operation Name", "operationName", "", 140, SwingConstants.LEFT,false,"chooseOperationName"),
        new TableModelColumnDefinition("ShowOperationButtonInRenderer", "showButtonInRenderer", "", 140, SwingConstants.LEFT,false,null),
        new TableModelColumnDefinition("Image propertyName", "imagePropertyName", "", 140, SwingConstants.LEFT,false,"chooseImagePropertyName")
    }
    );
    // With auto-resize off, columns keep their set widths and the scroll pane scrolls horizontally
    // when they don't fit.
    editorTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jPanel1.setLayout(gridLayout2);
    btnAdd.setText("Add");
    btnAdd.setIEditor(editorTableCustomizerEd1);
    // Add, Remove and the two move buttons call operations under columnDefinitions, while the
    // Choose button calls choosePropertyName on the model itself.
    btnAdd.setOperationName("columnDefinitions.addColumnDefinition");
    btnRemove.setText("Remove");
    btnRemove.setIEditor(editorTableCustomizerEd1);
    btnRemove.setOperationName("columnDefinitions.removeSelectedColumnDefinitions");
    gridLayout2.setColumns(1);
    gridLayout2.setHgap(4);
    // Four rows by one column, one cell for each table button.
    gridLayout2.setRows(4);
    gridLayout2.setVgap(4);
    btnUp.setText("Move Up");
    btnUp.setIEditor(editorTableCustomizerEd1);
    btnUp.setOperationName("columnDefinitions.moveSelectedUp");
    btnDown.setText("Move Down");
    btnDown.setIEditor(editorTableCustomizerEd1);
    btnDown.setOperationName("columnDefinitions.moveSelectedDown");
    jLabel1.setText("Property Name:");
    btnChooseProperty.setText("Choose");
    btnChooseProperty.setIEditor(editorTableCustomizerEd1);
    btnChooseProperty.setOperationName("choosePropertyName");
    tfPropertyName.setIEditor(editorTableCustomizerEd1);
    // The text field shows and edits the model's propertyName next to the Choose button.
    tfPropertyName.setPropertyName("propertyName");
    tfPropertyName.setSizeStrategy(5);
    upperPanel.setLayout(gridBagLayout1);
    this.add(mainPanel, BorderLayout.CENTER);
    mainPanel.add(upperPanel, java.awt.BorderLayout.NORTH);
    upperPanel.add(jLabel1,
                   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(5, 8, 5, 0), 0, 0));
    upperPanel.add(tfPropertyName,
                   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(5, 5, 5, 0), 0, 0));
    upperPanel.add(btnChooseProperty,
                   new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.CENTER,
                                          GridBagConstraints.NONE,
                                          new Insets(5, 5, 5, 8), 0, 0));
    mainPanel.add(centerPanel, java.awt.BorderLayout.CENTER);
    centerPanel.add(jScrollPane1, java.awt.BorderLayout.CENTER);
    centerPanel.add(tableButtonPanel, java.awt.BorderLayout.EAST);
    jScrollPane1.getViewport().add(editorTable1, null);
    // jPanel1 sits inside a panel with the default FlowLayout, so the button grid keeps its
    // preferred height instead of stretching along the table.
    tableButtonPanel.add(jPanel1, null);
    jPanel1.add(btnAdd, null);
    jPanel1.add(btnRemove, null);
    jPanel1.add(btnUp, null);
    jPanel1.add(btnDown, null);
  }

  public void setObject(Object bean) {
    try {
      // A bean that is not an EditorTable throws a ClassCastException, which is caught and
      // reported.
      editorTableCustomizerEd1.setTable( (EditorTable) bean);
    }
    catch (Exception e) {
      handleException(e, "Can't open Customizer");
      Utilities.getGlobalExceptionHandler().handleException(
          "Can't open Customizer", e);
    }
  }

  /**
   * Writes the description, the message and the stack trace into one text, prints it to standard
   * error and shows it in a 400 by 400 scrollable dialog.
   */
  private void handleException(Throwable t, String description) {
    StringWriter out = new StringWriter();
    PrintWriter writer = new PrintWriter(out);

    writer.println(description);
    writer.println(t.getMessage());
    t.printStackTrace(writer);

    System.err.println(out.toString());
    JTextArea ta = new JTextArea(out.toString());
    JScrollPane scrollPane = new JScrollPane(ta);
    Dimension dim = new Dimension(400, 400);
    scrollPane.setPreferredSize(dim);
    scrollPane.setMaximumSize(dim);

    // The single Close option replaces the buttons the option type would give; a null parent, when
    // the panel is not in a window, makes Swing use its default frame.
    JOptionPane.showOptionDialog(
        this.getRootParent(),
        scrollPane,
        "Exception",
        JOptionPane.YES_NO_OPTION,
        JOptionPane.ERROR_MESSAGE,
        null,
        new String[] {"Close"},
        null
        );
  }

  /**
   * Walks up to the topmost container, for example the window holding this panel, or returns null
   * when the panel has no parent.
   */
  private Container getRootParent() {
    Container parent = getParent();
    while (parent != null && parent.getParent() != null) {
      parent = parent.getParent();
    }
    return parent;
  }

  private JPanel mainPanel = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JPanel upperPanel = new JPanel();
  private JPanel centerPanel = new JPanel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JScrollPane jScrollPane1 = new JScrollPane();
  public EditorTable editorTable1 = new EditorTable();
  private JPanel tableButtonPanel = new JPanel();
  private JPanel jPanel1 = new JPanel();
  private GridLayout gridLayout2 = new GridLayout();
  private EditorButton btnAdd = new EditorButton();
  private EditorButton btnRemove = new EditorButton();
  private EditorButton btnUp = new EditorButton();
  private EditorButton btnDown = new EditorButton();

  private JLabel jLabel1 = new JLabel();
  private EditorTextField tfPropertyName = new EditorTextField();
  private EditorButton btnChooseProperty = new EditorButton();

  /**
   * Each dialog is created on first use and kept for later calls.
   */
  ChoosePropertyDialog dlgChooseProperty;
  ChooseOperationDialog dlgChooseOperation;

  GridBagLayout gridBagLayout1 = new GridBagLayout();

  private String chooseColumnPropertyName(IEditor editor,
                                          String initialPropertyName,
                                          PropertyListEditor.PropertyFilter
                                          filter) {
    if (dlgChooseProperty == null) {
      dlgChooseProperty = new ChoosePropertyDialog();
    }
    // The editor, starting name and filter are reset on the dialog before each showing, so a
    // reused dialog starts from the current column.
    dlgChooseProperty.getPropertyListEditor().setIEditor(editor,
        initialPropertyName, filter);
    dlgChooseProperty.setVisible(true);
    // The name is read as soon as setVisible returns, which relies on the dialog holding control
    // until the user closes it.
    return dlgChooseProperty.getPropertyListEditor().getPropertyName();
  }

  private String chooseColumnOperationName(IEditor editor,
                                           String initialOperationName) {
    if (dlgChooseOperation == null) {
      dlgChooseOperation = new ChooseOperationDialog();
    }
    // Same pattern as the property chooser: reset the dialog's editor and starting name, show it,
    // then read the chosen operation name.
    dlgChooseOperation.getOperationListEditor().setIEditor(editor,
        initialOperationName);
    dlgChooseOperation.setVisible(true);
    return dlgChooseOperation.getOperationListEditor().getOperationName();
  }
}
