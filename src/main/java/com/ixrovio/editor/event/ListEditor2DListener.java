/*
 * Callbacks for editors added, removed, changed or replaced in a two-dimensional list.
 */
package com.ixrovio.editor.event;

public interface ListEditor2DListener  {

  public void editorsAdded(ListEditor2DEvent evt);

  public void editorsRemoved(ListEditor2DEvent evt);

  public void editorsChanged(ListEditor2DEvent evt);
  
  public void editorsReplaced(ListEditor2DEvent evt);

}
