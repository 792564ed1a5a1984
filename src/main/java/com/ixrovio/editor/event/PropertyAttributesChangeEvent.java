/*
 * Carries a source and the IProperty whose attributes changed; PropertySupport uses the property's
 * name to notify the per-property listeners first, then the general ones.
 */
package com.ixrovio.editor.event;

import com.ixrovio.editor.property.IProperty;

import java.util.EventObject;

public class PropertyAttributesChangeEvent extends EventObject
{
	private IProperty property;

	public PropertyAttributesChangeEvent(Object source, IProperty property)
	{
		super(source);
		this.property = property;
	}

	public IProperty getProperty()
	{
		return property;
	}

}
