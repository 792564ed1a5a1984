/*
 * Offers a property to the customizer only if the base class accepts it and it is an option
 * property.
 */
package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.property.IOptionProperty;
import com.ixrovio.editor.property.IProperty;

public class EditorComboBoxCustomizer extends BasicPropertyComponentCustomizer
{
  protected boolean doAddProperty(IProperty aProperty)
  {
    if(!super.doAddProperty(aProperty))
      return false;
    
    return aProperty instanceof IOptionProperty;  
  }
}
