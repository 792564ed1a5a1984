package com.ixrovio.editor.event;

import com.ixrovio.editor.IOperation;

import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * Manages the OperationChangeListeners of a source and fires events to them.
 */
public class OperationChangeSupport
{

	/**
	 * Passes operationChanged on to a listener held only through a WeakReference. Once that
	 * listener has been collected, the call does nothing.
	 */
	private static class WeakOperationChangeListenerContainer
			implements
				OperationChangeListener
	{
		private WeakReference weakReference;

		public WeakOperationChangeListenerContainer(OperationChangeListener propertyChangeListener)
		{
			setOperationChangeListener(propertyChangeListener);
		}

		public boolean isCleared()
		{
			// Wrappers are created only for listeners that pass instanceof WeakListener, which
			// excludes null, so weakReference is set.
			return weakReference.get() == null;
		}

		public void operationChanged(OperationChangeEvent evt)
		{
			OperationChangeListener listener = getOperationChangeListener();
			if (listener == null)
				return;
			listener.operationChanged(evt);
		}

		protected OperationChangeListener getOperationChangeListener()
		{
			if (weakReference == null)
				return null;
			return (OperationChangeListener) weakReference.get();
		}

		protected void setOperationChangeListener(OperationChangeListener propertyChangeListener)
		{
			if (propertyChangeListener == null)
				weakReference = null;
			else
				weakReference = new WeakReference(propertyChangeListener);
		}
	}

	/**
	 * Returns the same wrapper for a listener that is still alive, so duplicate checks and removal
	 * compare against the element that was stored. The value refers to its key only weakly and so
	 * does not keep it alive.
	 */
	private WeakOperationChangeListenerContainer getWeakOperationChangeListenerContainer(OperationChangeListener listener)
	{
		WeakOperationChangeListenerContainer result = (WeakOperationChangeListenerContainer) weakOperationChangeListeners.get(listener);
		if (result == null)
		{
			result = new WeakOperationChangeListenerContainer(listener);
			weakOperationChangeListeners.put(listener, result);
		}
		return result;
	}

	private void removeWeakOperationChangeListenerContainer(WeakOperationChangeListenerContainer listener)
	{
		weakOperationChangeListeners.remove(listener);
	}

	/**
	 * Collects the cleared wrappers before removing them, so the Vector is never changed while it
	 * is being indexed. Plain listeners are never pruned here.
	 */
	private void removeClearedWeakListeners(Vector listeners)
	{
		LinkedList toRemove = new LinkedList();
		for (int i = 0, len = listeners.size(); i < len; i++)
		{
			Object l = listeners.get(i);
			if (l instanceof WeakOperationChangeListenerContainer)
				if (((WeakOperationChangeListenerContainer) l).isCleared())
					toRemove.add(l);
		}
		listeners.removeAll(toRemove);
	}

	private Object source;

	/**
	 * The list of OperationChangeListeners for one specified operation only
	 */
	protected transient Hashtable forOneOperationListeners = new Hashtable();

	/**
	 * The list of OperationChangeListeners for all operations
	 */
	protected transient Vector forAllOperationsListeners = new Vector();

	/**
	 * Maps each original OperationChangeListener to the WeakOperationChangeListenerContainer
	 * wrapping it. The keys are held weakly, so once an original OperationChangeListener
	 * has been garbage collected, its key / value pair is removed from this map.
	 */
	protected transient WeakHashMap weakOperationChangeListeners = new WeakHashMap();

	public OperationChangeSupport(Object source)
	{
		this.source = source;
	}

	/**
	 * Adds the specified OperationChangeListener. This OperationChangeListener will receive all
	 * events of operations of the source this support belongs to.
	 * @param listener the OperationChangeListener to be added
	 */
	public synchronized void addOperationChangeListener(OperationChangeListener listener)
	{
		// Repeats are detected by identity and ignored. Cleared wrappers are pruned only after
		// that check, and only in the all-operations list.
		if (listener instanceof WeakListener)
			listener = getWeakOperationChangeListenerContainer(listener);
		Enumeration en = forAllOperationsListeners.elements();
		while (en.hasMoreElements())
			if ((OperationChangeListener) en.nextElement() == listener)
				return;
		this.removeClearedWeakListeners(forAllOperationsListeners);
		forAllOperationsListeners.addElement(listener);
	}

	/**
	 * Adds the specified OperationChangeListener. This OperationChangeListener will receive only
	 * events of the operation with the specified name from the source this
	 * support belongs to.
	 * @param operationName the name of the Operation the OperationChangeListener
	 *        listen to
	 * @param listener the OperationChangeListener to be added
	 */
	public synchronized void addOperationChangeListener(String operationName,
			OperationChangeListener listener)
	{
		// operationName becomes a Hashtable key and must not be null. The Vector for a name is
		// created on the first add for that name.
		if (listener instanceof WeakListener)
			listener = getWeakOperationChangeListenerContainer(listener);
		Vector listeners = (Vector) forOneOperationListeners.get(operationName);
		if (listeners == null)
		{
			listeners = new Vector();
			forOneOperationListeners.put(operationName, listeners);
		}
		else
			for (Enumeration en = listeners.elements(); en.hasMoreElements();)
				if ((OperationChangeListener) en.nextElement() == listener)
					return;
		// Pruning touches only this name's Vector. Other names keep their cleared wrappers until
		// something is added under them.
		this.removeClearedWeakListeners(listeners);
		listeners.addElement(listener);
	}

	/**
	 * Removes the specified OperationChangeListener from this support.
	 * @param listener the OperationChangeListener to be removed
	 */
	public void removeOperationChangeListener(OperationChangeListener listener)
	{
		// Removes from the all-operations list only. A registration made under a name stays until
		// it is removed with that name.
		if (listener instanceof WeakListener)
		{
			listener = getWeakOperationChangeListenerContainer(listener);
			this.removeWeakOperationChangeListenerContainer((WeakOperationChangeListenerContainer) listener);
		}
		this.forAllOperationsListeners.removeElement(listener);
	}

	/**
	 * Removes the specified OperationChangeListener for the named operation from this support.
	 * @param operationName the name of the Operation
	 * @param listener the OperationChangeListener to be removed
	 */
	public void removeOperationChangeListener(String operationName,
			OperationChangeListener listener)
	{
		if (listener instanceof WeakListener)
		{
			listener = getWeakOperationChangeListenerContainer(listener);
			this.removeWeakOperationChangeListenerContainer((WeakOperationChangeListenerContainer) listener);
		}
		Vector listeners = (Vector) forOneOperationListeners.get(operationName);
		if (listeners != null)
		{
			listeners.removeElement(listener);
			// Dropping an empty Vector keeps names without listeners out of the table. The next
			// add for that name creates a new Vector.
			if (listeners.size() == 0)
				forOneOperationListeners.remove(operationName);
		}
	}

	/**
	 * Fires the operationChanged event <code>OperationChangeEvent</code> to the
	 * OperationChangeListeners
	 * of the operation. This triggers the method <code>operationChanged(OperationChangeEvent evt)</code>
	 * of the OperationChangeListeners.
	 * @param operation the IOperation this OperationChangeEvent mentions
	 */
	public void fireOperationChanged(IOperation operation)
	{
		fireOperationChanged(new OperationChangeEvent(source, operation));
	}

	/**
	 * Fires the operationChanged event <code>OperationChangeEvent</code> to the
	 * OperationChangeListeners
	 * of the operation. This triggers the method <code>operationChanged(OperationChangeEvent evt)</code>
	 * of the OperationChangeListeners.
	 * @param e the OperationChangeEvent you want to fire
	 */
	public void fireOperationChanged(OperationChangeEvent e)
	{
		// Listeners registered for this name are called before the all-operations listeners. The
		// operation and its name must not be null, because Hashtable rejects null keys.
		String operationName = e.getOperation().getName();
		Vector listeners = (Vector) forOneOperationListeners.get(operationName);
		if (listeners != null)
		{
			// clone the list of OperationListeners because otherwise we would run into
			// a concurrent modification if one of the listeners removes
			// a listener during the consumption of the event
			listeners = (Vector) listeners.clone();
			for (Enumeration en = listeners.elements(); en.hasMoreElements();)
				((OperationChangeListener) en.nextElement()).operationChanged(e);
		}

		for (Enumeration en = ((Vector) forAllOperationsListeners.clone()).elements(); en.hasMoreElements();)
			((OperationChangeListener) en.nextElement()).operationChanged(e);
	}
}
