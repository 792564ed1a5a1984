package com.ixrovio.editor.event;

import com.ixrovio.editor.EditorTreePath;
import com.ixrovio.editor.IEditor;

import javax.swing.event.TreeModelEvent;

/**
 * Describes a change of a tree editor: the path of the parent node and the indices and editors
 * of its changed children, or, for a structure change, the path of the changed subtree.
 */
public class TreeEditorEvent extends TreeModelEvent
{
  public TreeEditorEvent(Object source, EditorTreePath path, int[] childIndices, IEditor[] children)
  {
    super(source, path, childIndices, children);
  }

  public TreeEditorEvent(Object source, EditorTreePath path)
  {
    super(source, path);
  }

  public TreeEditorEvent(Object source, IEditor[] path)
  {
    super(source, new EditorTreePath(path));
  }

  public EditorTreePath getTreePath()
  {
    return (EditorTreePath) super.getTreePath();
  }

  public IEditor[] getChildren()
  {
    return (IEditor[]) children;
  }
}
