/*
 * A contract for creating an EditorPanel from a class rather than an editor instance.
 */
package com.ixrovio.editor.gui;

public interface IEditorPanelFactory2 {

  public EditorPanel createPanelFor(Class clazz);

}
