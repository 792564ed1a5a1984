/*
 * Keeps a list editor's sorting listeners and notifies each of them with a ListEditorSortingEvent
 * built from a fixed source and the given SortStatus. A listener that implements WeakListener is
 * wrapped in a container holding only a weak reference. A WeakHashMap from listener to container
 * makes later adds and removes find the same wrapper. Wrappers whose referent has been collected
 * ignore events and are purged on the next add.
 */
package com.ixrovio.editor.event;

import com.ixrovio.editor.SortStatus;

import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;
import java.util.WeakHashMap;

public class ListEditorSortingSupport {
  
  /**
   * Forwards sortingChanged to the weakly held listener, doing nothing once it has been collected.
   */
  private static class WeakListEditorSortingListenerContainer
    implements ListEditorSortingListener {
    private WeakReference weakReference;
    public WeakListEditorSortingListenerContainer(ListEditorSortingListener listener) {
      setListEditorSortingListener(listener);
    }
    
    /**
     * True once the referent is collected; removeClearedWeakListeners uses it to pick wrappers to
     * drop.
     */
    public boolean isCleared() {
      return (this.weakReference.get() == null);
    }
    
    public void sortingChanged(ListEditorSortingEvent evt) {
      ListEditorSortingListener listener = getListEditorSortingListener();
      if (listener == null) {
        return;
      }
      // call the listener
      listener.sortingChanged(evt);
    }
    
    protected ListEditorSortingListener getListEditorSortingListener() {
      if (this.weakReference == null) {
        return null;
      }
      return (ListEditorSortingListener)this.weakReference.get();
    }
    
    protected void setListEditorSortingListener(ListEditorSortingListener listener) {
      if (listener == null) {
        this.weakReference = null;
      }
      else {
        this.weakReference = new WeakReference(listener);
      }
    }
  }

  /**
   * Reuses the mapped wrapper or creates and registers one, so one weak listener always
   * corresponds to one wrapper object and the identity-based duplicate check works.
   */
  private WeakListEditorSortingListenerContainer getWeakListEditorSortingListenerContainer(
    ListEditorSortingListener listener) {
    WeakListEditorSortingListenerContainer result =
      (WeakListEditorSortingListenerContainer)this.weakListEditorSortingListeners.get(listener);
    if (result == null) {
      result = new WeakListEditorSortingListenerContainer(listener);
      this.weakListEditorSortingListeners.put(listener, result);
    }
    return result;
  }

  private void removeWeakListEditorSortingListenerContainer(WeakListEditorSortingListenerContainer listener) {
    this.weakListEditorSortingListeners.remove(listener.getListEditorSortingListener());
  }

  /**
   * Cleared wrappers are collected first and removed in one step, so the index loop never sees the
   * vector shrink; listeners of other types are untouched.
   */
  private void removeClearedWeakListeners(Vector listeners) {
    LinkedList toRemove = new LinkedList();
    int len = listeners.size();
    for (int i =0; i < len; i++) {
      Object l = listeners.get(i);
      if (l instanceof WeakListEditorSortingListenerContainer) {
        if (((WeakListEditorSortingListenerContainer)l).isCleared()) {
          toRemove.add(l);
        }
      }
    }
    listeners.removeAll(toRemove);
  }
  
  private Object source;
  /** A list of event listeners for this component. */
  protected transient Vector listeners = new Vector();
  
  /** Maps weak listeners to the containers that wrap them. */
  protected transient WeakHashMap weakListEditorSortingListeners = new WeakHashMap();
    
  public ListEditorSortingSupport(Object source) {
    this.source = source;
  }
  
  /**
   * The weak listener is replaced by its wrapper before the identity comparison, so a repeated add
   * is ignored.
   */
  public synchronized void addListEditorSortingListener(ListEditorSortingListener listener) {
    if (listener instanceof WeakListener) {
      listener = this.getWeakListEditorSortingListenerContainer(listener);
    }
    // If this is not already in the list of listeners
    for (Enumeration e = this.listeners.elements(); e.hasMoreElements(); ) {
      if (e.nextElement() == listener)
        return;
    }
    // Purging here bounds the growth of dead wrappers to what accumulates between registrations.
    removeClearedWeakListeners(this.listeners);
    this.listeners.addElement(listener);
  }
  
  
  /**
   * For a weak listener, the wrapper is looked up, or created if absent, then removed from both
   * the map and the vector.
   */
  public void removeListEditorSortingListener(ListEditorSortingListener listener) {
    if (listener instanceof WeakListener) {
      listener = this.getWeakListEditorSortingListenerContainer(listener);
      this.removeWeakListEditorSortingListenerContainer((WeakListEditorSortingListenerContainer)listener);
    }
    this.listeners.removeElement(listener);
  }

  public void fireSortingChanged(SortStatus sortStatus) {
    this.fireSortingChanged(new ListEditorSortingEvent(this.source, sortStatus));
  }
  
  /**
   * Iterates a clone of the vector, so listeners that add or remove listeners during
   * sortingChanged do not affect the current notification.
   */
  protected void fireSortingChanged(ListEditorSortingEvent e) {
    for (Enumeration enumeration = ((Vector)this.listeners.clone()).elements(); enumeration.hasMoreElements();) 
      ((ListEditorSortingListener)enumeration.nextElement()).sortingChanged(e);
    
  }

}
