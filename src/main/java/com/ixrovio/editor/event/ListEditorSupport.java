/*
 * Keeps an ordered list of ListEditorListeners for one source object and tells them when editors
 * are added, removed, changed or replaced. A listener that implements WeakListener is not stored
 * directly. It is wrapped in a container that holds it through a WeakReference, and the
 * weakListEditorListeners map hands back that same container on later add or remove calls, so
 * identity checks still match. Containers whose listener has been collected stay in the list,
 * skipping delivery, until the next add sweeps them out. Each public fire method builds its event
 * with the stored source and passes it to a protected fire method.
 */
package com.ixrovio.editor.event;

import com.ixrovio.editor.IEditor;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.LinkedList;
import java.util.Vector;
import java.util.WeakHashMap;

public class ListEditorSupport
{

	/**
	 * Stands in the listener list for a WeakListener and forwards the four callbacks only while
	 * the wrapped listener is still reachable.
	 */
	private static class WeakListEditorListenerContainer
			implements
				ListEditorListener
	{
		/**
		 * Null only when the constructor was given null; otherwise it refers to the wrapped
		 * listener without keeping it alive.
		 */
		private WeakReference weakReference;

		public WeakListEditorListenerContainer(ListEditorListener propertyChangeListener)
		{
			setListEditorListener(propertyChangeListener);
		}

		public boolean isCleared()
		{
			return weakReference.get() == null;
		}

		public void editorsAdded(ListEditorEvent evt)
		{
			// The target is checked on every call because a cleared container can stay in the list
			// until the next add removes it.
			ListEditorListener listener = getListEditorListener();
			if (listener == null)
				return;
			listener.editorsAdded(evt);
		}

		public void editorsRemoved(ListEditorEvent evt)
		{
			ListEditorListener listener = getListEditorListener();
			if (listener == null)
				return;
			listener.editorsRemoved(evt);
		}

		public void editorsChanged(ListEditorEvent evt)
		{
			ListEditorListener listener = getListEditorListener();
			if (listener == null)
				return;
			listener.editorsChanged(evt);
		}

		public void editorsReplaced(ListEditorEvent evt)
		{
			ListEditorListener listener = getListEditorListener();
			if (listener == null)
				return;
			listener.editorsReplaced(evt);
		}

		protected ListEditorListener getListEditorListener()
		{
			if (weakReference == null)
				return null;
			return (ListEditorListener) weakReference.get();
		}

		protected void setListEditorListener(ListEditorListener propertyChangeListener)
		{
			if (propertyChangeListener == null)
				weakReference = null;
			else
				weakReference = new WeakReference(propertyChangeListener);
		}
	}

	/**
	 * Returns the container recorded for this listener, creating one on first use, so adding and
	 * later removing the same weak listener both resolve to one container object.
	 */
	private WeakListEditorListenerContainer getWeakListEditorListenerContainer(ListEditorListener listener)
	{
		WeakListEditorListenerContainer result = (WeakListEditorListenerContainer) weakListEditorListeners.get(listener);
		if (result == null)
		{
			result = new WeakListEditorListenerContainer(listener);
			weakListEditorListeners.put(listener, result);
		}
		return result;
	}

	private void removeWeakListEditorListenerContainer(WeakListEditorListenerContainer listener)
	{
		// The map is keyed by the original listener, so the container's current target serves as
		// the key.
		weakListEditorListeners.remove(listener.getListEditorListener());
	}

	/**
	 * Cleared containers are collected first and removed in one removeAll call, so the index loop
	 * never sees the vector shrink. Entries that are not containers are strongly held listeners
	 * and always stay.
	 */
	private void removeClearedWeakListeners(Vector listeners)
	{
		LinkedList toRemove = new LinkedList();
		for (int i = 0, len = listeners.size(); i < len; i++)
		{
			Object l = listeners.get(i);
			if (l instanceof WeakListEditorListenerContainer)
				if (((WeakListEditorListenerContainer) l).isCleared())
					toRemove.add(l);
		}
		listeners.removeAll(toRemove);
	}

	/**
	 * Used as the source of every event this support builds.
	 */
	private Object source;

	/**
	 * The list of listeners.
	 */
	protected transient Vector listeners = new Vector();

	/**
	 * Maps each original ListEditorListener to the WeakListEditorListenerContainer
	 * wrapping it. The keys are held weakly, so once an original ListEditorListener
	 * has been garbage collected, its key / value pair is removed from this map.
	 */
	protected transient WeakHashMap weakListEditorListeners = new WeakHashMap();

	public ListEditorSupport(Object source)
	{
		this.source = source;
	}

	public synchronized void addListEditorListener(ListEditorListener listener)
	{
		// The swap happens before the duplicate check, so registering the same weak listener twice
		// leaves only one entry.
		if (listener instanceof WeakListener)
			listener = getWeakListEditorListenerContainer(listener);
		Enumeration en = listeners.elements();
		while (en.hasMoreElements())
			if ((ListEditorListener) en.nextElement() == listener)
				return;
		// The list is swept only here, so a collected listener's container lingers until the next
		// registration.
		removeClearedWeakListeners(listeners);
		listeners.addElement(listener);
	}

	public void removeListEditorListener(ListEditorListener listener)
	{
		if (listener instanceof WeakListener)
		{
			// If this listener was never added, a new container is created here, and the next line
			// drops its map entry again.
			listener = getWeakListEditorListenerContainer(listener);
			removeWeakListEditorListenerContainer((WeakListEditorListenerContainer) listener);
		}
		// Containers do not override equals, so only the exact container object that was added
		// matches.
		listeners.removeElement(listener);
	}

	// EVENTMETHODEN //

	public void fireEditorsAdded(int intervalBegin, int intervalEnd, boolean isAdjusting)
	{
		fireEditorsAdded(new ListEditorItemsAddedEvent(source, intervalBegin, intervalEnd,
				isAdjusting));
	}

	/**
	 * Listeners are called in registration order on the caller's thread. An exception from one
	 * listener stops delivery to the rest. Each event goes to the listeners registered when it is
	 * fired: the loop runs over a copy, so a listener added or removed by another listener takes
	 * effect with the next event.
	 */
	protected void fireEditorsAdded(ListEditorEvent e)
	{
		Enumeration en = ((Vector) listeners.clone()).elements();
		while (en.hasMoreElements())
			((ListEditorListener) en.nextElement()).editorsAdded(e);
	}

	public void fireEditorsRemoved(int intervalBegin, int intervalEnd, IEditor[] removed,
			boolean isAdjusting)
	{
		// This overload and the next differ only in whether the removed editors come as an array
		// or a Collection.
		fireEditorsRemoved(new ListEditorItemsRemovedEvent(source, intervalBegin, intervalEnd,
				removed, isAdjusting));
	}

	public void fireEditorsRemoved(int intervalBegin, int intervalEnd, Collection removed,
			boolean isAdjusting)
	{
		fireEditorsRemoved(new ListEditorItemsRemovedEvent(source, intervalBegin, intervalEnd,
				removed, isAdjusting));
	}

	protected void fireEditorsRemoved(ListEditorEvent e)
	{
		Enumeration en = ((Vector) listeners.clone()).elements();
		while (en.hasMoreElements())
			((ListEditorListener) en.nextElement()).editorsRemoved(e);
	}

	public void fireEditorsChanged(int intervalBegin, int intervalEnd, boolean isAdjusting)
	{
		fireEditorsChanged(new ListEditorItemsChangedEvent(source, intervalBegin, intervalEnd,
				isAdjusting));
	}

	public void fireEditorsChanged(int intervalBegin, int intervalEnd, boolean isAdjusting,
			EventObject originalEvent)
	{
		// Builds a plain ListEditorEvent that carries the originating event, not the
		// ListEditorItemsChangedEvent used by the overload above.
		fireEditorsChanged(new ListEditorEvent(source, intervalBegin, intervalEnd, isAdjusting,
				originalEvent));
	}

	protected void fireEditorsChanged(ListEditorEvent e)
	{
		// Same delivery as fireEditorsAdded: registration order, over a copy, stopping at the
		// first exception.
		Enumeration en = ((Vector) listeners.clone()).elements();
		while (en.hasMoreElements())
			((ListEditorListener) en.nextElement()).editorsChanged(e);
	}

	public void fireEditorsReplaced(int intervalBegin, int intervalEnd, IEditor[] replaced,
			boolean isAdjusting)
	{
		// As with removal, the replaced editors may come as an array or as a Collection.
		fireEditorsReplaced(new ListEditorItemsReplacedEvent(source, intervalBegin, intervalEnd,
				replaced, isAdjusting));
	}

	public void fireEditorsReplaced(int intervalBegin, int intervalEnd, Collection replaced,
			boolean isAdjusting)
	{
		fireEditorsReplaced(new ListEditorItemsReplacedEvent(source, intervalBegin, intervalEnd,
				replaced, isAdjusting));
	}

	protected void fireEditorsReplaced(ListEditorEvent e)
	{
		Enumeration en = ((Vector) listeners.clone()).elements();
		while (en.hasMoreElements())
			((ListEditorListener) en.nextElement()).editorsReplaced(e);
	}
}
