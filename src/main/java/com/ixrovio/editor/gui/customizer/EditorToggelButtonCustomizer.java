/*
 * Narrows the base customizer's check, so a property is added only if the base accepts it and it
 * is an IBooleanProperty.
 */
package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.property.IBooleanProperty;
import com.ixrovio.editor.property.IProperty;

/**
 * Customizer that only offers boolean properties.
 */
public class EditorToggelButtonCustomizer extends BasicPropertyComponentCustomizer {
  protected boolean doAddProperty(IProperty property) {
    if (!super.doAddProperty(property)) return false;
    return property instanceof IBooleanProperty;
  }
}
