package com.ixrovio.editor;

import javax.swing.tree.TreePath;

/**
 * The path from the root of a tree editor to one of its editors.
 */
public class EditorTreePath extends TreePath
{
  public EditorTreePath(IEditor[] path)
  {
    super(path);
  }

  /**
   * A path that ends with last below parent; a null parent gives a path of last alone.
   */
  public EditorTreePath(EditorTreePath parent, IEditor last)
  {
    super(parent, last);
  }
}
