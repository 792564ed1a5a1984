/*
 * Accepts any editor property and no other, without consulting the base class's own filter.
 */
package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;

public class EditorContainerPanelCustomizer extends BasicPropertyComponentCustomizer
{  
  protected boolean doAddProperty(IProperty aProperty)
  {
    return aProperty instanceof IEditorProperty;
  }
}
