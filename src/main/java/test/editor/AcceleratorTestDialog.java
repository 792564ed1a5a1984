/*
 * Test dialog with three editor buttons bound by operation name to the foo, bar and dummy
 * operations of one shared AcceleratorTestEd. main builds it with a new, unshown owner Frame, then
 * sizes, centers and shows it; closing the window exits the JVM.
 */
package test.editor;

import com.ixrovio.editor.gui.EditorButton;
import com.ixrovio.gui.AbstractDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JPanel;

public class AcceleratorTestDialog extends AbstractDialog {
  public static void main(String[] args) {
    JButton b=new JButton();
    InputMap inputMap=b.getInputMap();
    inputMap.allKeys();
    
    AcceleratorTestDialog dlg=new AcceleratorTestDialog();
    dlg.setSize(500,500);
    dlg.centerOnScreen();
    dlg.show();
  }
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel mainPanel = new JPanel();
  EditorButton editorButton1 = new EditorButton();
  AcceleratorTestEd acceleratorTestEd1 = new AcceleratorTestEd();
  EditorButton editorButton2 = new EditorButton();
  EditorButton editorButton3 = new EditorButton();
  FlowLayout flowLayout1 = new FlowLayout();

  public AcceleratorTestDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      // pack sizes the dialog to its content, but main later overrides that with setSize(500,500).
      pack();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  public AcceleratorTestDialog() {
    this(new Frame(), "AcceleratorTestDialog", false);
  }

  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    mainPanel.setLayout(flowLayout1);
    // Each operation name must match an Operation registered in AcceleratorTestEd; there "foo"
    // gets mnemonic F and "bar" the control-B keystroke.
    editorButton1.setIEditor(acceleratorTestEd1);
    editorButton1.setOperationName("foo");
    // windowClosing still fires under DISPOSE_ON_CLOSE, so System.exit ends the whole program, not
    // just this dialog.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    editorButton2.setIEditor(acceleratorTestEd1);
    editorButton2.setOperationName("bar");
    editorButton3.setIEditor(acceleratorTestEd1);
    editorButton3.setOperationName("dummy");
    getContentPane().add(panel1);
    panel1.add(mainPanel, BorderLayout.CENTER);
    mainPanel.add(editorButton1, null);
    mainPanel.add(editorButton2, null);
    mainPanel.add(editorButton3, null);
  }

  public void this_windowClosing(WindowEvent e) {
    System.exit(0);
  }
}
