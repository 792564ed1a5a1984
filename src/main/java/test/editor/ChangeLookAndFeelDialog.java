/*
 * Modal dialog for changing the Swing look and feel: a combo box bound to the lookAndFeel property
 * of a LookAndFeelEditor and an OK button bound to its applySelectedLookAndFeel operation. OK
 * disposes the dialog and, if a target window was given, runs updateComponentTreeUI on it so its
 * components pick up the new UI; Cancel only disposes. The constructor builds, packs and centers
 * the dialog.
 */
package test.editor;

import com.ixrovio.editor.gui.EditorButton;
import com.ixrovio.editor.gui.EditorComboBox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ChangeLookAndFeelDialog  extends JDialog {
  Window target;
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel mainFrame = new JPanel();
  EditorComboBox lookAndFeelCB = new EditorComboBox();
  JPanel buttonPanel = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel gridPanel = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  EditorButton okButton = new EditorButton();
  JButton cancelButton = new JButton();
  
  LookAndFeelEditor lookAndFeelOperator = new LookAndFeelEditor();

  /**Default constructor*/
  public ChangeLookAndFeelDialog() {
    // With a null target, OK refreshes no window's component tree.
    this(null,null);
  }

  /**Constructs with a Frame to be used as the parent of this Dialog*/
  public ChangeLookAndFeelDialog(JFrame frame, Window target) {
    super(frame, true);
    this.target=target;
    try {
      jbInit();
      pack();
      centerOnScreen();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Centers using the default toolkit's screen size; a 300x120 dialog on a 1920x1080 screen lands
   * at (810, 480). It must run after pack, which sets getWidth and getHeight.
   */
  protected void centerOnScreen()  {
    setLocation((Toolkit.getDefaultToolkit().getScreenSize().width - getWidth()) / 2,
        (Toolkit.getDefaultToolkit ().getScreenSize ().height - getHeight()) / 2);
  }

  void jbInit() throws Exception
  {
    
    
    panel1.setLayout(borderLayout1);
    buttonPanel.setLayout(flowLayout1);
    gridPanel.setLayout(gridLayout1);
    // The default GridLayout has one row, so OK and Cancel get equal widths with a 5-pixel gap
    // between them.
    gridLayout1.setHgap(5);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    okButton.setIEditor(lookAndFeelOperator);
    okButton.setOperationName("applySelectedLookAndFeel");
    okButton.setText("OK");
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    lookAndFeelCB.setIEditor(lookAndFeelOperator);
    lookAndFeelCB.setPropertyName("lookAndFeel");
    getContentPane().add(panel1);
    panel1.add(mainFrame, BorderLayout.CENTER);
    
    mainFrame.add(lookAndFeelCB, null);
    panel1.add(buttonPanel, BorderLayout.SOUTH);
    buttonPanel.add(gridPanel, null);
    gridPanel.add(okButton, null);
    gridPanel.add(cancelButton, null);
  }

  void okButton_actionPerformed(ActionEvent e) 
  {
    dispose();
    if (target != null)
      SwingUtilities.updateComponentTreeUI(target);
  }

  void cancelButton_actionPerformed(ActionEvent e) 
  {
    dispose();
  }
}
