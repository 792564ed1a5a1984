/*
 * Marks an interval of editors replaced in a list editor and carries the replaced editors,
 * supplied either as an array or as a collection.
 */
package com.ixrovio.editor.event;

import com.ixrovio.editor.IEditor;

import java.util.Collection;

public class ListEditorItemsReplacedEvent extends ListEditorEvent {
 
  private IEditor[] replacedEditors;
  private Collection replacedEditorsAsList;

  public ListEditorItemsReplacedEvent(Object source,
                                   int intervallBegin, int intervallEnd,
                                   IEditor[] replacedEditors, boolean isAdjusting) {
    super(source, intervallBegin, intervallEnd, isAdjusting);
    this.replacedEditors = replacedEditors;
  }
  
  public ListEditorItemsReplacedEvent(Object source,
    int intervallBegin, int intervallEnd,
    Collection replacedEditors, boolean isAdjusting) {
    super(source, intervallBegin, intervallEnd, isAdjusting);
    this.replacedEditorsAsList = replacedEditors;
  }
  
  /**
   * Returns the constructor's collection; it is null after the array constructor or once
   * getReplacedEditors has converted it.
   */
  public Collection getReplacedEditorsReference() {
    return this.replacedEditorsAsList;
  }

  /**
   * On the first call a supplied collection becomes an array and the collection is dropped, so
   * repeated calls return the same array.
   */
  public IEditor[] getReplacedEditors() {
    if(this.replacedEditorsAsList != null) {
      this.replacedEditors = (IEditor[])
      this.replacedEditorsAsList.toArray(new IEditor[this.replacedEditorsAsList.size()]);
      this.replacedEditorsAsList = null;
    }
    return this.replacedEditors;
  }
  
}
