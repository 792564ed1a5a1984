package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;

public class EditorPopupMenuFactoryCustomizer extends BasicPropertyComponentCustomizer {

  public EditorPopupMenuFactoryCustomizer() {
    super();
  }

  /**
   * Derived classes can overwrite this method and specify which properties are suitable
   * for this table.
   */
  protected boolean doAddProperty(IProperty property) {
    // Only IEditorProperty instances are offered for this table. Everything else is excluded.
    return property instanceof IEditorProperty;
  }
}
