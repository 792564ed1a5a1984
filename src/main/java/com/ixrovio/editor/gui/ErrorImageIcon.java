/*
 * A tab icon that mirrors the state of one IEditor. It listens for the editor's "modified" and
 * "propertyError" changes, picks the error, modified or clean image from EditorTabbedPane, and
 * repaints the owning pane after each change.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.event.WeakPropertyChangeListener;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;

class ErrorImageIcon extends ImageIcon {

  IEditor iEditor;
  EditorTabbedPane tabbedPane;

  /**
   * Every change event from either property leads to a full refresh, whichever value changed.
   */
  PropertyChangeListener propertyChangeListener = new WeakPropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
      ErrorImageIcon.this.refresh();
    }
  };

  public ErrorImageIcon(Image image, EditorTabbedPane pane) {
    super(image);
    tabbedPane = pane;
  }

  public void setIEditor(IEditor editor) {
    // Detaches from the previous editor first, so its events stop repainting this icon.
    if (iEditor != null) {
      iEditor.removePropertyChangeListener("modified",
              propertyChangeListener);
      iEditor.removePropertyChangeListener("propertyError",
              propertyChangeListener);
    }
    iEditor = editor;
    if (iEditor != null) {
      iEditor.addPropertyChangeListener("modified",
              propertyChangeListener);
      iEditor.addPropertyChangeListener("propertyError",
              propertyChangeListener);
      // Refreshes at once, so the icon matches the new editor without waiting for the next event.
      refresh();
    }
  }

  void refresh() {
    // An error takes precedence over modification: an editor that is both modified and in error
    // shows errorImage.
    Image image = iEditor.hasPropertyError() ? EditorTabbedPane.errorImage :
      iEditor.isModified() ? EditorTabbedPane.modifiedImage :
        EditorTabbedPane.noErrorImage;
    setImage(image);
    tabbedPane.repaint();
  }

}
