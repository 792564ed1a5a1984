/*
 * Marks an interval of editors whose content changed in a list editor. It only forwards to
 * ListEditorEvent, with or without an originating event.
 */
package com.ixrovio.editor.event;

import java.util.EventObject;

public class ListEditorItemsChangedEvent extends ListEditorEvent {

  public ListEditorItemsChangedEvent(Object source,
                                     int intervalBegin, int intervalEnd, boolean isAdjusting) {
    super(source, intervalBegin, intervalEnd, isAdjusting);
  }

  public ListEditorItemsChangedEvent(Object source,
                                     int intervalBegin, int intervalEnd, boolean isAdjusting,
                                     EventObject originalEvent) {
    super(source, intervalBegin, intervalEnd, isAdjusting, originalEvent);
  }

}
