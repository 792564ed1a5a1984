package test.editor;

import com.ixrovio.editor.event.TreeEditorEvent;
import com.ixrovio.editor.event.TreeEditorEventListener;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TEST_TreeEditor extends TestCase {

  // Main entry point for JUnit
  public static void main(String[] args) {
     TestRunner.run(suite());
  }

  public TEST_TreeEditor(String name) {
     super(name);
  }

  /**
   * Test Case initialization
   *
   * @see TestCase#setUp()
   */
  protected void setUp() {
  }


  /**
   * Test Case destruction
   *
   * @see TestCase#tearDown()
   */
  protected void tearDown() {
  }


  /**
   * Defines the test suite for this unit
   * @return the test case in form of a TestSuite
   */
  public static Test suite() {
    return new TestSuite(TEST_TreeEditor.class);
  }

  /**
   * Test the Basic functionality of an TreeEditor
   *
   */
  public void testBasic() throws Exception {
    FileTreeEditor fileTreeEd = new FileTreeEditor();
    // One-element array, because a local captured by the anonymous listener must be final but the
    // counter must change.
    final int[] inserted = new int[1];
    // The listener is registered before setRootDir and reload, so insert events from both are
    // counted.
    fileTreeEd.addTreeEditorEventListener(new TreeEditorEventListener() {
      public void treeNodesChanged(TreeEditorEvent e) {
      }
      public void treeNodesInserted(TreeEditorEvent e) {
        inserted[0]++;
      }
      public void treeNodesRemoved(TreeEditorEvent e) {
      }
      public void treeStructureChanged(TreeEditorEvent e) {
      }
    });

    // Root "/" makes the counts depend on the machine's filesystem. The test only prints the
    // values and asserts nothing.
    fileTreeEd.setRootDir("/");
    int childCount = fileTreeEd.size();

    fileTreeEd.reload();
    final int afterChildCount = fileTreeEd.size();
    System.out.println("childCount=" + childCount);
    System.out.println("afterChildCount=" + afterChildCount);
    System.out.println("inserted=" + inserted[0]);
  }

}
