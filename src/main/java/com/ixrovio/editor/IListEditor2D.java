package com.ixrovio.editor;

import com.ixrovio.editor.event.ListEditor2DListener;
import com.ixrovio.editor.event.ListEditor2DSelectionListener;

/**
 * This does not extend IEditor. Editors are addressed by two coordinates, alone or wrapped in Pos,
 * and the interface has its own size, selection and listener methods. indexOf returns a Pos rather
 * than an int.
 */
public interface IListEditor2D
{

  /** A position inside the two-dimensional list. */
  static class Pos
  {
    /**
     * Pos and Dim are immutable and check nothing, so negative or out-of-range values are
     * accepted. Neither overrides equals or hashCode, so two instances with the same numbers
     * compare by identity.
     */
    public final int x;
    public final int y;

    /**
     * Stores the coordinates as given.
     */
    public Pos(int x, int y)
    {
      this.x = x;
      this.y = y;
    }
  }
  
  /** The dimension of the two-dimensional list. */
  static class Dim
  {
    /**
     * Keeps width and height as given. dimension() returns them together, while getXDimension and
     * getYDimension return them singly.
     */
    public final int width;
    public final int height;

    /**
     * Stores the dimension as given.
     */
    public Dim(int width, int height)
    {
      this.width = width;
      this.height = height;
    }
  }
  
  
  /** 
   * Return the number of IEditors which are currently in this listEditor.<br/>
   *
   * @return the number of IEditors in this list
   */
  public int size();
  
  /** Returns the dimension of this list. */
  public Dim dimension();
    
  /** Returns the size in x direction. */
  public int getXDimension();
  
  /** Returns the size in y direction. */
  public int getYDimension();

  /**
   * Returns the IEditor at the specified index.<br/>
   *
   * @return IEditor on specified index
   */
  public IEditor get(int x, int y);
  
  /** Returns the IEditor at the given position. */
  public IEditor get(Pos pos);

  /** 
   * Returns an array with all subordinate IEditors.
   * <br/>This array is a copy of setEditors (wherefore modification 
   * of the copy has no effect on this IListEditor
   * 
   * @param array shall be used as return value if big enouph - otherwise 
   *   a new array is created and returned
   * 
   * @return the subordinate IEditors
   */
  public IEditor[][] toArray(IEditor[][] array);

  /** 
   * Returns true if specified IEditor is in this list.<br/>
   * 
   * @return true if specified IEditor is in this list
   */
  public boolean contains(IEditor editor);
  
  /** Returns the position of the given IEditor. */
  public Pos indexOf(IEditor editor);

  /** 
   * Returns true if this editor is empty ({@link #size()}&nbsp;==&nbsp;0).<br/>
   *
   * @return true if this editor is empty
   */
  public boolean isEmpty();
  

  
  /**********************************************************************************
   *
   * FormattedResource specific Methods
   *
   */
  
  /** Adds a listener for 2D events. */
  public void addListEditorListener2D(ListEditor2DListener listener);

  /** Removes a listener for 2D events. */
  public void removeListEditorListener2D(ListEditor2DListener listener);
  
  /** 
   * Returns the (base) class of the items in the list.<br/>
   * (&nbsp;or Object for an untyped IListEditor&nbsp;)
   * 
   * @return the base class of the items in the list
   */
  public Class getItemClass();
  
  /************************
   * Selection  and "Cursor" -------------------------------------------------------
   *********************************************************************************/
  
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
  public boolean isSelected(int x, int y);
  
  /** Checks whether the given position is selected. */
  public boolean isSelected(Pos pos);
  
  /** 
   * Returns the number of selected rows.
   * 
   * @return the number of selected rows
   */
  public int getSelectionSize();
  
  /** 
   * @param selected - true for selected false for deselected
   */
  public void select(int x1, int y1, int x2, int y2, boolean selected);
  
  /** 
   * @param selected - true for selected false for deselected
   */
  public void select(Pos from, Pos to, boolean selected);
  
  /**
   * Modifies the selection state of the given row.
   * @param selected - true for selected false for deselected
   */
  public void select(int x, int y, boolean selected);
  
  /** Selects the given position. */
  public void select(Pos pos);
  
  /** 
   * Deselects all rows.
   */
  public void clearSelection();

  /** 
   * Removes the specified ListEditorSelectionListener.<br/>
   *
   * @see #addListEditor2DSelectionListener(ListEditor2DSelectionListener)
   * 
   * @param listener
   */
  public void removeListEditor2DSelectionListener
    (ListEditor2DSelectionListener listener);
  
  /** 
   * Adds the specified ListEditorSelectionListener.<br/>
   *
   * Listener is int this time only allowed on defined SignalCodes -
   *   other IEditors may be able to use another behaviour.<br/>
   */
  public void addListEditor2DSelectionListener
    (ListEditor2DSelectionListener listener);
  
  /** 
   * Returns the first row of the selection.
   * 
   * @return the first row of the selection
   */
  public IEditor getFirstSelectedEditor();
  
  /** 
   * Returns the last row of the selection.
   * 
   * @return the last row of the selection
   */
  public IEditor getLastSelectedEditor();
  
  /** 
   * Returns a array of the selected rows.
   * 
   * @return the selected rows
   */
  public IEditor[] getSelection();
}
