package com.ixrovio.editor;

import com.ixrovio.editor.event.ListEditorSortingListener;

/**
 * Adds sorting on top of selection. sortBy takes the name of a property of the item objects and a
 * direction. getSortStatus and isSorted report the outcome.
 */
public interface ISortingListEditor extends ISelectingListEditor
{
  
  /** Returns the current SortStatus */
  public SortStatus getSortStatus();
  
  /** 
   * Returns true if the encapsulated Object is sorted.
   * @return true if the encapsulated Object is sorted.
   */
  public boolean isSorted();

  /** Sort according to the property method of the Object. */
  public void sortBy(String methodPropertyName, boolean ascending);
  
  /** Removes the given listener. */
  public void removeListEditorSortingListener
    (ListEditorSortingListener listener);

  /** Adds the given listener*/
  public void addListEditorSortingListener
    (ListEditorSortingListener listener);
  
  
}
