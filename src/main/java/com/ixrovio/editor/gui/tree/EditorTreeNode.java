package com.ixrovio.editor.gui.tree;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.comp.Utilities;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;

/**
 * A node of an EditorTreeModel: one editor of the tree editor. Two nodes of the same editor are
 * equal, so tree paths built at different times match.
 */
public class EditorTreeNode
{
  private final IEditor editor;

  private final EditorTreeDefinition definition;

  public EditorTreeNode(IEditor editor, EditorTreeDefinition definition)
  {
    this.editor = editor;
    this.definition = definition;
  }

  public IEditor getEditor()
  {
    return editor;
  }

  /**
   * The string of the handle property, which labels the node.
   */
  public String toString()
  {
    IProperty handle = Utilities.getProperty(editor, definition.getHandlePropertyName());
    if (handle instanceof IStringProperty)
      return ((IStringProperty) handle).getString();
    return handle == null ? "" : handle.toString();
  }

  public boolean equals(Object o)
  {
    return o instanceof EditorTreeNode && ((EditorTreeNode) o).editor == editor;
  }

  public int hashCode()
  {
    return System.identityHashCode(editor);
  }
}
