package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;

/**
 * <code>DefaultEditorPanelFactory</code> is a factory for
 * <code>EditorPropertiesPanel</code>.
 * @see EditorPropertiesPanel
 */
class DefaultEditorPanelFactory implements IEditorPanelFactory {
  /**
   * Creates a component that displays the properties of the given editor.
   * @param   editor The editor for which an panel is created.
   * @return  The panel for the given editor.
   * @see EditorPropertiesPanel#setTargetEditor(IEditor)
   */
  public EditorPanel createPanelFor(IEditor editor) {
    EditorPropertiesPanel result = new EditorPropertiesPanel();
    // The panel starts out showing the given editor and bound to it, so its header, icon and
    // close follow that editor. updatePanelFor later retargets this same panel instead of
    // creating a new one.
    updatePanelFor(result, editor);
    return result;
  }
  /**
   * Updates a component that displays the properties of the given editor.
   * @param   panel The panel for the given editor.
   * @param   editor The editor for which an panel is created.
   */
  public void updatePanelFor(EditorPanel panel, IEditor editor) {
    // The cast only works for panels made by createPanelFor. Any other EditorPanel type throws
    // ClassCastException.
    EditorPropertiesPanel edPanel = (EditorPropertiesPanel)panel;
    edPanel.setIEditor(editor);
    edPanel.setTargetEditor(editor);
  }
}
