package com.ixrovio.editor;

/**
 * Editors can be removed either by value, which drops every occurrence, or by position, which
 * returns the removed editor. put places an editor at a position.
 */
public interface IMutableListEditor2D extends IListEditor2D
{

  /** 
   * Removes all occurrences of the specified element from this IListEditor.<br/>
   *
   * @param editor - the editor to be removed from this IGrid, if present
   * 
   * @return true, if this IGrid contained the specified element
   */
  public boolean remove(IEditor editor);
  
  /** Puts the given IEditor at the given coordinates. */
  public void put(int x, int y, IEditor editor);
  
  /** Puts the given IEditor at the given position. */
  public void put(Pos pos, IEditor editor);
  
  /**
   * Puts all IEditors of the given list into this one.
   *
   * @param editors - IListEditor containing elements to be added to this 
   *   IGrid.
   */
  public void putAll(IListEditor2D editors);

  /**
   * Removes the IEditor from the given position an returns it as result.
   * 
   * @param x
   * @param y
   * @return The IEditor, which has been removed.
   */
  IEditor remove(int x, int y);
  
  /**
   * Removes the IEditor from the given position an returns it as result.
   * 
   * @param pos
   * @return The IEditor, which has been removed.
   */
  IEditor remove(Pos pos);
  
}
