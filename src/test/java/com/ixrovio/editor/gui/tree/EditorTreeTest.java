/*
 * JUnit tests checking that an EditorTree stays in step with the tree editor behind it. They check
 * that children added to or removed from the editor show up in the tree model and its row count,
 * that selection passes both ways, and that renaming a node's "name" property fires a
 * nodes-changed event carrying the new label. They also check that selection still works after the
 * tree definition is replaced. The tree tests build their tree through one helper, while one test
 * checks a file tree editor's selectedFile property without any tree.
 */
package com.ixrovio.editor.gui.tree;

import static com.ixrovio.editor.ModelTest.named;
import static org.junit.Assert.*;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.SelectingTreeEditor;
import com.ixrovio.editor.TreeEditor;
import com.ixrovio.editor.gui.EditorTree;
import com.ixrovio.editor.property.StringProperty;

import java.util.ArrayList;
import java.util.List;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import org.junit.Test;
import test.editor.FileEditor;
import test.editor.FileTreeEditor;

public class EditorTreeTest
{
  /**
   * Sets the editor before the definition that labels nodes by their "name" property, so the
   * definition applies to a tree that already has a model.
   */
  static EditorTree tree(TreeEditor editor)
  {
    EditorTree tree = new EditorTree();
    tree.setTreeEditor(editor);
    tree.setEditorTreeDefinition(new EditorTreeDefinition("name"));
    return tree;
  }

  @Test
  public void treeFollowsAddedAndRemovedChildren()
  {
    SelectingTreeEditor editor = new SelectingTreeEditor(named("root"));
    Editor folder = named("folder"), file = named("file");
    editor.addChild(editor.getRoot(), folder);
    EditorTree tree = tree(editor);
    // Expanding the root makes folder row 1; the file is added only after the tree exists, so the
    // model has to learn of it from the editor's change, not at build time.
    tree.expandRow(0);
    editor.addChild(folder, file);
    TreeModel model = tree.getModel();
    Object folderNode = model.getChild(model.getRoot(), 0);
    assertEquals("folder", folderNode.toString());
    assertEquals(1, model.getChildCount(folderNode));
    assertSame(file, ((EditorTreeNode) model.getChild(folderNode, 0)).getEditor());
    tree.expandRow(1);
    // Rows are root, folder and file once the folder at row 1 is expanded.
    assertEquals(3, tree.getRowCount());
    editor.removeChild(folder, file);
    assertEquals(0, model.getChildCount(folderNode));
    // Removing the file from the editor must drop both the model child and its visible row,
    // leaving root and folder.
    assertEquals(2, tree.getRowCount());
  }

  @Test
  public void treeAndEditorSelectTogether()
  {
    SelectingTreeEditor editor = new SelectingTreeEditor(named("root"));
    Editor a = named("a"), b = named("b");
    editor.addChild(editor.getRoot(), a);
    editor.addChild(editor.getRoot(), b);
    EditorTree tree = tree(editor);
    tree.expandRow(0);
    // With the root expanded the rows are root 0, a 1 and b 2, so row 2 selects b and the editor
    // must follow.
    tree.setSelectionRow(2);
    assertEquals(1, editor.getSelectionSize());
    assertSame(b, editor.get(editor.getFirstSelectedRow()));
    // The other direction: a selection made in the editor must move the tree's single selection
    // path to a.
    editor.setSelectedRow(editor.indexOf(a));
    assertSame(a, tree.getEditorTreeModel().getEditorAt(tree.getSelectionPath()));
    assertEquals(1, tree.getSelectionCount());
  }

  @Test
  public void nodeLabelFollowsItsHandleProperty()
  {
    SelectingTreeEditor editor = new SelectingTreeEditor(named("root"));
    Editor a = named("a");
    editor.addChild(editor.getRoot(), a);
    EditorTree tree = tree(editor);
    // Records the first changed node of each nodes-changed event.
    List changed = new ArrayList();
    tree.getModel().addTreeModelListener(new TreeModelListener()
    {
      public void treeNodesChanged(TreeModelEvent e) { changed.add(e.getChildren()[0]); }
      public void treeNodesInserted(TreeModelEvent e) {}
      public void treeNodesRemoved(TreeModelEvent e) {}
      public void treeStructureChanged(TreeModelEvent e) {}
    });
    ((StringProperty) a.getProperty("name")).setString("renamed");
    assertFalse(changed.isEmpty());
    assertEquals("renamed", changed.get(0).toString());
    // Builds a path from the root to the renamed node and asks the tree for its text, which must
    // come from the changed property.
    TreePath path = new TreePath(new Object[] {tree.getModel().getRoot(), changed.get(0)});
    assertEquals("renamed", tree.convertValueToText(path.getLastPathComponent(), false, false, true, 1, false));
  }

  @Test
  public void selectingThePlainRootOfAFileTreeKeepsTheSelectedFile()
  {
    FileTreeEditor editor = new FileTreeEditor();
    // Selecting row 0, the root, must leave the selectedFile property without an editor.
    editor.setSelectedRow(0);
    assertNull(((com.ixrovio.editor.property.IEditorProperty) editor.getProperty("selectedFile")).getEditor());
  }

  @Test
  public void treeStillSelectsAfterItsDefinitionIsReplaced()
  {
    TreeEditor editor = new TreeEditor(named("root"));
    editor.addChild(editor.getRoot(), named("a"));
    EditorTree tree = tree(editor);
    // Replacing the definition with one whose second argument is null must not stop the tree from
    // taking a selection.
    tree.setEditorTreeDefinition(new EditorTreeDefinition("name", null));
    tree.setSelectionRow(0);
    assertEquals(1, tree.getSelectionCount());
  }
}
