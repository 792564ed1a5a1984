package com.ixrovio.editor;

import com.ixrovio.editor.event.ListEditorListener;

/**
 * An IListEditor is itself an IEditor. It has properties and operations of its own besides its
 * ordered items. indexOf gives -1 for an absent editor. containsAll also requires the items to
 * appear in the same order. toArray and toCollection return copies that are detached from the
 * list. isAdjusting is true while editors are being added or removed.
 */
public interface IListEditor extends IEditor
{

  /** 
   * Return the number of IEditors which are currently in this listEditor.<br/>
   *
   * @return the number of IEditors in this list
   */
  public int size();

  /** 
   * Returns the IEditors at the specified index.<br/>
   *
   * @return IEditor on specified index
   */
  public IEditor get(int index);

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
  public IEditor[] toArray(IEditor[] array);
  
  /** 
   * Returns true if specified IEditor is in this list.<br/>
   * 
   * @return true if specified IEditor is in this list
   */
  public boolean contains(IEditor editor);
  
  /**
   * Checks whether at least all items of the given IListEditor are contained in 
   * this IListEditor (in the same order) and returns true, if this is so.
   * @return true, if all items of the given IListEditor are contained in 
   *    this IListEditor (in the same order)
   */
  public boolean containsAll(IListEditor editors);

  /** 
   * Returns the index of the given IEditor or -1 if this IEditor is not
   * in this list.<br/>
   * 
   * @return the index of the given IEditor or -1 if this IEditor is not
   *         in this list
   */
  public int indexOf(IEditor editor);
  
  /** 
   * Returns true if this editor is empty ({@link #size()}&nbsp;==&nbsp;0).<br/>
   *
   * @return true if this editor is empty
   */
  public boolean isEmpty();
  
  /**
   * Returns a copy of this list editor as Collection. 
   * The Collection is not connected to this editor. Changes to the collection have 
   * no effect on this editor.
   * 
   * @return a copy of this list editor as Collection
   */
  public java.util.Collection toCollection();

  /************************************************************************************
   *
   *           Bean specific Methods
   *
   */
  
  /** 
   * Adds the specified ListEditorListener.<br/>
   *
   * Listener is int this time only allowed on defined SignalCodes -
   *   other IEditors may be able to use another behaviour.<br/>
   */
  public void addListEditorListener(ListEditorListener listener);
  
  /** 
   * Removes the specified ListEditorListener.<br/>
   *
   * Listener is int this time only allowed on defined SignalCodes -
   *   other IEditors may be able to use another behaviour.<br/>
   */
  public void removeListEditorListener(ListEditorListener listener);
  
  /**********************************************************************************
   *
   * FormattedResource specific Methods
   *
   */
  
  /** 
   * Returns the (base) class of the items in the list.<br/>
   * (&nbsp;or Object for an untyped IListEditor&nbsp;)
   * 
   * @return the base class of the items in the list
   */
  public Class getItemClass();
  
  /**
   * Returns a reference of the default IEditor for this list (i.e. 
   * the class that will be created by the factory).<br/>
   * To create a new instance, use this method like <br/>
   * <pre>
   * XY myObject = myList.createDefaultRowEditor()
   * </pre>
   * an so on.
   * This object can be modified and added to the list via the add methods.
   * 
   * @return the IEditor of this list type
   */
  public IEditor createDefaultRowEditor();
  
  /**
   * Returns whether this IListEditor is adjusted at the present moment.<br/>
   * This is the case, if an adding or removing of one or more IEditor is proceeding.
   * 
   * @return true, if this IListEditor is adjusted at the present moment, 
   *   otherwise false
   */
  public boolean isAdjusting();
  
}
