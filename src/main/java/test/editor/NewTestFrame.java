/*
 * Builds a Swing window that puts one person list editor behind several views: a table on the
 * left, a tabbed pane of per-person panels on the right, and three buttons above the table that
 * run operations on that same list editor by name. All views share the single MyPersonListEditor
 * held in a field, so a change made through one view is made on the editor the others show. jbInit
 * wires the editor into each component first and only then assembles the panel tree. Closing the
 * window ends the process.
 */
package test.editor;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.EditorButton;
import com.ixrovio.editor.gui.EditorListTabbedPane2;
import com.ixrovio.editor.gui.EditorPanel;
import com.ixrovio.editor.gui.EditorTable;
import com.ixrovio.editor.gui.IEditorPanelFactory;
import com.ixrovio.editor.gui.TableModelColumnDefinition;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

public class NewTestFrame extends JFrame {
  private JPanel mainPanel = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JSplitPane jSplitPane1 = new JSplitPane();
  private JPanel leftPanel = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JPanel rightPanel = new JPanel();
  private BorderLayout borderLayout3 = new BorderLayout();
  /**
   * The one list editor that the table, the tabbed pane and all three buttons are bound to.
   */
  private MyPersonListEditor myPersonListEditor1 = new MyPersonListEditor();
  private EditorListTabbedPane2 editorListTabbedPane21 = new EditorListTabbedPane2();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private EditorTable editorTable1 = new EditorTable();
  private JPanel buttonPanel = new JPanel();
  private EditorButton btnAdd = new EditorButton();
  private EditorButton btnRemove = new EditorButton();
  EditorButton editorButton1 = new EditorButton();

  public NewTestFrame() {
    try {
      // Any exception from building the layout is printed and swallowed, so the frame is still
      // created but may be only partly assembled.
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    NewTestFrame f = new NewTestFrame();
    f.pack();
    f.show();
  }

  private void jbInit() throws Exception {
    mainPanel.setLayout(borderLayout1);
    leftPanel.setLayout(borderLayout2);
    rightPanel.setLayout(borderLayout3);
    editorListTabbedPane21.setCollectionEditor(myPersonListEditor1);
    editorListTabbedPane21.setTabHeaderPropertyName("firstname");
    // The factory builds one MyPersonEditorPanel per list item and rebinds an existing panel when
    // its item changes; both casts assume every item editor is a MyPersonEditor, otherwise a
    // ClassCastException is thrown.
    editorListTabbedPane21.setEditorPanelFactory(new IEditorPanelFactory() {
      public EditorPanel createPanelFor(IEditor editor) {
        MyPersonEditorPanel result = new MyPersonEditorPanel();
        result.setMyPersonEditor((MyPersonEditor)editor);
        return result;
      }
      public void updatePanelFor(EditorPanel panel, IEditor editor) {
        MyPersonEditorPanel mp = (MyPersonEditorPanel)panel;
        mp.setMyPersonEditor((MyPersonEditor)editor);
      }
    });
    editorTable1.setListEditor(myPersonListEditor1);
    // Each column is bound by property name to the list items: ids are right-aligned and first
    // names left-aligned.
    editorTable1.setColumnDefinitions(new TableModelColumnDefinition[]{
      new TableModelColumnDefinition("ID", "id", "", 100, SwingConstants.RIGHT, false, null)
      , new TableModelColumnDefinition("Firstname", "firstname", "", 100, SwingConstants.LEFT, false, null)});
    // Each button is tied to an operation of the list editor through the name it is given.
    btnAdd.setIEditor(myPersonListEditor1);
    btnAdd.setOperationName("addPerson");
    btnAdd.setText("+");
    btnRemove.setIEditor(myPersonListEditor1);
    btnRemove.setOperationName("removeSelectedPersons");
    btnRemove.setText("-");
    this.addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    editorButton1.setIEditor(myPersonListEditor1);
    editorButton1.setOperationName("testMe");
    editorButton1.setText("testMe");
    this.getContentPane().add(mainPanel, BorderLayout.CENTER);
    mainPanel.add(jSplitPane1, BorderLayout.CENTER);
    jSplitPane1.add(leftPanel, "left");
    leftPanel.add(jScrollPane1, BorderLayout.CENTER);
    leftPanel.add(buttonPanel, BorderLayout.NORTH);
    jScrollPane1.getViewport().add(editorTable1, null);
    jSplitPane1.add(rightPanel, "right");
    rightPanel.add(editorListTabbedPane21, BorderLayout.CENTER);
    buttonPanel.add(btnRemove, null);
    buttonPanel.add(btnAdd, null);
    buttonPanel.add(editorButton1, null);
    // Places the split divider 190 pixels from the left edge, which sets the starting width of the
    // table side.
    jSplitPane1.setDividerLocation(190);
  }

  void this_windowClosing(WindowEvent e) {
    System.exit(0);
  }
}
