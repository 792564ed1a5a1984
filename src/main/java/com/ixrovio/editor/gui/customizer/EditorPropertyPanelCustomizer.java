package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;

public class EditorPropertyPanelCustomizer
    extends BasicPropertyComponentCustomizer {

  public EditorPropertyPanelCustomizer() {
  }

  /**
   * Derived classes can overwrite this method and specify which properties are suitable
   * for this box.
   */
  protected boolean doAddProperty(IProperty property) {
    // Only IEditorProperty instances are offered in this customizer. All other properties are left
    // out.
    if ( property instanceof IEditorProperty ) {
        return true;
    }else{
      return false;
    }
  }
}
