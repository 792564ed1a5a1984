/*
 * Receives selection and deselection of position ranges in a two-dimensional list editor.
 */
package com.ixrovio.editor.event;

import java.util.EventListener;

public interface ListEditor2DSelectionListener extends EventListener {
    
  public void select(ListEditor2DSelectionEvent evt);
  
  public void deselect(ListEditor2DSelectionEvent evt);

}
