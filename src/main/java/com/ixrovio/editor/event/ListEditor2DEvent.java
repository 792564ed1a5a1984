/*
 * Event describing a range in a two-dimensional list editor, bounded by begin and end positions of
 * type IListEditor2D.Pos. The positions are stored as given, and the selection event subclass
 * reuses them.
 */
package com.ixrovio.editor.event;

import com.ixrovio.editor.IListEditor2D;

import java.util.EventObject;

public class ListEditor2DEvent extends EventObject {

  IListEditor2D.Pos intervalBegin;
  IListEditor2D.Pos intervalEnd;

  public ListEditor2DEvent(Object source, 
                           IListEditor2D.Pos begin, 
                           IListEditor2D.Pos end) {
    super(source);
    this.intervalBegin = begin;
    this.intervalEnd = end;
  }

  public IListEditor2D.Pos getBegin() {
    return this.intervalBegin;
  }

  public IListEditor2D.Pos getEnd() {
    return this.intervalEnd;
  }

}
