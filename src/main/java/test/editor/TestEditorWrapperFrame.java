package test.editor;

import com.ixrovio.editor.gui.EditorPropertiesPanel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.border.Border;

/**
 * Frame that shows one PersonEditor through an EditorPropertiesPanel.
 */
public class TestEditorWrapperFrame
    extends JFrame {
  private Border border1;
  private EditorPropertiesPanel testEditorPanel1 = new EditorPropertiesPanel();
  private PersonEditor personEditor1 = new PersonEditor();

  public TestEditorWrapperFrame() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    TestEditorWrapperFrame f = new TestEditorWrapperFrame();
    f.pack();
    f.setLocation(200, 200);
    f.show();
  }

  private void jbInit() throws Exception {
    this.border1 = BorderFactory.createEmptyBorder(20, 20, 20, 20);
    // The panel shows the editor's properties before it is added to the content pane.
    this.testEditorPanel1.setTargetEditor(this.personEditor1);
    this.getContentPane().add(this.testEditorPanel1, BorderLayout.CENTER);
  }
}
