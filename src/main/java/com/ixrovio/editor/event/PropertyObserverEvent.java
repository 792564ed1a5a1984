/*
 * Pairs a source with the IProperty it concerns; the property is final, fixed at construction, and
 * is handed to PropertyObserverListener.propertyChanged.
 */
package com.ixrovio.editor.event;

import com.ixrovio.editor.property.IProperty;

import java.util.EventObject;

public class PropertyObserverEvent extends EventObject
{
	private final IProperty property;

	public PropertyObserverEvent(Object source, IProperty property)
	{
		super(source);
		this.property = property;
	}

	public IProperty getProperty()
	{
		return property;
	}
}
