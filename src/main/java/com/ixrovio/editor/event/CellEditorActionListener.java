/*
 * Callback interface receiving CellEditorActionEvent instances from cell editors.
 */
package com.ixrovio.editor.event;

import java.util.EventListener;

public interface CellEditorActionListener extends EventListener{
  
  public void cellActionPerformed(CellEditorActionEvent evt);
  
}
