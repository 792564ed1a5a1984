/*
 * Demo window placing separator labels, a separator check box and an editor separator label in a
 * two-column GridBagLayout beside a plain button. The constructor builds the layout in jbInit,
 * sizes the window to 500x400 and centers it, printing any exception instead of propagating it.
 */
package test;

import com.ixrovio.editor.gui.EditorSeparatorLabel;
import com.ixrovio.gui.SeparatorCheckBox;
import com.ixrovio.gui.SeparatorLabel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class TestSeparatorFrame extends JFrame {
  public static void main(String[] args) {
    TestSeparatorFrame f=new TestSeparatorFrame();
    f.show();
  }
  public TestSeparatorFrame() {
    super();
    try {
      jbInit();
      setSize(500,400);
      setLocationRelativeTo(null);
      
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    jPanel1.setLayout(gridBagLayout1);
    editorSeparatorLabel1.setText("editorSeparatorLabel1");
    jButton1.setText("jButton1");
    separatorLabel2.setText("separatorLabel2");
    separatorLabel3.setText("separatorLabel3");
    getContentPane().add(jPanel1, BorderLayout.CENTER);
    separatorCheckBox1.setText("separatorCheckBox1");
    // Column 0 holds rows 0 to 3 (label, check box, editor label, button); column 1 holds
    // separatorLabel2 and separatorLabel3 in rows 1 and 2. Weight 1.0 with HORIZONTAL fill makes
    // this cell take spare width.
    jPanel1.add(separatorLabel1,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(2, 2, 2, 2), 0, 0));
    jPanel1.add(separatorCheckBox1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(2, 2, 2, 2), 0, 0));
    // Zero weight here still fills the column width, because column 0 already takes spare width
    // from rows 0 and 1.
    jPanel1.add(editorSeparatorLabel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(2, 2, 2, 2), 0, 0));
    // NONE keeps the button at its preferred size, left-aligned by WEST.
    jPanel1.add(jButton1, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(2, 2, 2, 2), 0, 0));
    jPanel1.add(separatorLabel2, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(2, 2, 2, 2), 0, 0));
    jPanel1.add(separatorLabel3, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(2, 2, 2, 2), 0, 0));
    separatorLabel1.setText("separatorLabel1");
  }
  /**
   * Field initializers run before the constructor body, so these exist when jbInit runs.
   */
  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  SeparatorLabel separatorLabel1 = new SeparatorLabel();
  SeparatorCheckBox separatorCheckBox1 = new SeparatorCheckBox();
  EditorSeparatorLabel editorSeparatorLabel1 = new EditorSeparatorLabel();
  JButton jButton1 = new JButton();
  SeparatorLabel separatorLabel2 = new SeparatorLabel();
  SeparatorLabel separatorLabel3 = new SeparatorLabel();
}
