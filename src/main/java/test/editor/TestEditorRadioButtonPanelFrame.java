/*
 * Opens a 400 by 400 frame at screen position 100,100, where a radio-button panel, a combo box and
 * a text field are all given the same PersonEditor and the same eyeColor property. A plain text
 * area with no editor sits beside them in a scroll pane. The frame sets its bounds after jbInit
 * instead of calling pack.
 */
package test.editor;

import com.ixrovio.editor.gui.EditorComboBox;
import com.ixrovio.editor.gui.EditorRadioButtonPanel;
import com.ixrovio.editor.gui.EditorTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TestEditorRadioButtonPanelFrame extends JFrame
{

  public static void main(String[] args)
  {
    TestEditorRadioButtonPanelFrame f = new TestEditorRadioButtonPanelFrame();
    f.show();
  }

  BorderLayout borderLayout1 = new BorderLayout();
  PersonEditor myPersonEditor1 = new PersonEditor();
  JPanel contentPanel = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  EditorRadioButtonPanel editorRadioButtonPanel1 = new EditorRadioButtonPanel();
  EditorComboBox editorComboBox1 = new EditorComboBox();
  EditorTextField editorTextField1 = new EditorTextField();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextArea jTextArea1 = new JTextArea();

  public TestEditorRadioButtonPanelFrame()
  {
    try
    {
      jbInit();
      // setBounds fixes both location and size, placing the window at x 100, y 100, 400 pixels
      // square, so no pack call is needed.
      this.setBounds(100,100,400,400);
    }
    catch(Exception e)
    {
      // An exception in jbInit skips setBounds as well, so the frame keeps its default bounds.
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    getContentPane().setLayout(borderLayout1);
    contentPanel.setLayout(gridBagLayout1);
    jLabel1.setText("Augenfarbe");
    editorRadioButtonPanel1.setIEditor(myPersonEditor1);
    editorRadioButtonPanel1.setPropertyName("eyeColor");
    editorComboBox1.setIEditor(myPersonEditor1);
    editorComboBox1.setPropertyName("eyeColor");
    // All three components name eyeColor on myPersonEditor1, so they all present the same property
    // of one editor.
    editorTextField1.setIEditor(myPersonEditor1);
    editorTextField1.setPropertyName("eyeColor");
    editorTextField1.setText("editorTextField1");
    jTextArea1.setText("jTextArea1");
    getContentPane().add(contentPanel, java.awt.BorderLayout.CENTER);
    // The label is at column 0, row 0; the radio panel and the scroll pane share row 0 in columns
    // 1 and 2, each with weight 1.0 both ways; the text field and combo box take rows 1 and 2 from
    // column 1, spanning two columns.
    contentPanel.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    contentPanel.add(editorTextField1, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    contentPanel.add(editorComboBox1, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 2, 2), 0, 0));
    contentPanel.add(jScrollPane1, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    contentPanel.add(editorRadioButtonPanel1,
             new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(2, 2, 2, 2), 0, 0));
    jScrollPane1.getViewport().add(jTextArea1);
  }
}
