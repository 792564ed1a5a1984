/*
 * Mutable, ordered list of IEditor items that relays item changes and list mutations to
 * ListEditorListeners. Each added item gets this list's PropertyListener and a "modified"
 * PropertyChangeListener, and removal detaches both again. A value change in an item marks this
 * list modified and is re-fired as a change event at the item's index. Every mutation ends in a
 * fireEditors* helper, which revalidates, calls the onChange hook and then notifies
 * listEditorSupport, passing the current isAdjusting flag. removeAll and swap raise that flag
 * around their intermediate steps so that listeners can tell partial events from the final one.
 * itemClass names the class that createDefaultRowEditor instantiates.
 */
package com.ixrovio.editor;

import com.ixrovio.editor.event.ListEditorListener;
import com.ixrovio.editor.event.ListEditorSupport;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Basic implementation of the IListEditor interface.
 * This is a simple implementation: no duplicates check.
 */
public class BasicListEditor extends Editor implements IMutableListEditor {

    /**
     * Holds the IEditor items. Duplicates are allowed, and indexOf, contains and remove match by
     * equals; indexOf and contains act on the first matching occurrence, remove on every one.
     */
    private LinkedList list = new LinkedList();

    /**
     * Passed along with every fired list event; raised by removeAll and swap while they run and by
     * any caller of setAdjusting.
     */
    private transient boolean isAdjusting = false;

    /**
     * Attached to every contained item by addListeners. Its index lookup uses indexOf, so a change
     * in a duplicated item is reported at that item's first position.
     */
    private transient PropertyListener propertyListener = new PropertyListener() {

        /*
         * (non-Javadoc)
         * 
         * @see com.ixrovio.editor.event.PropertyListener#valueChange(com.ixrovio.editor.event.PropertyValueChangeEvent)
         */
        public void valueChange(PropertyValueChangeEvent evt) {
            setModified(true);
            int index = indexOf((IEditor) evt.getSource());
            // unwrap the original event if an event has an original event...
            java.util.EventObject orginEvt = evt.getOriginalEvent();
            if (orginEvt == null) {
                orginEvt = evt;
            }
            fireEditorsChanged(index, index, orginEvt);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ixrovio.editor.event.PropertyListener#attributesChanged(com.ixrovio.editor.event.PropertyAttributesChangeEvent)
         */
        public void attributesChanged(PropertyAttributesChangeEvent evt) {
            // An attribute change is relayed without calling setModified, unlike valueChange.
            int index = indexOf((IEditor) evt.getSource());
            fireEditorsChanged(index, index, evt);
        }

    };

    /**
     * Registered only for "modified" changes of an item. It re-fires them as a change at the
     * item's index without touching this list's own modified state.
     */
    private transient PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            int index = indexOf((IEditor) evt.getSource());
            fireEditorsChanged(index, evt);
        }
    };

    private transient ListEditorSupport listEditorSupport = new ListEditorSupport(
        this);

    /**
     * Defaults to Editor; createDefaultRowEditor needs this class to have an accessible
     * no-argument constructor.
     */
    private Class itemClass = com.ixrovio.editor.Editor.class;

    public BasicListEditor() {
        super();
    }

    public BasicListEditor(Class itemClass) {
        setItemClass(itemClass);
    }

    /**
     * The new list holds the same item editors as other, not copies. Each item is then also
     * listened to by this list. No list event is fired, because no listener can be registered yet.
     */
    public BasicListEditor(IListEditor other) {
    	if (other instanceof BasicListEditor) {
    		BasicListEditor aList = (BasicListEditor)other;
    		// For another BasicListEditor the backing list is read directly rather than through
    		// the cloned collection from toCollection.
    		this.list.addAll(aList.getListReference());
    	}
    	else {
    		Iterator it = other.toCollection().iterator();
    		while (it.hasNext()) {
    			this.list.add(it.next());
    		}
    	}
    	setItemClass(other.getItemClass());
    	Iterator items = this.list.iterator();
    	while (items.hasNext()) {
    		addListeners((IEditor) items.next());
    	}
    }
    
    /**
     * Returns the live backing list, not a copy; a change made through it skips listener
     * attachment and fires no event.
     */
    protected List getListReference() {
        return this.list;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#setItemClass(java.lang.Class)
     */
    public void setItemClass(Class itemClass) {
        this.itemClass = itemClass;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#getItemClass()
     */
    public Class getItemClass() {
        return this.itemClass;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IEditor#reset()
     */
    public void reset() {
        // remove all items
        clear();
        // clear has already detached every item and reported its removal before the base editor
        // resets its own state.
        super.reset();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#add(int,
     *           com.ixrovio.editor.IEditor)
     */
    public void add(int index, IEditor bo) {
        // LinkedList.add throws for an index outside 0..size before any listener is attached or
        // any event fired.
        list.add(index, bo);
        addListeners(bo);
        fireEditorsAdded(index);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#add(com.ixrovio.editor.IEditor)
     */
    public void add(IEditor bo) {
        if (!this.list.add(bo))
            return;
        addListeners(bo);
        // The appended item sits at the old size: adding to a list of 3 reports the interval 3..3.
        fireEditorsAdded(this.list.size() - 1);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#addAll(com.ixrovio.editor.IListEditor)
     */
    public void addAll(IListEditor list) {
		// A null or empty argument changes nothing and fires nothing.
		if (list == null || list.size() == 0) {
			return;
		}
		// The new interval starts at the old size: 4 items plus 3 more are reported as 4..6 in one
		// event.
		int intervalBegin = this.list.size();
		if (list instanceof BasicListEditor) {
			BasicListEditor aList = (BasicListEditor)list;
			// Listeners are attached to each incoming item before the whole backing list is
			// appended in one step.
			for (int i=0;i<aList.size();i++) {
				IEditor ed = aList.get(i);
				addListeners(ed);
			}
			this.list.addAll(aList.getListReference());
		}
		else {
	        Iterator it = list.toCollection().iterator();
	        while (it.hasNext()) {
	            IEditor bo = (IEditor) it.next();
	            if (this.list.add(bo)) {
	                addListeners(bo);
	            }
	        }
		}
        int intervalEnd = this.list.size() - 1;
        fireEditorsAdded(intervalBegin, intervalEnd);
    }

    public void clear() {
        // Clearing an empty list fires no event.
        if (list.size() == 0)
            return;
        int intervalEnd = this.list.size() - 1;
        // Every item is detached before the backing list is dropped, so the removed items no
        // longer report to this list.
        for (int i=0;i<this.list.size();i++) {
        	IEditor ed = (IEditor)this.list.get(i);
        	removeListeners(ed);
        }
        // The backing list is replaced instead of emptied, so the old list stays intact as the
        // removed collection handed to listeners.
        Collection removed = this.list;
        this.list = new LinkedList();
        fireEditorsRemoved(0, intervalEnd, removed);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#remove(int)
     */
    public IEditor remove(int index) {
        // Out-of-range indexes throw IllegalArgumentException, not IndexOutOfBoundsException.
        if (index < 0 || this.list.size() <= index)
            throw new IllegalArgumentException("index out of bounds");
        IEditor result = (IEditor) this.list.get(index);
        // A null entry is left in place, and null is returned with no event.
        if (result == null)
            return null;
        // The first occurrence goes through internalRemove, which subclasses extend; a later
        // duplicate is taken out at its own index.
        if (this.list.indexOf(result) == index) {
            internalRemove(result);
        } else {
            removeListeners(result);
            this.list.remove(index);
        }
        // The event is reported at the given index on both paths.
        fireEditorsRemoved(index, result);
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#remove(com.ixrovio.editor.IEditor)
     */
    public boolean remove(IEditor editor) {
        // Every occurrence goes, each reported at the position it has when it is removed: the
        // position is taken before removal, since afterwards only a later duplicate is found.
        int index = this.list.indexOf(editor);
        // True when at least one occurrence existed; later occurrences add nothing to the result.
        boolean result = index != -1;
        while (index != -1) {
            internalRemove(editor);
            fireEditorsRemoved(index, editor);
            index = this.list.indexOf(editor);
        }
        return result;
    }

    /**
     * Internal remove for single editor.
     * 
     * @param editor editor to remove
     * @return <code>true</code> if item could be removed
     */
    protected boolean internalRemove(IEditor editor) {
        // Finds the first equal occurrence and removes that exact position. A subclass overriding
        // this method is called by remove and removeAll.
        int index = this.list.indexOf(editor);
        if (index == -1)
            return false;
        removeListeners(editor);
        list.remove(index);
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#removeAll(com.ixrovio.editor.IListEditor)
     */
    public int removeAll(IListEditor listEditor) {
        // An empty argument returns 0 before any sorting or adjusting.
        int len = listEditor.size();
        if (len == 0)
            return 0;
        int result = 0;
        // sort the items to delete the same way as in this list,
        //  so that the fired events cover fewer, larger chunks of consecutive items
        ArrayList items = sort(listEditor);
        // editors not contained in this list are skipped by sort
        len = items.size();
        if (len == 0)
            return 0;

        // Each interval of neighbouring positions is removed and reported at once, with the
        // positions it has when the listeners see it and with its own editors: removing rows 1, 2
        // and 4 of 6 fires 1..2 and then 2..2. Only the last event is not adjusting.
        // Only the call that switched adjusting on switches it off again. A caller already
        // adjusting, such as swap, keeps its flag.
        boolean useAdjusting = !isAdjusting();
        if (useAdjusting)
            setAdjusting(true);
        try {
            int start = 0;
            // i runs up to len so that the final interval is flushed when i reaches len. Otherwise
            // the loop continues while positions are consecutive.
            for (int i = 1; i <= len; i++) {
                if (i < len && ((Item) items.get(i - 1)).index + 1 == ((Item) items.get(i)).index)
                    continue; // the interval goes on
                IEditor[] removed = new IEditor[i - start];
                for (int t = start; t < i; t++) {
                    removed[t - start] = ((Item) items.get(t)).editor;
                    this.internalRemove(removed[t - start]);
                    result++;
                }
                // Adjusting is switched off before the last interval is fired, not after. The
                // finally block below also switches it off if a removal throws.
                if (i == len && useAdjusting)
                    setAdjusting(false);
                // the start editors before this interval are gone already
                int begin = ((Item) items.get(start)).index - start;
                fireEditorsRemoved(begin, begin + removed.length - 1, removed);
                start = i;
            }
        } finally {
            if (useAdjusting)
                setAdjusting(false);
        }
        // Counts the editors actually removed, which are the argument's entries found in this
        // list.
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#swap(int, int)
     */
    public void swap(int fromWhere, int toWhere) {
    	// Both positions are checked before anything changes, so a bad index leaves the list
    	// untouched.
    	if (fromWhere < 0 || this.list.size() <= fromWhere)
            throw new IllegalArgumentException("index out of bounds");
        if (toWhere < 0 || this.list.size() <= toWhere)
            throw new IllegalArgumentException("index out of bounds");
        // The higher position is removed first, so the lower index still points at the same item
        // when it is used.
        int first, second;
        if (fromWhere < toWhere) {
            first = fromWhere;
            second = toWhere;
        } else {
            first = toWhere;
            second = fromWhere;
        }
        IEditor firstEd = get(first);
        IEditor secondEd = get(second);
        boolean useAdjusting = !isAdjusting();
        if (useAdjusting)
            setAdjusting(true);
        // For neighbours, removing the second item and inserting it at the first position shifts
        // the first item up by one. For example, swap(2,3) removes row 3 and adds it at 2.
        // Adjusting is off before the add, so that add is the final event.
        if (first + 1 == second) {
            try {
                remove(second);
            } finally {
                if (useAdjusting)
                    setAdjusting(false);
            }
            add(first, secondEd);
        } else {
            // For distant rows, e.g. swap(1,4) in 6 items: row 4 is removed (5 left), then row 1
            // (4 left), the old row 4 is added at 1, and once adjusting is off the old row 1 is
            // added at 4.
            try {
                remove(second);
                remove(first);
                add(first, secondEd);
            } finally {
                if (useAdjusting)
                    setAdjusting(false);
            }
            add(second, firstEd);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#set(int,
     *           com.ixrovio.editor.IEditor)
     */
    public IEditor set(int index, IEditor bo) {
        if (index < 0 || this.list.size() <= index)
            throw new IllegalArgumentException("index out of bounds");
        // The old item is detached before the replacement and the new one attached after it. The
        // event carries the replaced editor, which is also the value returned.
        IEditor ed = (IEditor) this.list.get(index);
        removeListeners(ed);
        Object result = this.list.set(index, bo);
        addListeners(bo);
        fireEditorsReplaced(index, ed);
        return (IEditor) result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#size()
     */
    public int size() {
        return this.list.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#get(int)
     */
    public IEditor get(int index) {
        // The message includes both the index and the size to help locate the bad call.
        if (index < 0 || this.list.size() <= index)
            throw new IllegalArgumentException("index out of bounds: index="
                    + index + "; size=" + this.list.size());
        return (IEditor) this.list.get(index);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#toArray(com.ixrovio.editor.IEditor[])
     */
    public IEditor[] toArray(IEditor[] dest) {
        // Since dest is at least as long as the list, toArray fills dest itself and returns it. If
        // dest is longer, the slot after the last item is set to null.
        if (dest.length < this.list.size())
            throw new IllegalArgumentException("dest.length too small");
        return (IEditor[]) this.list.toArray(dest);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#contains(com.ixrovio.editor.IEditor)
     */
    public boolean contains(IEditor bo) {
        return this.list.contains(bo);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#containsAll(com.ixrovio.editor.IListEditor)
     */
    public boolean containsAll(IListEditor list) {
    	// Membership is tested with equals, so order and how often an item occurs in the argument
    	// do not matter.
    	if (list instanceof BasicListEditor) {
    		BasicListEditor aList = (BasicListEditor)list;
			return this.list.containsAll(aList.getListReference());
    	} else {
	        Iterator it = list.toCollection().iterator();
	        ArrayList arrayList = new ArrayList(list.size());
	        while (it.hasNext()) {
	            Object element = it.next();
	            arrayList.add(element);
	        }
	        return this.list.containsAll(arrayList);
    	}
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#indexOf(com.ixrovio.editor.IEditor)
     */
    public int indexOf(IEditor bo) {
        // -1 when absent; otherwise the first equal occurrence, which is the position every
        // listener callback reports.
        int result = list.indexOf(bo);
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#isEmpty()
     */
    public boolean isEmpty() {
        return this.list.isEmpty();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#toCollection()
     */
    public Collection toCollection() {
        // Shallow copy: a new list holding the same editors, so adding to or removing from it
        // leaves this list unchanged.
        return (Collection) ((LinkedList) this.list).clone();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#iterator()
     */
    public Iterator iterator() {
        // The iterator walks the list captured here; after clear swaps in a new backing list, this
        // iterator still runs over the old one.
        final List backingList = this.list;
        final Iterator original = backingList.iterator();
        Iterator result = new Iterator() {
            IEditor current = null;

            public boolean hasNext() {
                return original.hasNext();
            }

            /*
             * (non-Javadoc)
             * 
             * @see java.util.Iterator#next()
             */
            public Object next() {
                current = (IEditor) original.next();
                return current;
            }

            /*
             * (non-Javadoc)
             * 
             * @see java.util.Iterator#remove()
             */
            public void remove() {
                // Calling remove before any next throws IllegalStateException.
                if (current == null)
                    throw new IllegalStateException();
                removeListeners(current);
                // The position is read before removal, because afterwards the item can no longer
                // be found there.
                int index = backingList.indexOf(current);
                original.remove();
                fireEditorsRemoved(index, current);
            }
        };
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#createDefaultRowEditor()
     */
    public IEditor createDefaultRowEditor() {
        try {
            // Reflective creation failures are rethrown unchecked, wrapped in
            // UndeclaredThrowableException. A class that is not an IEditor fails the cast instead.
            return (IEditor) this.itemClass.newInstance();
        } catch (InstantiationException ex) {
            throw new UndeclaredThrowableException(ex,
                    "Error during creation of default row editor");
        } catch (IllegalAccessException ex) {
            throw new UndeclaredThrowableException(ex,
                    "Error during creation of default row editor");
        }
    }


    /**
     * Answer if this editor is adjusting; this means still changing many or a
     * single item.
     * 
     * @return <code>true</code> if it is still changing
     */
    public boolean isAdjusting() {
        return this.isAdjusting;
    }

    /**
     * Setting this editor to be in adjusting or finally adjusted.
     * 
     * @param isAdjusting <code>true</code> if it is in adjusting
     */
    public void setAdjusting(boolean isAdjusting) {
        // A bare flag change: no event is fired, and the value only affects events fired later.
        this.isAdjusting = isAdjusting;
    }

    protected void updateEditorHasPropertyError() {
        // The base editor's check runs first. If it already reports an error, that result stands;
        // otherwise the list is in error exactly when some item reports one.
        super.updateEditorHasPropertyError();
        boolean hasError = this.hasPropertyError();
        if (hasError) {
            return;
        }
        Iterator it = this.list.iterator();
        while (it.hasNext()) {
            IEditor ed = (IEditor) it.next();
            if (ed.hasPropertyError()) {
                setPropertyError(true);
                return;
            }
        }
        setPropertyError(false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#removeListEditorListener(com.ixrovio.editor.event.ListEditorListener)
     */
    public synchronized void removeListEditorListener(ListEditorListener l) {
        listEditorSupport.removeListEditorListener(l);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IListEditor#addListEditorListener(com.ixrovio.editor.event.ListEditorListener)
     */
    public synchronized void addListEditorListener(ListEditorListener l) {
        listEditorSupport.addListEditorListener(l);
    }

    /**
     * Every fire helper below follows the same order: revalidate, then onChange, then listeners,
     * so listeners see the revalidated state.
     */
    protected void fireEditorsAdded(int intervalBegin, int intervalEnd) {
        this.revalidate();
        this.onChange();
        this.listEditorSupport.fireEditorsAdded(intervalBegin, intervalEnd,
                isAdjusting());
    }

    protected void fireEditorsAdded(int index) {
        this.revalidate();
        this.onChange();
        this.listEditorSupport.fireEditorsAdded(index, index, isAdjusting());
    }

    protected void fireEditorsRemoved(int intervalBegin, int intervalEnd,
                                      IEditor[] removed) {
        this.revalidate();
        this.onChange();
        this.listEditorSupport.fireEditorsRemoved(intervalBegin, intervalEnd,
                removed, isAdjusting());
    }

    protected void fireEditorsRemoved(int intervalBegin, int intervalEnd,
                                      Collection removed) {
        this.revalidate();
        this.onChange();
        this.listEditorSupport.fireEditorsRemoved(intervalBegin, intervalEnd,
                removed, isAdjusting());
    }

    protected void fireEditorsRemoved(int index, IEditor editor) {
        this.revalidate();
        this.onChange();
        this.listEditorSupport.fireEditorsRemoved(index, index,
                new IEditor[] { editor }, isAdjusting());
    }

    protected void fireEditorsChanged(int intervalBegin, int intervalEnd) {
        this.revalidate();
        this.onChange();
        this.listEditorSupport.fireEditorsChanged(intervalBegin, intervalEnd,
                isAdjusting());
    }

    protected void fireEditorsChanged(int intervalBegin, int intervalEnd,
                                      EventObject originalEvent) {
        this.revalidate();
        this.onChange();
        this.listEditorSupport.fireEditorsChanged(intervalBegin, intervalEnd,
                isAdjusting(), originalEvent);
    }

    protected void fireEditorsChanged(int index) {
        this.revalidate();
        this.onChange();
        this.listEditorSupport.fireEditorsChanged(index, index, isAdjusting());
    }

    protected void fireEditorsChanged(int index, EventObject originalEvent) {
        this.revalidate();
        this.onChange();
        this.listEditorSupport.fireEditorsChanged(index, index, isAdjusting(),
                originalEvent);
    }

    protected void fireEditorsReplaced(int intervalBegin, int intervalEnd,
                                       IEditor[] replaced) {
        this.revalidate();
        this.onChange();
        this.listEditorSupport.fireEditorsReplaced(intervalBegin, intervalEnd,
                replaced, isAdjusting());
    }

    protected void fireEditorsReplaced(int index, IEditor replaced) {
        this.revalidate();
        this.onChange();
        this.listEditorSupport.fireEditorsReplaced(index, index,
                new IEditor[] { replaced }, isAdjusting());
    }

    /**
     * Overwrite this method if you want to react on a change of that list.
     */
    protected void onChange() {
        // no op
    }
    
    /**
     * Pairs each entry of the argument with its first position in this list, drops entries that
     * are absent, and sorts the pairs by ascending position for removeAll.
     */
    private ArrayList sort(IListEditor list) {
        int listSize = list.size();
        ArrayList items = new ArrayList(listSize);
        Iterator it = list.toCollection().iterator();
        for (int i = 0; i < listSize; i++) {
            IEditor editor = (IEditor) it.next();
            int index = indexOf(editor);
            if (index != -1) {
                items.add(new Item(index, editor));
            }
        }
        Collections.sort(items);
        return items;
    }

    /**
     * Couples a position in this list with its editor; instances order and compare equal by
     * position only.
     */
    private static class Item implements Comparable {

        final int index;

        final IEditor editor;

        public Item(int index, IEditor editor) {
            super();
            this.index = index;
            this.editor = editor;
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.lang.Comparable#compareTo(java.lang.Object)
         */
        public int compareTo(Object o) {
            Item other = (Item) o;
            // Subtraction cannot overflow here, because both values are non-negative list
            // positions.
            return this.index - other.index;
        }

        public boolean equals(Object o) {
            // Equality looks only at the position and ignores the editor, consistent with
            // compareTo.
            if (!(o instanceof Item))
                return false;
            if (((Item) o).index == this.index)
                return true;
            return false;
        }

    }

    private void addListeners(IEditor ed) {
        // The PropertyChangeListener is registered for "modified" alone; other bean properties of
        // an item are not relayed.
        ed.addPropertyListener(this.propertyListener);
        ed.addPropertyChangeListener("modified", this.propertyChangeListener);
    }

    private void removeListeners(IEditor ed) {
        ed.removePropertyListener(this.propertyListener);
        ed.removePropertyChangeListener("modified", this.propertyChangeListener);
    }
}
