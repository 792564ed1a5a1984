/*
 * Test dialog placing one of each editor widget in a flow panel, with two list tabbed panes in a
 * grid bag strip above it. Only the text field is bound, to the serial property of a CarEditor;
 * the others get plain text or nothing. main builds it with a new, unshown owner Frame, changes
 * the close operation, sizes it to 400x400 and centers it.
 */
package test.editor;

import com.ixrovio.editor.gui.EditorButton;
import com.ixrovio.editor.gui.EditorCalendarComponent;
import com.ixrovio.editor.gui.EditorCheckBox;
import com.ixrovio.editor.gui.EditorComboBox;
import com.ixrovio.editor.gui.EditorLabel;
import com.ixrovio.editor.gui.EditorListTabbedPane;
import com.ixrovio.editor.gui.EditorListTabbedPane2;
import com.ixrovio.editor.gui.EditorTextField;
import com.ixrovio.gui.AbstractDialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class CarDialog extends AbstractDialog {
  public static void main(String[] args) {
    CarDialog dlg=new CarDialog();
    // Replaces the DISPOSE_ON_CLOSE the constructor set.
    dlg.setDefaultCloseOperation(JDialog.EXIT_ON_CLOSE);
    dlg.setSize(400,400);
    dlg.setLocationRelativeTo(null);
    dlg.setVisible(true);
    
  }
  
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  EditorTextField editorTextField1 = new EditorTextField();
  CarEditor carEditor1 = new CarEditor();
  EditorButton editorButton1 = new EditorButton();
  EditorCalendarComponent editorCalendarComponent1 = new EditorCalendarComponent();
  EditorCheckBox editorCheckBox1 = new EditorCheckBox();
  EditorComboBox editorComboBox1 = new EditorComboBox();
  EditorLabel editorLabel1 = new EditorLabel();
  JPanel jPanel2 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  EditorListTabbedPane editorListTabbedPane1 = new EditorListTabbedPane();
  EditorListTabbedPane2 editorListTabbedPane21 = new EditorListTabbedPane2();

  public CarDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      // pack computes a size from the layout, which main then replaces with setSize(400,400).
      pack();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  public CarDialog() {
    this(new Frame(), "CarDialog", false);
  }

  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    editorTextField1.setIEditor(carEditor1);
    // The name must match the serial LongProperty registered in CarEditor.
    editorTextField1.setPropertyName("serial");
    editorTextField1.setText("editorTextField1");
    editorButton1.setText("editorButton1");
    editorCheckBox1.setText("editorCheckBox1");
    editorLabel1.setText("editorLabel1");
    jPanel2.setLayout(gridBagLayout1);
    getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(editorTextField1);
    jPanel1.add(editorButton1);
    jPanel1.add(editorCalendarComponent1);
    jPanel1.add(editorCheckBox1);
    jPanel1.add(editorComboBox1);
    jPanel1.add(editorLabel1);
    panel1.add(jPanel2, BorderLayout.NORTH);
    // Both panes sit side by side in row 0, centered at their natural size enlarged by the ipadx
    // and ipady of 60, which add 60 pixels to width and to height.
    jPanel2.add(editorListTabbedPane1,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 0, 0, 0), 60, 60));
    jPanel2.add(editorListTabbedPane21, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 60, 60));
  }
}
