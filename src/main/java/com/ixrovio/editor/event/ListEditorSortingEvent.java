/*
 * Carries the SortStatus a list editor reports when its sorting changes, delivered through
 * ListEditorSortingListener.
 */
package com.ixrovio.editor.event;

import com.ixrovio.editor.SortStatus;

import java.util.EventObject;

public class ListEditorSortingEvent extends EventObject {
  
  private SortStatus sortStatus;

  public ListEditorSortingEvent(Object source, SortStatus sortStatus) {
    super(source);
    this.sortStatus = sortStatus;
  }

  public SortStatus getSortStatus() {
    return this.sortStatus;
  }

}
