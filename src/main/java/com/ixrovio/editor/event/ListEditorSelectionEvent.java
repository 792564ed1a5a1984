/*
 * Selection variant of ListEditorEvent with no extra state, created by ListEditorSelectionSupport.
 */
package com.ixrovio.editor.event;

public class ListEditorSelectionEvent extends ListEditorEvent {

  public ListEditorSelectionEvent(Object source, int intervallBegin, int intervalEnd, boolean isAdjusting) {
    super(source,intervallBegin,intervalEnd,isAdjusting);
  }
  
}
