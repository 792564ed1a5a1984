/*
 * Selection variant of ListEditor2DEvent, passed to ListEditor2DSelectionListener; it adds no
 * state and only forwards its source and position range.
 */
package com.ixrovio.editor.event;

import com.ixrovio.editor.IListEditor2D;

public class ListEditor2DSelectionEvent extends ListEditor2DEvent {
 
  public ListEditor2DSelectionEvent(Object source, 
                                    IListEditor2D.Pos intervallBegin, 
                                    IListEditor2D.Pos intervalEnd) {
    super(source,intervallBegin,intervalEnd);
  }
  
}
