package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.property.IProperty;

/**
 * Customizer for property observer components.
 * 
 */
public class PropertyObserverCustomizer extends BasicPropertyComponentCustomizer {

	// //////////////////////////////////////////////////////////////////////
	// IMPLEMENTATION
	// //////////////////////////////////////////////////////////////////////

	/**
	 * To be overriden
	 * 
	 * @return false if property should not be added else true. Base
	 *         implementation return the property parameter not null
	 */
	protected boolean doAddProperty(IProperty property) {
		// Accepts every non-null property, editor-valued ones included. A null property is never
		// added.
		return property != null;
	}

}
