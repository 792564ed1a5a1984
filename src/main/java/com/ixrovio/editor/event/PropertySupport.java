package com.ixrovio.editor.event;

import com.ixrovio.editor.property.IProperty;

import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * Manages the PropertyListeners of a source and fires events to them.
 */
public class PropertySupport
{

	/**
	 * Passes both callbacks on to a listener held only through a WeakReference. Once that listener
	 * has been collected, they do nothing.
	 */
	private static class WeakPropertyListenerContainer
			implements
				PropertyListener
	{
		private WeakReference weakReference;

		public WeakPropertyListenerContainer(PropertyListener propertyListener)
		{
			setPropertyListener(propertyListener);
		}

		public boolean isCleared()
		{
			// Wrappers are created only for listeners that pass instanceof WeakListener, which
			// excludes null, so weakReference is set.
			return weakReference.get() == null;
		}

		public void valueChange(PropertyValueChangeEvent e)
		{
			PropertyListener target = getPropertyListener();
			if (target == null)
				return;
			target.valueChange(e);
		}

		public void attributesChanged(PropertyAttributesChangeEvent e)
		{
			PropertyListener target = getPropertyListener();
			if (target == null)
				return;
			target.attributesChanged(e);
		}

		protected PropertyListener getPropertyListener()
		{
			if (weakReference == null)
				return null;
			return (PropertyListener) weakReference.get();
		}

		protected void setPropertyListener(PropertyListener propertyListener)
		{
			if (propertyListener == null)
				weakReference = null;
			else
				weakReference = new WeakReference(propertyListener);
		}
	}

	private Object source;

	/**
	 * The list of PropertyListeners for one specified property only
	 */
	protected transient Hashtable propertyListeners = new Hashtable();

	/**
	 * The list of PropertyListeners for all properties
	 */
	protected transient Vector forAllPropertyListeners = new Vector();

	/**
	 * Maps each original PropertyListener to the WeakPropertyListenerContainer
	 * wrapping it. The keys are held weakly, so once an original PropertyListener
	 * has been garbage collected, its key / value pair is removed from this map.
	 */
	protected transient WeakHashMap weakPropertyListener = new WeakHashMap();

	public PropertySupport(Object source)
	{
		this.source = source;
	}

	/**
	 * Adds the specified PropertyListener. This PropertyListener will receive all
	 * events of properties of the source this support belongs to.
	 * @param listener the PropertyListener to be added
	 */
	public synchronized void addPropertyListener(PropertyListener listener)
	{
		// Here pruning runs before the duplicate check, unlike the named variant, and it covers
		// only the all-properties list.
		this.removeClearedWeakListeners(this.forAllPropertyListeners);
		if (listener instanceof WeakListener)
			listener = getWeakPropertyListenerContainer(listener);
		// contains compares with equals. Wrappers do not override equals in this class, so they
		// compare by identity, and the shared wrapper from getWeakPropertyListenerContainer is
		// found.
		if (forAllPropertyListeners.contains(listener))
			return;
		forAllPropertyListeners.addElement(listener);
	}

	/**
	 * Adds the specified PropertyListener. This PropertyListener will receive only
	 * events of the property with the specified name from the source this support
	 * belongs to.
	 * @param propertyName the name of the Property the PropertyListener listen to
	 * @param listener the PropertyListener to be added
	 */
	public synchronized void addPropertyListener(String propertyName,
			PropertyListener listener)
	{
		// propertyName becomes a Hashtable key and must not be null. Its Vector is created on the
		// first add for that name.
		if (listener instanceof WeakListener)
			listener = getWeakPropertyListenerContainer(listener);
		Vector listeners = (Vector) propertyListeners.get(propertyName);
		if (listeners == null)
		{
			listeners = new Vector();
			propertyListeners.put(propertyName, listeners);
		}
		else if (listeners.contains(listener))
			return;
		// Prunes only this name's Vector. Cleared wrappers under other names stay until something
		// is added under those names.
		removeClearedWeakListeners(listeners);
		listeners.addElement(listener);
	}

	/**
	 * Removes the specified PropertyListener from this support.
	 * @param listener the PropertyListener to be removed
	 */
	public void removePropertyListener(PropertyListener listener)
	{
		// Removes from the all-properties list only. A registration made under a name stays until
		// it is removed with that name.
		if (listener instanceof WeakListener)
		{
			listener = getWeakPropertyListenerContainer(listener);
			this.removeWeakPropertyListenerContainer((WeakPropertyListenerContainer) listener);
		}
		this.forAllPropertyListeners.removeElement(listener);
	}

	/**
	 * Removes the specified PropertyListener from this support.
	 * @param propertyName the name of the Property
	 * @param listener the PropertyListener to be removed
	 */
	public void removePropertyListener(String propertyName, PropertyListener listener)
	{
		if (listener instanceof WeakListener)
		{
			listener = getWeakPropertyListenerContainer(listener);
			this.removeWeakPropertyListenerContainer((WeakPropertyListenerContainer) listener);
		}
		Vector listeners = (Vector) propertyListeners.get(propertyName);
		if (listeners != null)
		{
			listeners.removeElement(listener);
			// Dropping an empty Vector keeps unused names out of the table. A later add for that
			// name creates a new Vector.
			if (listeners.size() == 0)
				propertyListeners.remove(propertyName);
		}
	}

	/**
	 * Fires the attributeChanges event <code>PropertyAttributesChangeEvent</code> to the
	 * PropertyListeners
	 * of the property. This triggers the method <code>attributesChanged( PropertyAttributesChangeEvent e )</code>
	 * of the PropertyListeners.
	 * Use this method if you want to inform listeners only if an attribute of
	 * the IProperty has changed.
	 * @param property the IProperty this PropertyAttributesChangeEvent mentions
	 */
	public void fireAttributesChanged(IProperty property)
	{
		fireAttributesChanged(new PropertyAttributesChangeEvent(source, property));
	}

	/**
	 * Fires the attributeChanged event <code>PropertyAttributesChangeEvent</code> to the
	 * PropertyListeners
	 * of the property. This triggers the method <code>attributesChanged(PropertyAttributesChangeEvent e)</code>
	 * of the PropertyListeners.
	 * @param e the PropertyAttributesChangeEvent you want to fire
	 */
	public void fireAttributesChanged(PropertyAttributesChangeEvent e)
	{
		// Listeners registered for the property's name are called first, then the all-properties
		// listeners, so a listener registered both ways is called twice. The property and its name
		// must not be null.
		String propertyName = e.getProperty().getName();
		Vector listeners = (Vector) propertyListeners.get(propertyName);
		if (listeners != null)
		{
			// clone the list of PropertyListeners because otherwise we would run into
			// a concurrent modification if one of the listeners removes
			// a listener during the consumption of the event
			listeners = (Vector) listeners.clone();
			for (Enumeration en = listeners.elements(); en.hasMoreElements();)
				((PropertyListener) en.nextElement()).attributesChanged(e);
		}
		for (Enumeration en = ((Vector) forAllPropertyListeners.clone()).elements(); en.hasMoreElements();)
			((PropertyListener) en.nextElement()).attributesChanged(e);
	}

	/**
	 * Fires the property change event <code>PropertyValueChangeEvent</code> to the PropertyListeners
	 * of the property. This triggers the method <code>valueChange( PropertyValueChangeEvent evt )</code>
	 * of the PropertyListeners.
	 * Use this method if you want to inform listeners only if the value
	 * of the IProperty has changed.
	 * @param property the property has changed its value
	 * @param oldValue the previous value of the property before its change
	 * @param newValue the new value of the property by the time the notification is fired
	 */
	public void fireValueChange(IProperty property, Object oldValue, Object newValue)
	{
		// oldValue and newValue are not compared here, so an event is fired even when the two are
		// equal.
		firePropertyChange(new PropertyValueChangeEvent(source, property, oldValue, newValue));
	}

	/**
	 * Fires the property change event <code>PropertyValueChangeEvent</code> to the PropertyListeners
	 * of the property. This triggers the method <code>valueChange( PropertyValueChangeEvent evt )</code>
	 * of the PropertyListeners.
	 * Use this method if you need to inform your listener about the value change.
	 * @param property the property has changed its value
	 * @param oldValue the previous value of the property before its change
	 * @param newValue the new value of the property by the time the notification is fired
	 * @param originalEvent the original event this change is based on
	 */
	public void fireValueChange(IProperty property, Object oldValue, Object newValue,
			EventObject originalEvent)
	{
		firePropertyChange(new PropertyValueChangeEvent(source, property, oldValue, newValue,
				originalEvent));
	}

	/**
	 * Fires the property change event <code>PropertyValueChangeEvent</code> to the
	 * PropertyListeners
	 * of the property. This triggers the method <code>valueChange(PropertyValueChangeEvent evt)</code>
	 * of the PropertyListeners.
	 * To manually report a change of a property and inform all
	 * PropertyListeners, create a <code>PropertyValueChangeEvent</code>
	 * describing the change that has been made and submit it to this method.
	 * @param e the PropertyValueChangeEvent
	 */
	public void firePropertyChange(PropertyValueChangeEvent e)
	{
		// Routes the event the same way as fireAttributesChanged: first to the named listeners on
		// a copy of their list, then to the all-properties listeners.
		String propertyName = e.getProperty().getName();
		Vector listeners = (Vector) propertyListeners.get(propertyName);
		if (listeners != null)
		{
			// clone the list of PropertyListeners because otherwise we would run into
			// a concurrent modification if one of the listeners removes
			// a listener during the consumption of the event
			listeners = (Vector) listeners.clone();
			for (Enumeration en = listeners.elements(); en.hasMoreElements();)
				((PropertyListener) en.nextElement()).valueChange(e);
		}
		for (Enumeration en = ((Vector) forAllPropertyListeners.clone()).elements(); en.hasMoreElements();)
			((PropertyListener) en.nextElement()).valueChange(e);
	}

	/**
	 * Keeps one wrapper per live listener, so add and remove both work with the element that was
	 * actually stored. The value refers to its key only weakly and does not keep it alive.
	 */
	private WeakPropertyListenerContainer getWeakPropertyListenerContainer(PropertyListener listener)
	{
		WeakPropertyListenerContainer result = (WeakPropertyListenerContainer) weakPropertyListener.get(listener);
		if (result == null)
		{
			result = new WeakPropertyListenerContainer(listener);
			weakPropertyListener.put(listener, result);
		}
		return result;
	}

	private void removeWeakPropertyListenerContainer(WeakPropertyListenerContainer listener)
	{
		weakPropertyListener.remove(listener);
	}

	/**
	 * Collects the cleared wrappers before removing them, so the Vector is never changed while it
	 * is indexed. Strongly held listeners are left alone.
	 */
	private void removeClearedWeakListeners(Vector listeners)
	{
		LinkedList toRemove = new LinkedList();
		for (int i = 0, len = listeners.size(); i < len; i++)
		{
			Object l = listeners.get(i);
			if (l instanceof WeakPropertyListenerContainer)
				if (((WeakPropertyListenerContainer) l).isCleared())
					toRemove.add(l);
		}
		listeners.removeAll(toRemove);
	}

}
