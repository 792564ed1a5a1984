/*
 * A contract for building an EditorPanel for an IEditor and updating one in place, plus a shared
 * Repository that supplies a factory.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;

public interface IEditorPanelFactory {

  EditorPanel createPanelFor(IEditor iEditor);

  void updatePanelFor(EditorPanel editorPanel, IEditor iEditor);

  public static class Repository {
    private IEditorPanelFactory DEFAULT_FACTORY = new DefaultEditorPanelFactory();

    /**
     * The user argument is ignored; every caller gets the same DefaultEditorPanelFactory.
     */
    public IEditorPanelFactory getFactory(Object user) {
      return DEFAULT_FACTORY;
    }
  }
  public static final Repository REPOSITORY = new Repository();

}
