/*
 * Receives selection and deselection of index intervals in a list editor.
 */
package com.ixrovio.editor.event;

import java.util.EventListener;

public interface ListEditorSelectionListener extends EventListener {
    
  public void select(ListEditorSelectionEvent evt);
  
  public void deselect(ListEditorSelectionEvent evt);

}
