/*
 * Keeps a list editor's selection listeners and fires select and deselect events to them with a
 * fixed source object. A listener that implements WeakListener is not stored directly. Instead it
 * is wrapped in a container holding only a weak reference, and a WeakHashMap maps the listener to
 * that container so the same wrapper is found again on add and remove. Wrappers whose referent has
 * been collected turn into no-ops and are purged on the next add.
 */
package com.ixrovio.editor.event;

import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;
import java.util.WeakHashMap;

public class ListEditorSelectionSupport {

  /**
   * Forwards each callback to the weakly held listener and does nothing once that listener has
   * been collected.
   */
  private static class WeakListEditorSelectionListenerContainer
      implements ListEditorSelectionListener {
    private WeakReference weakReference;
    public WeakListEditorSelectionListenerContainer(ListEditorSelectionListener listener) {
      setListEditorSelectionListener(listener);
    }

    public boolean isCleared() {
      return (this.weakReference.get() == null);
    }

    public void select(ListEditorSelectionEvent evt) {
      ListEditorSelectionListener listener = getListEditorSelectionListener();
      if (listener == null) {
        return;
      }
      // call the listener
      listener.select(evt);
    }

    public void deselect(ListEditorSelectionEvent evt) {
      ListEditorSelectionListener listener = getListEditorSelectionListener();
      if (listener == null) {
        return;
      }
      // call the listener
      listener.deselect(evt);
    }

    protected ListEditorSelectionListener getListEditorSelectionListener() {
      if (this.weakReference == null) {
        return null;
      }
      return (ListEditorSelectionListener)this.weakReference.get();
    }

    protected void setListEditorSelectionListener(ListEditorSelectionListener listener) {
      if (listener == null) {
        this.weakReference = null;
      }
      else {
        this.weakReference = new WeakReference(listener);
      }
    }
    
      
  }

  /**
   * Creates and registers a wrapper on first use, so adding the same weak listener again yields
   * the identical wrapper and the identity check rejects it.
   */
  private WeakListEditorSelectionListenerContainer getWeakListEditorSelectionListenerContainer(
      ListEditorSelectionListener listener) {
    WeakListEditorSelectionListenerContainer result = 
      (WeakListEditorSelectionListenerContainer)this.weakListEditorSelectionListeners.get(listener);
    if (result == null) {
      result = new WeakListEditorSelectionListenerContainer(listener);
      this.weakListEditorSelectionListeners.put(listener, result);
    }
    return result;
  }

  private void removeWeakListEditorSelectionListenerContainer(WeakListEditorSelectionListenerContainer listener) {
    this.weakListEditorSelectionListeners.remove(listener.getListEditorSelectionListener());
  }

  /**
   * Cleared wrappers are gathered into a separate list and removed afterwards, so the index loop
   * never runs over a shrinking vector; other listener types are left alone.
   */
  private void removeClearedWeakListeners(Vector listeners) {
    LinkedList toRemove = new LinkedList();
    int len = listeners.size();
    for (int i =0; i < len; i++) {
      Object l = listeners.get(i);
      if (l instanceof WeakListEditorSelectionListenerContainer) {
        if (((WeakListEditorSelectionListenerContainer)l).isCleared()) {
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
  protected transient WeakHashMap weakListEditorSelectionListeners = new WeakHashMap();

  public ListEditorSelectionSupport(Object source) {
    this.source = source;
  }
  
  /**
   * Weak listeners are swapped for their wrapper before the duplicate check, which compares by
   * identity, so adding the same listener twice registers it once.
   */
  public synchronized void addListEditorSelectionListener(ListEditorSelectionListener listener) {
    if (listener instanceof WeakListener) {
      listener = this.getWeakListEditorSelectionListenerContainer(listener);
    }
    // If this is not already in the list of listeners
    for (Enumeration e = this.listeners.elements(); e.hasMoreElements(); )
      if (e.nextElement() == listener)
        return;

    // Dead wrappers stay until the next registration, but their callbacks return early meanwhile.
    removeClearedWeakListeners(this.listeners);
    this.listeners.addElement(listener);
  }


  /**
   * A weak listener is mapped to its wrapper, which is then dropped from both the map and the
   * vector. If none existed, a new wrapper is created and removed again, and removeElement finds
   * nothing.
   */
  public synchronized void removeListEditorSelectionListener(ListEditorSelectionListener listener) {
    if (listener instanceof WeakListener) {
      listener = this.getWeakListEditorSelectionListenerContainer(listener);
      this.removeWeakListEditorSelectionListenerContainer((WeakListEditorSelectionListenerContainer)listener);
    }
    this.listeners.removeElement(listener); 
  }

  public void fireSelect(int intervalBegin, int intervalEnd, boolean isAdjusting) {
    this.fireSelect(new ListEditorSelectionEvent(this.source, intervalBegin, intervalEnd, isAdjusting));
  }
  
  /**
   * Iterates a clone, so listeners added or removed inside a callback do not disturb this pass.
   */
  protected void fireSelect(ListEditorSelectionEvent e) {
    for (Enumeration enumeration = ((Vector)this.listeners.clone()).elements(); enumeration.hasMoreElements();) 
      ((ListEditorSelectionListener)enumeration.nextElement()).select(e);
  }
  
  public void fireDeselect(int intervalBegin, int intervalEnd, boolean isAdjusting) {
    this.fireDeselect(new ListEditorSelectionEvent(this.source, intervalBegin, intervalEnd, isAdjusting));
  }
  
  protected void fireDeselect(ListEditorSelectionEvent e) {
    for (Enumeration enumeration = ((Vector)this.listeners.clone()).elements(); enumeration.hasMoreElements();) 
      ((ListEditorSelectionListener)enumeration.nextElement()).deselect(e);
  }

}
