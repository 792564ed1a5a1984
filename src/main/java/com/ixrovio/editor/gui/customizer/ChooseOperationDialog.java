/*
 * A dialog that shows an OperationListEditor in a table with Property and Class columns, plus a
 * combo for its exposeDepth option. The Ok button is an EditorButton bound to the list editor's
 * "apply" operation and also closes the dialog, while Cancel only closes it. Callers reach the
 * list editor through getOperationListEditor to fill it before showing the dialog and to read it
 * afterwards.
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

/**
 * <p>
 * A simple dialog which presents a
 *  {@link com.ixrovio.editor.gui.customizer.OperationListEditor}
 *   to choose an operation of an editor.
 * </p>
 *
 */
public class ChooseOperationDialog
  extends JDialog
{

  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Single model shared by the table, the depth combo and the Ok button.
   */
  private OperationListEditor operationListEditor1 = new OperationListEditor();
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

  public ChooseOperationDialog(Frame frame,
    String title, boolean modal)
  {
    super(frame, title, modal);

    try
    {
      jbInit();
      // pack must run before centerOnScreen, because centring uses getWidth and getHeight, which
      // stay zero until pack sizes the dialog.
      pack();

      centerOnScreen();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public ChooseOperationDialog()
  {
    // No owner frame and an empty title, which jbInit replaces; the dialog is modal.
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
    // Binds Ok to the list editor's operation named "apply".
    btnOk.setIEditor(operationListEditor1);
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
    gridLayout1.setHgap(4);
    gridLayout1.setVgap(4);
    editorTable1.setListEditor(operationListEditor1);
    // The two columns read each row's operationName and classname properties.
    editorTable1.setColumnDefinitions(new
      TableModelColumnDefinition[]
    {
      new TableModelColumnDefinition("Property",
                                     "operationName", "", 100,
        SwingConstants.LEFT, false, null),
        new TableModelColumnDefinition("Class",
                                       "classname", "", 100,
        SwingConstants.LEFT, false,
        null)

    }
    );
    editorComboBox1.setIEditor(operationListEditor1);
    editorComboBox1.setPropertyName("exposeDepth");
    jLabel1.setText("Exposed Depth:");
    this.setTitle("Choose an Operation");
    jScrollPane1.setPreferredSize(new Dimension(300, 300));
    this.getContentPane().add(panel1);
    panel1.add(mainPanel, java.awt.BorderLayout.CENTER);
    mainPanel.add(jScrollPane1, java.awt.BorderLayout.CENTER);
    mainPanel.add(buttonPanel, java.awt.BorderLayout.SOUTH);
    mainPanel.add(upperPanel, java.awt.BorderLayout.NORTH);
    jScrollPane1.getViewport().add(editorTable1, null);
    buttonPanel.add(gridPanel, null);
    gridPanel.add(btnOk, null);
    gridPanel.add(btnCancel, null);
    upperPanel.add(jLabel1, null);
    upperPanel.add(editorComboBox1, null);
  }

  /**
   * Places the dialog's top-left corner so it sits centred: on a 1920 by 1080 screen a 300 by 400
   * dialog goes to (810, 340). A dialog larger than the screen gets a negative offset.
   */
  protected void centerOnScreen()
  {
    this.setLocation( (Toolkit.getDefaultToolkit().getScreenSize().width -
                       getWidth()) / 2,
                     (Toolkit.getDefaultToolkit().getScreenSize().height -
                      getHeight()) / 2);
  }

  /**
   * Returns the live list editor used by the table, not a copy.
   */
  public OperationListEditor getOperationListEditor()
  {
    return operationListEditor1;
  }

  void btnOk_actionPerformed(ActionEvent e)
  {
    dispose();
  }

  /**
   * Closes the dialog without running any operation on the list editor.
   */
  void btnCancel_actionPerformed(ActionEvent e)
  {
    dispose();
  }

}
