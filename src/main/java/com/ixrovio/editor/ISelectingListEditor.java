package com.ixrovio.editor;

import com.ixrovio.editor.event.ListEditorSelectionListener;

/**
 * Selection works on row indices. For selectRows and setSelectedRows, from may be larger than to.
 * select and selectRow change rows while keeping the rest of the selection, whereas setSelected
 * replaces it. getSelectedEditors returns a list editor, while getSelectedCollection returns a
 * collection. visitSelectedEditors hands each selected editor to an EditorVisitor, whose boolean
 * result decides whether iteration goes on.
 */
public interface ISelectingListEditor extends IListEditor
{
  
  /** 
   * Returns true, if one or more rows of this listeditor are selected.
   * Returns false, if no row is selected.
   * 
   * @return true, if one or more rows of this listeditor are selected. 
   * false, if no row is selected.
   */
  public boolean hasSelection();
  

  /** 
   * Checks whether the given row is selected and returns the result.
   * 
   * @return true if the given row is selected otherwise false 
   */
  public boolean isRowSelected(int row);
  
  
  /** 
   * Returns the number of selected rows.
   * 
   * @return the number of selected rows
   */
  public int getSelectionSize();
  
  
  /** 
   * @param from - the start row 
   * @param to - the end row (may be smaller than start row or bigger)
   * @param selected - true for selected false for deselected
   */
  public void selectRows(int from, int to, boolean selected);
  
  
  /**
   * Modifies the selection state of the given row.
   * @param selected - true for selected false for deselected
   */
  public void selectRow(int row, boolean selected);
  
  
  /** 
   * Sets the selection to the given row interval.
   * 
   * @param from - the start row 
   * @param to - the end row (may be smaller than start row or bigger)
   */
  public void setSelectedRows(int from, int to);
  
  
  /** 
   * Sets the selection to the given row.
   * 
   * @param row - the row that shall be selected with this call
   */
  public void setSelectedRow(int row);
  
  
  /** 
   * Deselects all rows.
   */
  public void clearSelection();
  
  
  /** 
   * Removes the specified ListEditorSelectionListener.<br/>
   *
   * @see #addListEditorSelectionListener(ListEditorSelectionListener)
   * 
   * @param listener
   */
  public void removeListEditorSelectionListener
    (ListEditorSelectionListener listener);
  
  /** 
   * Adds the specified ListEditorSelectionListener.<br/>
   *
   * Listener is int this time only allowed on defined SignalCodes -
   *   other IEditors may be able to use another behaviour.<br/>
   */
  public void addListEditorSelectionListener
    (ListEditorSelectionListener listener);
  
  /** 
   * Returns the first row of the selection.
   * 
   * @return the first row of the selection
   */
  public int getFirstSelectedRow();
  
  
  /** 
   * Returns the last row of the selection.
   * 
   * @return the last row of the selection
   */
  public int getLastSelectedRow();
  
  
  /**
   * Returns all IEditors in form of a new ListEditor, which are currently selected. 
   * This can be a view to the original ListEditor, a modification as well. 
   * The selection is not part of the ListEditor anymore.
   * For bulk operations on all Editors there will be the possibility to execute 
   * an operator on all items of the selection - these cases are conveniently 
   * solved by using method 
   * <code> 
   * visitSelectedEditors($someOperationOnIEditorImpliment) 
   * </code>
   * instead of the way above.
   * 
   * If the returned type is equal to the current ListEditor it is safe to use 
   * objects and added and they are present in the elder ListEditor.
   * 
   * @return IEditor of selected ListEditors
   */
  public IListEditor getSelectedEditors();
  
  /**
   * Returns a collection of all selected editors.
   * @return collection with all selected editores
   */
  public java.util.Collection getSelectedCollection();
  
  /** 
   * method to visit all selected Editors and act some commands on them
   * <br/><br/>
   * The visitor also decides, if a special operation on an editor is interessting.<br/>
   * The state of 'deciding' is corresponded to be "more" than only the value of a property
   * of the 'IEditor' itself, because - for instance - a vector of different objetcs which
   * points to an unique IEditor is responsible for this decission by dint of its index.
   * Then the behaviour depends on one of the properties inside the IEditor itself, but the 
   * visitor knows more than the property. 
   * ((the property holds an Integer, the Integer points to this IEditor, the visitor knows 
   * what are the specific attributes of this Integer (first or last within the List etc...  
   */
  public void visitSelectedEditors(EditorVisitor visitor);
  
  /**
   * selects or deselects the given editor
   */
  void selectEditor(IEditor editor, boolean selected);
  
}
