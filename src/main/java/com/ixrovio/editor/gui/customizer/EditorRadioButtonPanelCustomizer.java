package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.property.IOptionProperty;
import com.ixrovio.editor.property.IProperty;

public class EditorRadioButtonPanelCustomizer
    extends BasicPropertyComponentCustomizer {

  public EditorRadioButtonPanelCustomizer() {
  }

  /**
   * Derived classes can overwrite this method and specify which properties are suitable
   * for this box.
   */
  protected boolean doAddProperty(IProperty property) {
    // Only IOptionProperty instances are listed. Unlike the radio button customizer, this does not
    // consult the superclass filter.
    if ( property instanceof IOptionProperty ) {
        return true;
    }else{
      return false;
    }
  }
}
