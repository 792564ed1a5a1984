/*
 * Callbacks for editors added, removed, changed or replaced in a one-dimensional list editor, each
 * receiving a ListEditorEvent.
 */
package com.ixrovio.editor.event;

import java.util.EventListener;

public interface ListEditorListener  extends EventListener{

  public void editorsAdded(ListEditorEvent evt);

  public void editorsRemoved(ListEditorEvent evt);

  public void editorsChanged(ListEditorEvent evt);
  
  public void editorsReplaced(ListEditorEvent evt);

}
