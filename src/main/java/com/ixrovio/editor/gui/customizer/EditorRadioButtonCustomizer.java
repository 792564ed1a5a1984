package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.property.IBooleanProperty;
import com.ixrovio.editor.property.IProperty;

public class EditorRadioButtonCustomizer
    extends BasicPropertyComponentCustomizer {

  public EditorRadioButtonCustomizer() {
  }

  /**
   * Derived classes can overwrite this method and specify which properties are suitable
   * for this box.
   */
  protected boolean doAddProperty(IProperty property) {

 		// The superclass filter applies first. Of what it accepts, only IBooleanProperty instances
 		// are listed here.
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
