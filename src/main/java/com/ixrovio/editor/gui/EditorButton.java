package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IOperation;
import com.ixrovio.editor.gui.comp.IOperationComponent;
import com.ixrovio.editor.gui.comp.OperationButton;
import com.ixrovio.editor.gui.comp.OperationComponentBinder;
import com.ixrovio.editor.gui.comp.Utilities;

import javax.swing.Icon;

/**
 * <p>A button component that is associated with an operation
 * on an editor.</p>
 *
 * @.group operation-support
 */
public class EditorButton extends OperationButton implements IOperationComponent {
  /** binder object for editor operations handling */
  private OperationComponentBinder binder = new OperationComponentBinder() {
    // The binder passes the operation it resolves from editor and operation name to this hook,
    // which hands it to the button.
    protected void setOperation(IOperation operation) {
      EditorButton.this.setOperation(operation);
    }
  };
  public EditorButton() {
  }
  public EditorButton(String text) {
    super(text);
  }
  public void setIEditor(IEditor editor) {
    binder.setIEditor(editor);
  }
  public IEditor getIEditor() {
    return binder.getIEditor();
  }
  public void setOperationName(String operationName) {
    binder.setOperationName(operationName);
  }
  public String getOperationName() {
    return binder.getOperationName();
  }
  public void setOperation(IOperation operation) {
    super.setOperation(operation);
  }
  public IOperation getOperation() {
    return super.getOperation();
  }
  /**
   * Sets the icon. If the property 'EditorButton.paintShadowedIcon'
   * is "true", a shadowed version of the icon is used as rollover icon.
   * @see ShadowedIcon
   */
  public void setIcon(Icon icon) {
    super.setIcon(icon);
    // The property is read on every call. If the key is missing or holds anything other than
    // "true" (case-insensitive), the rollover icon is left as it was.
    String val = (String)(Utilities.getProperties().get("EditorButton.paintShadowedIcon"));
    if (val == null) return;
    if (!Boolean.valueOf(val).booleanValue()) return;
    // The rollover icon is built from the icon just set, so each later setIcon call replaces it as
    // well.
    setRolloverIcon(new ShadowedIcon(icon));
  }
}
