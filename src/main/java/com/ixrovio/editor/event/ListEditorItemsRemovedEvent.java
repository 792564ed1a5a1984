/*
 * Marks an interval of editors removed from a list editor and carries the removed editors,
 * supplied either as an array or as a collection.
 */
package com.ixrovio.editor.event;

import com.ixrovio.editor.IEditor;

import java.util.Collection;

public class ListEditorItemsRemovedEvent extends ListEditorEvent {

  private IEditor[] removedEditors;
  private Collection removedEditorsAsList;

  public ListEditorItemsRemovedEvent(Object source,
                                     int intervallBegin, int intervallEnd,
                                     IEditor[] removedEditors, boolean isAdjusting) {
    super(source, intervallBegin, intervallEnd, isAdjusting);
    this.removedEditors = removedEditors;
  }

  public ListEditorItemsRemovedEvent(Object source,
    int intervallBegin, int intervallEnd,
    Collection removedEditors, boolean isAdjusting) {
    super(source, intervallBegin, intervallEnd, isAdjusting);
    this.removedEditorsAsList = removedEditors;
  }

  /**
   * Returns the collection given to the constructor; it is null when the array constructor was
   * used or after getRemovedEditors has converted it.
   */
  public Collection getRemovedEditorsReference() {
    return this.removedEditorsAsList;
  }

  /**
   * On the first call a supplied collection is turned into an array and then dropped, so later
   * calls return that same array.
   */
  public IEditor[] getRemovedEditors() {
    if(this.removedEditorsAsList != null) {
      this.removedEditors = (IEditor[])
      this.removedEditorsAsList.toArray(new IEditor[this.removedEditorsAsList.size()]);
      this.removedEditorsAsList = null;
    }
    return this.removedEditors;
  }

}
