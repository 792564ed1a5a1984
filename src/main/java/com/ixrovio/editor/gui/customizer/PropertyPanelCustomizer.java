package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.property.IProperty;

/**
 * Customizer for Component implementing
 * interface {@link IProperty}
 * 
 */
public class PropertyPanelCustomizer extends BasicPropertyComponentCustomizer {

	// //////////////////////////////////////////////////////////////////////
	// IMPLEMENTATION
	// //////////////////////////////////////////////////////////////////////

	/**
	 * To be overriden
	 * 
	 * @return false if property should not be added else true. Base
	 *         implementation returns true for any non-null property
	 */
	protected boolean doAddProperty(IProperty property) {
		// instanceof is false for null and true for any IProperty, so this accepts exactly the
		// non-null properties.
		return property instanceof IProperty;
	}

}
