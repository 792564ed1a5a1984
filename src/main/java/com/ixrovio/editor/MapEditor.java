/*
 * Keeps editors under keys in a chosen order, pairing a HashMap for lookup by key with two
 * parallel lists, orderKeys and orderEntries, that hold each key and its editor at the same index.
 * Mutators keep the three collections in step, attach or detach this object's three listeners as
 * editors enter or leave, and then report the affected index range through the fire methods. Those
 * methods revalidate, call onChange and pass the event to ListEditorSupport together with the
 * adjusting flag. Multi-step operations such as moveTo, swap, removeAllKeys and retainAllKeys set
 * that flag for their intermediate events. Changes inside a contained editor arrive through the
 * listener fields and are re-fired as a change at that editor's index.
 */
package com.ixrovio.editor;

import com.ixrovio.editor.event.ListEditorListener;
import com.ixrovio.editor.event.ListEditorSupport;
import com.ixrovio.editor.event.OperationChangeEvent;
import com.ixrovio.editor.event.OperationChangeListener;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.util.OrderedMap;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Set;

public class MapEditor extends Editor implements IMutableCollectionEditor
{
	// ---------- Instance Variables ------------------
	private transient boolean isAdjusting;
	/**
	 * Holds the registered ListEditorListeners and delivers the added, removed, changed and
	 * replaced events fired below.
	 */
	private transient ListEditorSupport listEditorSupport = new ListEditorSupport(this);
	/**
	 * Attached to each contained editor; a value change marks this editor modified and is re-fired
	 * as a change at the source editor's index.
	 */
	private transient PropertyListener propertyListener = new PropertyListener()
	{
		public void valueChange(PropertyValueChangeEvent evt)
		{
			setModified(true);
			int index = indexOf((IEditor)evt.getSource());
			// When the inner event already carries an original event, that one is passed on, so a
			// chain of nested editors reports the event that started it; otherwise the inner event
			// itself becomes the original.
			EventObject origEvt = evt.getOriginalEvent();
			if (origEvt == null)
				origEvt = evt;
			fireEditorsChanged(index, origEvt);
		}

		public void attributesChanged(PropertyAttributesChangeEvent evt)
		{
			// Attribute changes are re-fired like value changes, but they do not mark this editor
			// modified.
			int index = indexOf((IEditor)evt.getSource());
			fireEditorsChanged(index, evt);
		}
	};
	/**
	 * Registered only for the "modified" property in addListeners, so other property changes of a
	 * contained editor are not seen here.
	 */
	private transient PropertyChangeListener propertyChangeListener = new PropertyChangeListener()
	{
		public void propertyChange(PropertyChangeEvent evt)
		{
			int index = indexOf((IEditor)evt.getSource());
			fireEditorsChanged(index, evt);
		}
	};
	private transient OperationChangeListener operationChangeListener = new OperationChangeListener()
	{
		public void operationChanged(OperationChangeEvent evt)
		{
			// Operation changes are re-fired without an original event.
			int index = indexOf((IEditor)evt.getSource());
			fireEditorsChanged(index);
		}
	};
	/**
	 * Class instantiated by createDefaultRowEditor; it defaults to Editor, which classForName
	 * resolves once and stores in the static field for later instances.
	 */
	private Class itemClass = MapEditor.class$com$ixrovio$editor$Editor == null ? (MapEditor.class$com$ixrovio$editor$Editor = classForName("com.ixrovio.editor.Editor")) : MapEditor.class$com$ixrovio$editor$Editor;
	/**
	 * Lookup from key to editor; its key set must match the contents of orderKeys.
	 */
	private HashMap map = new HashMap();
	/**
	 * Keys in display order; the key at index i belongs to the editor at index i of orderEntries.
	 */
	private ArrayList orderKeys = new ArrayList();
	private ArrayList orderEntries = new ArrayList();

	// ---------- Public Constructors ------------------
	public MapEditor()
	{
	}

	/**
	 * Shallow copy: the collections are cloned but the editors themselves are shared with other,
	 * no listeners are attached to them here, and itemClass keeps its default.
	 */
	public MapEditor(MapEditor other)
	{
		this.map = (HashMap)other.map.clone();
		this.orderKeys = (ArrayList)other.orderKeys.clone();
		this.orderEntries = (ArrayList)other.orderEntries.clone();
	}

	// ---------- Public Access Methods -----------------

	/**
	 * Like Map.put()
	 * @param key
	 * @param newEditor
	 * @return the editor previously stored under the key or null
	 */
	public IEditor put(final Object key, final IEditor newEditor)
	{
		// The map is updated first so the previous editor can be compared; putting the same editor
		// again returns it with no event and no listener change.
		IEditor old = (IEditor)this.map.put(key, newEditor);
		if (old == newEditor)
			return old;
		if (old == null && newEditor == null)
			return null;

		if (old != null)
		{
			// A replacement keeps the key's position: the old editor leaves orderEntries at its
			// index, then either the key also leaves (null editor) or the new editor goes back in
			// at that same index, so both lists stay aligned.
			int index = this.orderKeys.indexOf(key);
			this.orderEntries.remove(index);
			this.removeListeners(old);
			if (newEditor == null)
			{
				// a null editor removes the key completely
				this.map.remove(key);
				this.orderKeys.remove(index);
				this.fireEditorsRemoved(index, old);
			}
			else
			{
				this.orderEntries.add(index, newEditor);
				this.addListeners(newEditor);
				this.fireEditorsReplaced(index, old);
			}
			return old;
		}

		// A new key is appended, and the event reports only the last index; for example, a third
		// key gives size 3 and index 2.
		this.orderKeys.add(key);
		this.orderEntries.add(newEditor);
		this.addListeners(newEditor);
		final int size = this.orderKeys.size();
		this.fireEditorsAdded(size - 1);
		return null;
	}

	public void setAll(final MapEditor other)
	{
		// The fresh collections are swapped in before the removal event, so its listeners already
		// see an empty editor, while the old entries list is handed over as the removed editors.
		final int oldSize = this.size();
		Collection oldEds = this.orderEntries;
		this.map = new HashMap();
		this.orderKeys = new ArrayList();
		this.orderEntries = new ArrayList();
		this.removeListeners(oldEds);
		if (oldSize > 0)
			this.fireEditorsRemoved(0, oldSize - 1, oldEds);
		// Keys and editors are copied from other, so the editors are shared between both objects;
		// all of them are reported as one added range.
		this.map.putAll(other.map);
		this.orderKeys.addAll(other.orderKeys);
		this.orderEntries.addAll(other.orderEntries);
		this.addListeners(this.orderEntries);
		int intervalBegin = 0;
		int intervalEnd = this.size() - 1;
		this.fireEditorsAdded(intervalBegin, intervalEnd);
	}

	public void setAll(final OrderedMap orderedMap)
	{
		final int oldSize = this.size();
		Collection oldEds = this.orderEntries;
		this.map = new HashMap();
		this.orderKeys = new ArrayList();
		this.orderEntries = new ArrayList();
		this.removeListeners(oldEds);
		if (oldSize > 0)
			this.fireEditorsRemoved(0, oldSize - 1, oldEds);
		// Keys come from orderedKeys() and editors from values(); the whole new content is
		// reported as one added range starting at 0.
		this.map.putAll(orderedMap);
		this.orderKeys.addAll(orderedMap.orderedKeys());
		this.orderEntries.addAll(orderedMap.values());
		this.addListeners(this.orderEntries);
		int intervalBegin = 0;
		int intervalEnd = this.size() - 1;
		this.fireEditorsAdded(intervalBegin, intervalEnd);
	}

	public boolean putAll(final OrderedMap orderedMap)
	{
		// Merges in two passes: keys already present are replaced in place at their current
		// positions, then new keys are appended in orderedMap's key order. Returns true if either
		// pass changed anything.
		boolean result = false;

		// Replace existing editors:
		Collection replacedKeys = orderedMap.orderedKeys();
		replacedKeys.retainAll(this.orderKeys);
		// The event reports the editors as they were before the replacement.
		final Collection oldOrderEntries = new ArrayList(this.orderEntries);
		Iterator it = replacedKeys.iterator();
		while (it.hasNext())
		{
			final Object key = it.next();
			final IEditor newEd = (IEditor)orderedMap.get(key);
			final IEditor oldEd = (IEditor)this.map.put(key, newEd);
			int oldEdIndex = this.orderKeys.indexOf(key);
			this.orderEntries.set(oldEdIndex, newEd);
			this.removeListeners(oldEd);
			this.addListeners(newEd);
		}
		if (replacedKeys.size() > 0)
		{
			// The replacement is reported once for the whole list, 0 to size-1, with the full
			// earlier list rather than one event per key.
			this.fireEditorsReplaced(0, this.orderEntries.size() - 1, oldOrderEntries);
			result = true;
		}

		// Add new editors:
		int oldSize = this.size();
		Collection addedKeys = orderedMap.orderedKeys();
		addedKeys.removeAll(this.orderKeys);
		Iterator addedIt = addedKeys.iterator();
		while (addedIt.hasNext())
		{
			final Object key = addedIt.next();
			final IEditor ed = (IEditor)orderedMap.get(key);
			this.map.put(key, ed);
			this.orderKeys.add(key);
			this.orderEntries.add(ed);
			this.addListeners(ed);
		}
		if (addedKeys.size() > 0)
		{
			this.fireEditorsAdded(oldSize, this.size() - 1);
			result = true;
		}
		return result;
	}

	public java.util.Set keySet()
	{
		// A copy, so changing the returned set does not affect this editor.
		return new HashSet(this.map.keySet());
	}

	public java.util.Collection getKeyOrder()
	{
		return (Collection)orderKeys.clone();
	}

	/**
	 * The live list: changing it breaks its alignment with orderEntries and the map. A held
	 * reference stops reflecting the order after reverseOrder or reorder, because those methods
	 * replace the list.
	 */
	public java.util.Collection getKeyOrderReference()
	{
		return this.orderKeys;
	}

	public IEditor get(final Object key)
	{
		IEditor result = (IEditor)this.map.get(key);
		return result;
	}

	/**
	 * 
	 * @param index
	 * @return the key at the specified index
	 */
	public Object getKey(int index)
	{
		return this.orderKeys.get(index);
	}

	/**
	 * 
	 * @param key
	 * @return index of the key or -1 if key is not in this map
	 */
	public int indexOfKey(Object key)
	{
		int result = this.orderKeys.indexOf(key);
		return result;
	}

	/**
	 * Moves the editor with the provided key to a new index and returns its old index.
	 * 
	 * Does nothing if the key is not in this MapEditor. Returns -1 in this case.
	 * 
	 * @param key
	 * @param newIndex
	 * @return the old index or -1
	 */
	public int moveTo(final Object key, int newIndex)
	{
		// Works as remove then re-insert: the removal event is fired with adjusting set, then
		// adjusting is cleared (when this call set it) so the add event closes the move. newIndex
		// counts positions after the removal; for example, moving a to 2 in a,b,c gives b,c,a.
		final int oldIndex = this.orderKeys.indexOf(key);
		if (oldIndex == -1)
			return -1;

		final boolean useAdjusting = !this.isAdjusting();
		if (useAdjusting)
			this.setAdjusting(true);
		try
		{
			final IEditor editor = this.remove(key);
			if (useAdjusting)
				this.setAdjusting(false);
			this.map.put(key, editor);
			this.orderKeys.add(newIndex, key);
			this.orderEntries.add(newIndex, editor);
			this.addListeners(editor);
			this.fireEditorsAdded(newIndex);
			return oldIndex;
		}
		finally
		{
			if (useAdjusting)
				this.setAdjusting(false);
		}
	}

	public void reverseOrder()
	{
		// Builds reversed copies by walking both lists backwards from their ends, then swaps them
		// in. The map and the listeners stay as they are because the same editors remain. For
		// example, a,b,c becomes c,b,a, reported as one replacement over 0 to 2 with the old list.
		final int len = this.orderKeys.size();
		final Collection oldOrderEntries = this.orderEntries;
		final ArrayList newOrderKeys = new ArrayList(len);
		final ArrayList newOrderEntries = new ArrayList(len);
		final ListIterator itKeys = this.orderKeys.listIterator(len);
		final ListIterator itEntries = this.orderEntries.listIterator(len);
		for (int i = 0; i < len; i++)
		{
			final Object key = itKeys.previous();
			final Object entry = itEntries.previous();
			newOrderKeys.add(key);
			newOrderEntries.add(entry);
		}
		this.orderEntries = newOrderEntries;
		this.orderKeys = newOrderKeys;
		this.fireEditorsReplaced(0, len - 1, oldOrderEntries);
	}

	public void reorder(Object[] keys)
	{
		// keys must be a permutation of the current keys: the count must equal size, each key must
		// map to an editor, and none may repeat. Any violation throws IllegalArgumentException
		// before state changes, because the new lists are swapped in only after the loop.
		final int len = keys.length;
		if (len != this.size())
			throw new IllegalArgumentException("Can\'t reorder list with provided keys. The number of the provided keys must match this list\'s size.");
		final Collection oldOrderEntries = this.orderEntries;
		final ArrayList newOrderKeys = new ArrayList(len);
		final ArrayList newOrderEntries = new ArrayList(len);
		for (int i = 0; i < len; i++)
		{
			final Object key = keys[i];
			final Object entry = this.get(key);
			if (entry == null)
				throw new IllegalArgumentException("Can\'t reorder list with provided keys. Key \'" + key + "\' is not in this list.");
			if (newOrderKeys.contains(key))
				throw new IllegalArgumentException("Can\'t reorder list with provided keys. Key \'" + key + "\' is provided more than once.");
			newOrderKeys.add(key);
			newOrderEntries.add(entry);
		}
		this.orderEntries = newOrderEntries;
		this.orderKeys = newOrderKeys;
		this.fireEditorsReplaced(0, len - 1, oldOrderEntries);
	}

	public IListEditor getAll(final Set keys)
	{
		// Collects the editors of the keys present, in the iteration order of keys rather than
		// this editor's order; unknown keys are skipped.
		final BasicListEditor result = new BasicListEditor();
		final Iterator it = keys.iterator();
		while (it.hasNext())
		{
			final Object key = it.next();
			final IEditor editor = (IEditor)this.map.get(key);
			if (editor == null)
				continue;
			result.add(editor);
		}
		return result;
	}

	public void swap(final int fromWhere, final int toWhere)
	{
		// Both indexes are checked before anything changes; equal indexes return at once.
		if (fromWhere == toWhere)
			return;
		if (fromWhere < 0 || this.orderKeys.size() <= fromWhere)
			throw new IllegalArgumentException("index out of bounds");
		if (toWhere < 0 || this.orderKeys.size() <= toWhere)
			throw new IllegalArgumentException("index out of bounds");

		// Normalizes the indexes so that first is below second.
		final int first = fromWhere < toWhere ? fromWhere : toWhere;
		final int second = first == fromWhere ? toWhere : fromWhere;
		final IEditor firstEd = this.get(first);
		final Object firstKey = this.getKey(first);
		final IEditor secondEd = this.get(second);
		final Object secondKey = this.getKey(second);

		// Neighbours need one move: removing the second editor and re-inserting it at first pushes
		// the first editor up by one; for example, swapping 1 and 2 in a,b,c gives a,c,b.
		if (first + 1 == second)
		{
			boolean useAdjusting = !this.isAdjusting();
			if (useAdjusting)
				this.setAdjusting(true);
			try
			{
				this.remove(second);
			}
			finally
			{
				if (useAdjusting)
					this.setAdjusting(false);
			}
			this.add(first, secondKey, secondEd);
		}
		else
		{
			// Removes second before first so that first is still a valid index. For example,
			// swapping 1 and 3 in a,b,c,d leaves a,c, then a,d,c after adding d at 1, then a,d,c,b
			// after adding b at 3. Only that final add is fired with adjusting cleared when this
			// call set it.
			boolean useAdjusting = !this.isAdjusting();
			if (useAdjusting)
				this.setAdjusting(true);
			try
			{
				this.remove(second);
				this.remove(first);
				this.add(first, secondKey, secondEd);
			}
			finally
			{
				if (useAdjusting)
					this.setAdjusting(false);
			}
			this.add(second, firstKey, firstEd);
		}
	}

	/**
	 * Inserts at a position with one added event; key must not already be present, or orderKeys
	 * would hold it twice while the map keeps one entry.
	 */
	protected void add(final int where, final Object key, final IEditor editor)
	{
		this.map.put(key, editor);
		this.orderKeys.add(where, key);
		this.orderEntries.add(where, editor);
		this.addListeners(editor);
		this.fireEditorsAdded(where);
	}

	/**
	 * Removes the editor with the provided key from this MapEditor.
	 * @param key
	 * @return removed editor or null
	 */
	public IEditor remove(final Object key)
	{
		// A missing key returns null with no event; otherwise the key's index is looked up and
		// both lists drop that position.
		final IEditor result = (IEditor)this.map.remove(key);
		if (result == null)
			return null;

		this.removeListeners(result);
		int index = this.orderKeys.indexOf(key);
		this.orderKeys.remove(index);
		this.orderEntries.remove(index);
		this.fireEditorsRemoved(index, result);
		return result;
	}

	/**
	 * 
	 * @param index
	 * @return removed editor or null
	 */
	public IEditor remove(int index)
	{
		// An out-of-range index throws from ArrayList.remove. The editor and key at the same index
		// are removed together, then the key leaves the map.
		final IEditor result = (IEditor)this.orderEntries.remove(index);
		if (result == null)
			return null;

		Object key = this.orderKeys.remove(index);
		this.map.remove(key);
		this.removeListeners(result);
		this.fireEditorsRemoved(index, result);
		return result;
	}

	public boolean removeAllKeys(final Set keys)
	{
		boolean result = false;
		final Iterator it = keys.iterator();
		// Counts in advance how many of keys are present, so adjusting can be cleared before the
		// last removal. Keys not in the map are skipped and do not advance i. For example, keys x,
		// a and b with only a and b present give len 2, so adjusting is cleared before the second
		// present key met.
		final HashSet presentKeys = new HashSet(keys);
		presentKeys.retainAll(this.map.keySet());
		final int len = presentKeys.size();
		final boolean useAdjusting = !this.isAdjusting();
		if (useAdjusting)
			this.setAdjusting(true);
		try
		{
			int i = 0;
			while (it.hasNext())
			{
				final Object key = it.next();
				// Adjusting is cleared just before the last key present in this editor is handled,
				// so the last removal event is reported as final.
				if (i == len - 1 && useAdjusting && this.map.containsKey(key))
					this.setAdjusting(false);
				final IEditor editor = (IEditor)this.map.remove(key);
				if (editor != null)
				{
					result = true;
					this.removeListeners(editor);
					int index = this.orderKeys.indexOf(key);
					this.orderKeys.remove(index);
					this.orderEntries.remove(index);
					this.fireEditorsRemoved(index, editor);
					i++;
				}
			}
		}
		finally
		{
			if (useAdjusting)
				this.setAdjusting(false);
		}
		return result;
	}

	public void retainAllKeys(final Set keys)
	{
		// Splits the map: kept entries move into newMap, which leaves the old map holding only the
		// keys to drop.
		final HashSet keepKeys = new HashSet(keys.size());
		keepKeys.addAll(this.map.keySet());
		keepKeys.retainAll(keys);
		final HashMap newMap = new HashMap(keepKeys.size());
		final Iterator it = keepKeys.iterator();
		while (it.hasNext())
		{
			final Object key = it.next();
			final IEditor editor = (IEditor)this.map.remove(key);
			newMap.put(key, editor);
		}
		final HashMap toRemoveMap = this.map;
		// The retained map is installed before any event, so listeners already see it while the
		// dropped keys are removed from the lists one by one.
		this.map = newMap;
		final Set toRemoveKeys = toRemoveMap.keySet();
		final Iterator it2 = toRemoveKeys.iterator();
		final int len = toRemoveKeys.size();
		final boolean useAdjusting = !this.isAdjusting();
		if (useAdjusting)
			this.setAdjusting(true);
		try
		{
			int i = 0;
			while (it2.hasNext())
			{
				final Object key = it2.next();
				// Every key here is present, so i counts each iteration and adjusting is cleared
				// before the last removal when this call set it.
				if (i == len - 1 && useAdjusting)
					this.setAdjusting(false);
				final IEditor editor = (IEditor)toRemoveMap.get(key);
				this.removeListeners(editor);
				int index = this.orderKeys.indexOf(key);
				this.orderKeys.remove(index);
				this.orderEntries.remove(index);
				this.fireEditorsRemoved(index, editor);
				i++;
			}
		}
		finally
		{
			if (useAdjusting)
				this.setAdjusting(false);
		}

	}

	public void clear()
	{
		// Listeners are detached from every editor first. orderEntries is then replaced rather
		// than cleared, so the old list can be passed to a single removal event over 0 to len-1;
		// nothing is fired when the editor was already empty.
		Iterator it = this.orderEntries.iterator();
		int len = this.orderEntries.size();
		while (it.hasNext())
		{
			IEditor editor = (IEditor)it.next();
			this.removeListeners(editor);
		}
		this.orderKeys.clear();
		Collection removed = this.orderEntries;
		this.orderEntries = new ArrayList();
		this.map.clear();
		if (len >= 1)
			this.fireEditorsRemoved(0, len - 1, removed);
	}

	public int size()
	{
		return this.orderKeys.size();
	}

	public IEditor get(int i)
	{
		return (IEditor)this.orderEntries.get(i);
	}

	public IEditor[] toArray(IEditor[] dest)
	{
		// dest must have at least size() slots or an ArrayIndexOutOfBoundsException is thrown;
		// slots beyond size() are left untouched.
		Iterator it = this.orderEntries.iterator();
		int i = 0;
		while (it.hasNext())
		{
			dest[i] = (IEditor)it.next();
			i++;
		}
		return dest;
	}

	public boolean contains(IEditor editor)
	{
		return this.orderEntries.contains(editor);
	}

	public boolean containsKey(Object key)
	{
		return this.map.containsKey(key);
	}

	public boolean containsAll(IListEditor list)
	{
		return this.orderEntries.containsAll(list.toCollection());
	}

	public int indexOf(IEditor editor)
	{
		// The listener fields use this to turn an event source into the position they report.
		int result = this.orderEntries.indexOf(editor);
		return result;
	}

	public boolean isEmpty()
	{
		return this.orderKeys.isEmpty();
	}

	public Collection toCollection()
	{
		// A shallow copy of the list; the editors are shared.
		return (Collection)this.orderEntries.clone();
	}

	public HashMap toHashMap()
	{
		HashMap result = new HashMap(this.map);
		return result;
	}

	public OrderedMap toOrderedMap()
	{
		OrderedMap result = new OrderedMap(this.map, this.orderKeys, this.orderEntries);
		return result;
	}

	public Class getItemClass()
	{
		return this.itemClass;
	}

	public void setItemClass(final Class itemClass)
	{
		this.itemClass = itemClass;
	}

	public IEditor createDefaultRowEditor()
	{
		// Instantiates itemClass through its no-argument constructor; checked reflection failures
		// are wrapped in UndeclaredThrowableException, and a class that is not an IEditor fails
		// with ClassCastException.
		try
		{
			return (IEditor)this.itemClass.newInstance();
		}
		catch (InstantiationException ex)
		{
			throw new UndeclaredThrowableException(ex, "Error during creation of default row editor");
		}
		catch (IllegalAccessException ex)
		{
			throw new UndeclaredThrowableException(ex, "Error during creation of default row editor");
		}
	}

	public boolean isAdjusting()
	{
		return this.isAdjusting;
	}

	public void setAdjusting(final boolean isAdjusting)
	{
		this.isAdjusting = isAdjusting;
	}

	protected void updateEditorHasPropertyError()
	{
		// An error already found by the superclass stands. Otherwise the flag becomes true if any
		// contained editor reports an error and false if none does.
		super.updateEditorHasPropertyError();
		final boolean hasError = this.hasPropertyError();
		if (hasError)
			return;

		final Iterator it = orderEntries.iterator();
		while (it.hasNext())
		{
			final IEditor ed = (IEditor)it.next();
			if (ed.hasPropertyError())
			{
				this.setPropertyError(true);
				return;
			}
		}
		this.setPropertyError(false);
	}

	/**
	 * Empty hook run by every fire method after revalidate and before listeners are notified;
	 * subclasses can override it.
	 */
	protected void onChange()
	{

	}

	public synchronized void removeListEditorListener(ListEditorListener l)
	{
		this.listEditorSupport.removeListEditorListener(l);
	}

	public synchronized void addListEditorListener(ListEditorListener l)
	{
		this.listEditorSupport.addListEditorListener(l);
	}

	/**
	 * Each fire method runs revalidate, then onChange, then notifies listeners with the current
	 * adjusting flag, so listeners see the state after both steps.
	 */
	protected void fireEditorsAdded(int intervalBegin, int intervalEnd)
	{
		this.revalidate();
		this.onChange();
		this.listEditorSupport.fireEditorsAdded(intervalBegin, intervalEnd, this.isAdjusting());
	}

	protected void fireEditorsAdded(int index)
	{
		this.revalidate();
		this.onChange();
		this.listEditorSupport.fireEditorsAdded(index, index, this.isAdjusting());
	}

	protected void fireEditorsRemoved(int intervalBegin, int intervalEnd, IEditor[] removed)
	{
		this.revalidate();
		this.onChange();
		this.listEditorSupport.fireEditorsRemoved(intervalBegin, intervalEnd, removed, this.isAdjusting());
	}

	protected void fireEditorsRemoved(int intervalBegin, int intervalEnd, Collection removed)
	{
		this.revalidate();
		this.onChange();
		this.listEditorSupport.fireEditorsRemoved(intervalBegin, intervalEnd, removed, this.isAdjusting());
	}

	protected void fireEditorsRemoved(int index, IEditor removed)
	{
		this.revalidate();
		this.onChange();
		// Single-index variants report the range index..index and wrap the one editor in an array.
		this.listEditorSupport.fireEditorsRemoved(index, index, new IEditor[] { removed }, this.isAdjusting());
	}

	protected void fireEditorsChanged(int intervalBegin, int intervalEnd)
	{
		this.revalidate();
		this.onChange();
		this.listEditorSupport.fireEditorsChanged(intervalBegin, intervalEnd, this.isAdjusting());
	}

	protected void fireEditorsChanged(int index)
	{
		this.revalidate();
		this.onChange();
		this.listEditorSupport.fireEditorsChanged(index, index, this.isAdjusting());
	}

	protected void fireEditorsChanged(int index, EventObject originalEvent)
	{
		this.revalidate();
		this.onChange();
		this.listEditorSupport.fireEditorsChanged(index, index, this.isAdjusting(), originalEvent);
	}

	protected void fireEditorsReplaced(int intervalBegin, int intervalEnd, IEditor[] replaced)
	{
		this.revalidate();
		this.onChange();
		this.listEditorSupport.fireEditorsReplaced(intervalBegin, intervalEnd, replaced, this.isAdjusting());
	}

	protected void fireEditorsReplaced(int intervalBegin, int intervalEnd, Collection replaced)
	{
		this.revalidate();
		this.onChange();
		this.listEditorSupport.fireEditorsReplaced(intervalBegin, intervalEnd, replaced, this.isAdjusting());
	}

	protected void fireEditorsReplaced(int index, IEditor oldEditor)
	{
		this.revalidate();
		this.onChange();
		this.listEditorSupport.fireEditorsReplaced(index, index, new IEditor[] { oldEditor }, this.isAdjusting());
	}

	private void addListeners(final Collection newEditors)
	{
		Iterator it = newEditors.iterator();
		while (it.hasNext())
		{
			final IEditor ed = (IEditor)it.next();
			this.addListeners(ed);
		}
	}

	/**
	 * Adds the three listeners that forward changes in a contained editor as events at its index.
	 */
	private void addListeners(final IEditor newEditor)
	{
		newEditor.addPropertyListener(this.propertyListener);
		newEditor.addPropertyChangeListener("modified", propertyChangeListener);
		newEditor.addOperationChangeListener(this.operationChangeListener);
	}

	private void removeListeners(final Collection oldEditors)
	{
		Iterator it = oldEditors.iterator();
		while (it.hasNext())
		{
			final IEditor ed = (IEditor)it.next();
			this.removeListeners(ed);
		}
	}

	/**
	 * The property name must match the one used in addListeners, or the "modified" listener would
	 * stay attached.
	 */
	private void removeListeners(final IEditor oldEditor)
	{
		oldEditor.removePropertyListener(this.propertyListener);
		oldEditor.removePropertyChangeListener("modified", propertyChangeListener);
		oldEditor.removeOperationChangeListener(this.operationChangeListener);
	}

	// cached class object of com.ixrovio.editor.Editor, resolved lazily
	static Class class$com$ixrovio$editor$Editor;

	/**
	 * A missing class is rethrown as NoClassDefFoundError with the ClassNotFoundException as its
	 * cause, so the itemClass initializer needs no checked-exception handling.
	 */
	static Class classForName(final String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}
}
