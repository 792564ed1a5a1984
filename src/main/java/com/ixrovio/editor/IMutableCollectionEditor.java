package com.ixrovio.editor;

/**
 * Adds clear and removal by index to IListEditor. remove(int) returns the removed editor.
 */
public interface IMutableCollectionEditor extends IListEditor
{

  /** 
   * Removes all subordinate IEditors from this IListEditor.
   */
  public void clear();
  
  /** 
   * 
   * @param index the index of the editor to remove
   * @return the removed IEditor
   */
  public IEditor remove(int index);

}
