/*
 * Event that bundles an AWT action event with the editor and property name it belongs to, for
 * CellEditorActionListener implementations. All three values are stored as given and returned
 * unchanged.
 */
package com.ixrovio.editor.event;

import com.ixrovio.editor.IEditor;

import java.awt.event.ActionEvent;
import java.util.EventObject;

public class CellEditorActionEvent extends EventObject {
  
  private ActionEvent event;
  private IEditor editor;
  private String propertyName;

  public CellEditorActionEvent(Object source, ActionEvent evt, IEditor editor, String propertyName) {
    super(source);
    this.event = evt;
    this.editor = editor;
    this.propertyName = propertyName;
  }
  
  public ActionEvent getActionEvent() {
    return this.event;
  }
  
  public IEditor getIEditor() {
    return this.editor;
  }
  
  public String getPropertyName() {
    return this.propertyName;
  }

}
