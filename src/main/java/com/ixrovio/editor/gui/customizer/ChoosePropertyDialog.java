/*
 * Builds a modal picker that lists properties in a two-column table (name and class), with an
 * "Exposed Depth" combo box above and Ok/Cancel buttons below. The table, the combo box and the Ok
 * button are all bound to one shared PropertyListEditor. Callers reach that editor through
 * getPropertyListEditor to fill it before showing the dialog and to read it afterwards.
 * Construction lays out the widgets, packs, then centers, and both buttons end by disposing the
 * dialog.
 */
package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.gui.EditorButton;
import com.ixrovio.editor.gui.EditorComboBox;
import com.ixrovio.editor.gui.EditorTable;
import com.ixrovio.editor.gui.TableModelColumnDefinition;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class ChoosePropertyDialog extends JDialog 
{
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  private PropertyListEditor propertyListEditor1 = new PropertyListEditor();
  private JPanel mainPanel = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private EditorTable editorTable1 = new EditorTable();
  private JPanel buttonPanel = new JPanel();
  private JPanel upperPanel = new JPanel();
  private FlowLayout flowLayout1 = new FlowLayout();
  private JPanel gridPanel = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private EditorButton btnOk = new EditorButton();
  private JButton btnCancel = new JButton();
  private EditorComboBox editorComboBox1 = new EditorComboBox();
  private JLabel jLabel1 = new JLabel();

  public ChoosePropertyDialog(Frame frame, String title, boolean modal) 
  {
    // The title passed here is later replaced by the fixed title set in jbInit.
    super(frame, title, modal);
    try 
    {
      jbInit();
      // pack must come before centerOnScreen, which reads the packed width and height; before
      // packing, both are zero. A failure anywhere in this block is only printed, which can leave
      // a half-built dialog.
      pack();
      centerOnScreen();
    }
    catch (Exception ex) 
    {
      ex.printStackTrace();
    }
  }

  public ChoosePropertyDialog() 
  {
    // No owner frame, an empty title, and modal.
    this(null, "", true);
  }

  private void jbInit() throws Exception 
  {
    panel1.setLayout(borderLayout1);
    mainPanel.setLayout(borderLayout2);
    buttonPanel.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    gridPanel.setLayout(gridLayout1);
    btnOk.setText("Ok");
    btnOk.setIEditor(propertyListEditor1);
    btnOk.setOperationName("apply");
    btnOk.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        btnOk_actionPerformed(e);
      }
    });
    btnCancel.setText("Cancel");
    btnCancel.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        btnCancel_actionPerformed(e);
      }
    });
    // The default GridLayout puts both buttons in one row at equal width; these gaps space them
    // apart.
    gridLayout1.setHgap(4);
    gridLayout1.setVgap(4);
    editorTable1.setListEditor(propertyListEditor1);
    // Each row shows the item properties propertyName and classname, each column 100 wide and left
    // aligned.
    editorTable1.setColumnDefinitions(new TableModelColumnDefinition[]
      {
        new TableModelColumnDefinition("Property", "propertyName", "", 100, SwingConstants.LEFT, false, null),
        new TableModelColumnDefinition("Class", "classname", "", 100, SwingConstants.LEFT, false, null)
      });
    editorComboBox1.setIEditor(propertyListEditor1);
    // The combo box edits the list editor's exposeDepth property.
    editorComboBox1.setPropertyName("exposeDepth");
    jLabel1.setText("Exposed Depth:");
    this.setTitle("Choose a Property");
    // This preferred size sets how large pack makes the table area.
    jScrollPane1.setPreferredSize(new Dimension(300, 300));
    getContentPane().add(panel1);
    panel1.add(mainPanel, BorderLayout.CENTER);
    mainPanel.add(jScrollPane1, BorderLayout.CENTER);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    mainPanel.add(upperPanel, BorderLayout.NORTH);
    jScrollPane1.getViewport().add(editorTable1, null);
    buttonPanel.add(gridPanel, null);
    gridPanel.add(btnOk, null);
    gridPanel.add(btnCancel, null);
    upperPanel.add(jLabel1, null);
    upperPanel.add(editorComboBox1, null);
  }


  protected void centerOnScreen()
  {
    // Centers on the whole screen, not on the owner frame: a 1920x1080 screen and a 400x300 dialog
    // give (760, 390).
    this.setLocation(
        (Toolkit.getDefaultToolkit().getScreenSize().width - this.getWidth()) / 2,
        (Toolkit.getDefaultToolkit().getScreenSize().height - this.getHeight()) / 2);
  }

  public PropertyListEditor getPropertyListEditor()
  {
    return propertyListEditor1;
  }

  void btnOk_actionPerformed(ActionEvent e) 
  {
    this.dispose();
  }

  void btnCancel_actionPerformed(ActionEvent e) 
  {
    // Does the same as Ok, so neither handler itself changes the list editor's state.
    this.dispose();
  }

}
