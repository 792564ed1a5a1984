/*
 * Describes a value change of an IProperty with its old and new values, and optionally the event
 * that caused it; PropertySupport uses the property's name to pick the listeners.
 */
package com.ixrovio.editor.event;

import com.ixrovio.editor.property.IProperty;

import java.util.EventObject;

public class PropertyValueChangeEvent extends EventObject
{
	private IProperty property;
	private Object oldValue;
	private Object newValue;
	/**
	 * Stays null when the four-argument constructor is used; only the five-argument constructor
	 * sets it, after delegating the rest.
	 */
	private EventObject originalEvent;

	public PropertyValueChangeEvent(Object source, IProperty property, Object oldValue,
			Object newValue)
	{
		super(source);
		this.property = property;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public PropertyValueChangeEvent(Object source, IProperty property, Object oldValue,
			Object newValue, EventObject originalEvent)
	{
		this(source, property, oldValue, newValue);
		this.originalEvent = originalEvent;
	}

	public IProperty getProperty()
	{
		return property;
	}

	public Object getOldValue()
	{
		return oldValue;
	}

	public Object getNewValue()
	{
		return newValue;
	}

	public EventObject getOriginalEvent()
	{
		return originalEvent;
	}
}
