package com.ixrovio.editor.gui.tree;

/**
 * Tells an EditorTree how to show a node: the property whose string labels the node, and the
 * image property (an IImageProperty) that gives its icon, or null for the default icon.
 */
public class EditorTreeDefinition
{
  private final String handlePropertyName;

  private final String imagePropertyName;

  public EditorTreeDefinition(String handlePropertyName)
  {
    this(handlePropertyName, null);
  }

  public EditorTreeDefinition(String handlePropertyName, String imagePropertyName)
  {
    this.handlePropertyName = handlePropertyName;
    this.imagePropertyName = imagePropertyName;
  }

  public String getHandlePropertyName()
  {
    return handlePropertyName;
  }

  public String getImagePropertyName()
  {
    return imagePropertyName;
  }
}
