/*
 * Resolves a dotted operation path against an IEditor and hands the resulting operation to a
 * subclass through setOperation. Each segment before the last names an editor property whose
 * editor is followed. The binder listens on every property it passes, and when any of them reports
 * a change of editor value it disconnects and resolves the whole path again. Setting the editor or
 * the operation name likewise disconnects first and then connects.
 */
package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IOperation;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.property.IEditorProperty;

import java.util.Iterator;
import java.util.LinkedList;

public abstract class OperationComponentBinder {

  PropertyListener propertyListener = new WeakPropertyListener() {


    public void valueChange(PropertyValueChangeEvent e) {

      // if an object in the path has changed, just resubscribe
      if ((e.getNewValue() instanceof IEditor) ||
          (e.getOldValue() instanceof IEditor)) {
        disconnect();
        connect();
      }
    }

    public void attributesChanged(PropertyAttributesChangeEvent e) {
    }
  };

  private LinkedList properties = new LinkedList();
  protected IEditor editor;
  protected String operationName;
  private boolean connected = false;

  public OperationComponentBinder() {
  }

  /**
   * You have to implement the setter of the operation, which connects it to
   * the menu item, button or whatever
   * @param operation IOperation
   */
  protected abstract void setOperation(IOperation operation);

  private boolean isConnected() {
    return connected;
  }

  private void disconnect() {
    connected = false;
    removeAllPropertiesOfPath();
    setOperation(null);
  }

  private void connect() {

    if (connected)
      throw new RuntimeException(getClass().getName() + ": " +
          "Can't reconnect to editor operation while still connected. " +
          "Call disconnect() first.");

    // With no name or no editor nothing is resolved, and the binder stays disconnected with a null
    // operation.
    if ((operationName == null) || (editor == null))
      return;

    IEditor editor = this.editor;
    String path = operationName;
    int idx;
    String prop, restPath;
    IEditorProperty edProp;

    while (editor != null) {

      // For example, "child.save" adds the listener to property "child", follows that property's
      // editor and asks it for operation "save".
      if ((idx = path.indexOf(".")) == -1) {
        setOperation(editor.getOperation(path));
        connected = true;
        return;
      }

      prop = path.substring(0, idx);
      restPath = path.substring(idx + 1);

      path = restPath;

      edProp = (IEditorProperty) editor.getProperty(prop);

      addPropertyOfPath(edProp);

      // A property with no editor ends the loop, and the subclass then receives null.
      editor = edProp.getEditor();
    }
    setOperation(null);
  }

  private synchronized void addPropertyOfPath(IEditorProperty edProp) {
    properties.add(edProp);
    edProp.addPropertyListener(propertyListener);
  }

  private synchronized void removeAllPropertiesOfPath() {
    IEditorProperty edProp;
    Iterator it = properties.iterator();
    while (it.hasNext()) {
      edProp = (IEditorProperty) it.next();
      edProp.removePropertyListener(propertyListener);
    }
    properties.clear();
  }

  public void setIEditor(IEditor editor) {
    disconnect();
    this.editor = editor;
    connect();
  }

  public IEditor getIEditor() {
    return this.editor;
  }

  public void setOperationName(String operationName) {
    disconnect();
    this.operationName = operationName;
    connect();
  }

  public String getOperationName() {
    return this.operationName;
  }

}
