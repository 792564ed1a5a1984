package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.property.IBooleanProperty;
import com.ixrovio.editor.property.IProperty;

public class EditorSeparatorCheckBoxCustomizer
    extends BasicPropertyComponentCustomizer {

  public EditorSeparatorCheckBoxCustomizer() {
  }

  /**
   * Derived classes can overwrite this method and specify which properties are suitable
   * for this box.
   */
  protected boolean doAddProperty(IProperty property) {

 		// The superclass filter must accept the property first. After that, only IBooleanProperty
 		// instances remain in the list.
 		if (super.doAddProperty(property) == false) {
    		return false;
    }

    if ( property instanceof IBooleanProperty ) {
        return true;
    }else{
      return false;
    }
  }
}
