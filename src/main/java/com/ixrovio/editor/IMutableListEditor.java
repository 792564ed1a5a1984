package com.ixrovio.editor;

/**
 * add(int, IEditor) inserts at an index, and add(IEditor) appends. remove(IEditor) drops every
 * occurrence and reports whether any existed. set returns the editor it replaced. addAll is
 * undefined when given this same list.
 */
public interface IMutableListEditor extends IMutableCollectionEditor
{

  /** 
   * Inserts an IEditor to the specified index.
   * 
   * @param index - the index of the object that shall be inserted
   * @param editor - the editor to insert
   */
  public void add(int index, IEditor editor);

  /** 
   * Appends an IEditor to the end of this IListEditor.
   * 
   * @param editor - the editor to append
   */
  public void add(IEditor editor);

  /** 
   * Appends all of the IEditors in the specified IListEditor to the end
   * of this IListEditor, in the order that they are returned by the 
   * specified IListEditors's Iterator.
   * <br/>The behaviour of this operation is undefined if the specified 
   *   IListEditor is modified while this operation is in progress -
   *   this includes modification of the ordering.
   * <br/>Accordingly if editors is this IListEditor, then the behavior of 
   *   this call is undefined.
   * 
   * @param editors - IListEditor containing elements to be added to this 
   *   IListEditor.
   */
  public void addAll(IListEditor editors);

  /** 
   * Removes all occurrences of the specified element from this IListEditor.<br/>
   *
   * @param editor - the editor to be removed from this IListEditor, if present
   * 
   * @return true, if this IListEditor contained the specified element
   */
  public boolean remove(IEditor editor);

  /** 
   * Replaces the given IEditor at the given index with the given IEditor.
   * 
   * @param index the index of the item to replace
   * @param newEditor the new IEditor
   * @return the old IEditor, which has been replaced
   */
  public IEditor set(int index, IEditor newEditor);

}
