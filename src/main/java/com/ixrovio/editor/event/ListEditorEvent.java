/*
 * Base event for one-dimensional list editors, holding an index interval, an adjusting flag and
 * optionally the event that triggered it. The added, changed, removed, replaced and selection
 * events all extend it. The fields are package-visible, so classes in this package can read them
 * directly.
 */
package com.ixrovio.editor.event;

import java.util.EventObject;

public class ListEditorEvent extends EventObject {

  int     intervalBegin, intervalEnd;
  boolean isAdjusting;
  EventObject originalEvent;

  public ListEditorEvent(Object source, int intervalBegin, int intervalEnd, boolean isAdjusting) {
    super(source);
    this.intervalBegin = intervalBegin;
    this.intervalEnd = intervalEnd;
    this.isAdjusting = isAdjusting;
  }

  /**
   * Use this form to chain the originating event; the four-argument form leaves originalEvent
   * null, so getOriginalEvent returns null for it.
   */
  public ListEditorEvent(Object source, 
                         int intervalBegin, int intervalEnd, boolean isAdjusting,
                         EventObject originalEvent) {
    super(source);
    this.intervalBegin = intervalBegin;
    this.intervalEnd = intervalEnd;
    this.isAdjusting = isAdjusting;
    this.originalEvent = originalEvent;
  }

  public int getIntervalBegin() {
    return this.intervalBegin;
  }

  public int getIntervalEnd() {
    return this.intervalEnd;
  }

  public boolean isAdjusting() {
    return this.isAdjusting;
  }

  public EventObject getOriginalEvent() {
    return this.originalEvent;
  }

  public String toString() {
    return getClass().getName() +
    " intervalBegin=" + this.intervalBegin +
    ", intervalEnd=" + this.intervalEnd +
    ", isAdjusting=" + this.isAdjusting;
  }

}
