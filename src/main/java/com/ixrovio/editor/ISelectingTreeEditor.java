package com.ixrovio.editor;

import com.ixrovio.editor.event.TreeEditorSelectionListener;

/**
 * A selecting Tree is a special interface that describes an Tree
 * data model with a selection. It normally ist used to define an interface
 * for models that acts as model for any JTree instance.
 *
 */
public interface ISelectingTreeEditor extends ISelectingListEditor, ITreeEditor 
{

  /** 
   * @param selected - true for selected false for deselected
   */
  public void selectChild(IEditor parent, int childIndex, boolean selected);
  
  /** 
   * @param selected - true for selected false for deselected
   */
  public void selectChildren(IEditor parent, boolean selected);
  
  
  /** 
   * Modifies the selection state of the given path.
   * @param selected - true for selected false for deselected
   */
  public void select(EditorTreePath path, boolean selected);
  
  
  /** 
   * Modifies the selection state of the given paths.
   * @param selected - true for selected false for deselected
   */
  public void select(EditorTreePath[] paths, boolean selected);
  
  
  /** 
   * Sets the selection to the given path.
   * @param path - the path that shall be selected with this call
   */
  public void setSelection(EditorTreePath path);
  
  
  /** 
   * Sets the selection to the given paths.
   * @param paths - the paths that shall be selected with this call
   */
  public void setSelection(EditorTreePath[] paths);
  
  
  /** 
   * Checks wheher one ore more childs of the given IEditor are selected.<br/>
   * 
   * @return true, if one ore more childs of the IEditor with given index 
   *   of the given parentEditor are selected.
   */
  public boolean isSelected(IEditor parent, int childIndex);
  
  
  /** 
   * Returns the amount of selected childs of the IEditors of the given
   * parentEditor.<br/>
   * 
   * @return  the amount of selected childs of the IEditors of the given
   *   parentEditor
   */
  public int getSelectionCount(IEditor parent);
  
  
  /** 
   * Removes the specified TreeSelectionListener.<br/>
   *
   * @see #addTreeEditorSelectionListener(TreeEditorSelectionListener)
   * 
   * @param listener
   */
  public void removeTreeEditorSelectionListener
    (TreeEditorSelectionListener listener);
  
  /** 
   * Adds the specified TreeSelectionListener.<br/>
   *
   * Listener is int this time only allowed on defined SignalCodes -
   *   other IEditors may be able to use another behaviour.<br/>
   */
  public void addTreeEditorSelectionListener
    (TreeEditorSelectionListener listener);
  
}
