package com.ixrovio.editor.event;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Manages the PropertyChangeListeners of a source. A null property name registers a listener
 * for all properties. A WeakPropertyChangeListener is held only through a WeakReference.
 */
public class PropertyChangeSupport extends java.beans.PropertyChangeSupport
{
  /**
   * Passes events on to a listener held only through a WeakReference. Once that listener has
   * been collected, it does nothing.
   */
  private static class WeakPropertyChangeListenerContainer implements PropertyChangeListener
  {
    private WeakReference weakReference;

    public WeakPropertyChangeListenerContainer(PropertyChangeListener listener)
    {
      weakReference = new WeakReference(listener);
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
      PropertyChangeListener listener = (PropertyChangeListener) weakReference.get();
      if (listener != null)
        listener.propertyChange(evt);
    }
  }

  /**
   * Maps each weak listener to its one wrapper, so add and remove work with the stored element.
   * The keys are held weakly.
   */
  private transient WeakHashMap weakListeners = new WeakHashMap();

  public PropertyChangeSupport(Object source)
  {
    super(source);
  }

  public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
  {
    super.addPropertyChangeListener(wrap(listener));
  }

  public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
  {
    super.removePropertyChangeListener(wrap(listener));
  }

  public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
  {
    if (propertyName == null)
      addPropertyChangeListener(listener);
    else
      super.addPropertyChangeListener(propertyName, wrap(listener));
  }

  public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
  {
    if (propertyName == null)
      removePropertyChangeListener(listener);
    else
      super.removePropertyChangeListener(propertyName, wrap(listener));
  }

  private PropertyChangeListener wrap(PropertyChangeListener listener)
  {
    if (!(listener instanceof WeakListener))
      return listener;
    PropertyChangeListener result = (PropertyChangeListener) weakListeners.get(listener);
    if (result == null)
    {
      result = new WeakPropertyChangeListenerContainer(listener);
      weakListeners.put(listener, result);
    }
    return result;
  }
}
