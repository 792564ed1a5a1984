/*
 * Marks an interval of editors added to a list editor. It adds no state and offers both
 * ListEditorEvent constructor forms, with and without an originating event.
 */
package com.ixrovio.editor.event;

import java.util.EventObject;

public class ListEditorItemsAddedEvent extends ListEditorEvent {

  public ListEditorItemsAddedEvent(Object source,
                                   int intervalBegin, int intervalEnd, boolean isAdjusting) {
    super(source, intervalBegin, intervalEnd, isAdjusting);
  }

  public ListEditorItemsAddedEvent(Object source,
                                   int intervalBegin, int intervalEnd, boolean isAdjusting,
                                   EventObject originalEvent) {
    super(source, intervalBegin, intervalEnd, isAdjusting, originalEvent);
  }

}
