/*
 * Adapts a tree editor to Swing's TreeModel. Each query unwraps its EditorTreeNode arguments to
 * editors, asks the tree editor, and wraps any editor it returns in a new EditorTreeNode built
 * with the shared definition. The constructor registers one listener on the tree editor. That
 * listener turns each TreeEditorEvent into a TreeModelEvent with node paths and node children,
 * then hands it to all TreeModelListeners registered here. Because nodes are created anew on every
 * call, paths built at different times match only because EditorTreeNode compares nodes by editor
 * identity.
 */
package com.ixrovio.editor.gui.tree;

import com.ixrovio.editor.EditorTreePath;
import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.ITreeEditor;
import com.ixrovio.editor.event.TreeEditorEvent;
import com.ixrovio.editor.event.TreeEditorEventListener;
import com.ixrovio.editor.gui.comp.Utilities;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A TreeModel over a tree editor. Its nodes are EditorTreeNodes; the tree editor's events are
 * passed on as TreeModelEvents, so a JTree follows every change.
 */
public class EditorTreeModel implements TreeModel
{
  protected final ITreeEditor treeEditor;

  protected final EditorTreeDefinition definition;

  private final EventListenerList listeners = new EventListenerList();

  /**
   * Each method converts the editor event once and gives that same event object to all listeners.
   */
  private final TreeEditorEventListener treeEditorListener = new TreeEditorEventListener()
  {
    public void treeNodesChanged(TreeEditorEvent e)
    {
      TreeModelEvent event = toModelEvent(e);
      // getListeners returns a new array, so a listener that removes itself during dispatch does
      // not disturb this loop.
      TreeModelListener[] l = listeners.getListeners(TreeModelListener.class);
      for (int i = 0; i < l.length; i++)
        l[i].treeNodesChanged(event);
    }

    public void treeNodesInserted(TreeEditorEvent e)
    {
      TreeModelEvent event = toModelEvent(e);
      TreeModelListener[] l = listeners.getListeners(TreeModelListener.class);
      for (int i = 0; i < l.length; i++)
        l[i].treeNodesInserted(event);
    }

    public void treeNodesRemoved(TreeEditorEvent e)
    {
      TreeModelEvent event = toModelEvent(e);
      TreeModelListener[] l = listeners.getListeners(TreeModelListener.class);
      for (int i = 0; i < l.length; i++)
        l[i].treeNodesRemoved(event);
    }

    public void treeStructureChanged(TreeEditorEvent e)
    {
      // A change at the root (a new root, or none) is reported for the current root, or with no
      // path when the tree is empty.
      TreePath path = e.getTreePath().getPathCount() == 1 ? (getRoot() == null ? null : new TreePath(getRoot()))
          : toNodePath(e.getTreePath());
      // The event carries only a path and no children, which tells a JTree to reload the whole
      // subtree below that path.
      TreeModelEvent event = new TreeModelEvent(EditorTreeModel.this, path);
      TreeModelListener[] l = listeners.getListeners(TreeModelListener.class);
      for (int i = 0; i < l.length; i++)
        l[i].treeStructureChanged(event);
    }
  };

  public EditorTreeModel(ITreeEditor treeEditor, EditorTreeDefinition definition)
  {
    this.treeEditor = treeEditor;
    this.definition = definition;
    // Registered here, so the model follows the tree editor's changes from its creation on.
    treeEditor.addTreeEditorEventListener(treeEditorListener);
  }

  /**
   * Each call builds a new node; a null editor, such as the missing root of an empty tree, maps to
   * null.
   */
  protected EditorTreeNode toNode(IEditor editor)
  {
    return editor == null ? null : new EditorTreeNode(editor, definition);
  }

  protected IEditor toEditor(Object node)
  {
    // The cast requires that any non-null node passed in is an EditorTreeNode; any other object
    // throws ClassCastException.
    return node == null ? null : ((EditorTreeNode) node).getEditor();
  }

  /**
   * The path of nodes along the editors of the given path.
   */
  protected TreePath toNodePath(EditorTreePath path)
  {
    if (path == null)
      return null;
    // One node per editor, in the same order from root to last; for example, a path of root,
    // folder and file gives a TreePath of three nodes.
    Object[] nodes = new Object[path.getPathCount()];
    for (int i = 0; i < nodes.length; i++)
      nodes[i] = toNode((IEditor) path.getPathComponent(i));
    return new TreePath(nodes);
  }

  private TreeModelEvent toModelEvent(TreeEditorEvent e)
  {
    IEditor[] children = e.getChildren();
    // A child array stays null for events without children, and the child indices pass through
    // unchanged, so indices and nodes stay paired by position.
    Object[] nodes = null;
    if (children != null)
    {
      nodes = new Object[children.length];
      for (int i = 0; i < children.length; i++)
        nodes[i] = toNode(children[i]);
    }
    return new TreeModelEvent(this, toNodePath(e.getTreePath()), e.getChildIndices(), nodes);
  }

  /**
   * The editor of the last node of the path, or null.
   */
  public IEditor getEditorAt(TreePath path)
  {
    return path == null ? null : toEditor(path.getLastPathComponent());
  }

  public Object getRoot()
  {
    // Returns null when the tree editor has no root.
    return toNode(treeEditor.getRoot());
  }

  public Object getChild(Object parent, int index)
  {
    return toNode(treeEditor.getChild(toEditor(parent), index));
  }

  public int getChildCount(Object parent)
  {
    return treeEditor.getChildCount(toEditor(parent));
  }

  public boolean isLeaf(Object node)
  {
    return treeEditor.isLeaf(toEditor(node));
  }

  public int getIndexOfChild(Object parent, Object child)
  {
    // A null parent or child gives -1, TreeModel's value for "not a child", without asking the
    // tree editor.
    if (parent == null || child == null)
      return -1;
    return treeEditor.getIndexOfChild(toEditor(parent), toEditor(child));
  }

  /**
   * An edited label is written into the node's handle property.
   */
  public void valueForPathChanged(TreePath path, Object newValue)
  {
    IProperty handle = Utilities.getProperty(getEditorAt(path), definition.getHandlePropertyName());
    // If the handle property is missing or is not a string property, the edited label is dropped;
    // a null value is written as a null string.
    if (handle instanceof IStringProperty)
      ((IStringProperty) handle).setString(newValue == null ? null : newValue.toString());
  }

  public void addTreeModelListener(TreeModelListener l)
  {
    listeners.add(TreeModelListener.class, l);
  }

  public void removeTreeModelListener(TreeModelListener l)
  {
    listeners.remove(TreeModelListener.class, l);
  }
}
