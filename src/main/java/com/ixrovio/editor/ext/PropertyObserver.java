package com.ixrovio.editor.ext;

import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyObserverEvent;
import com.ixrovio.editor.event.PropertyObserverListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.property.IProperty;

import java.util.Vector;

/**
 * Watches a property of any type.
 */
public class PropertyObserver
  extends PropertyComponentBinder
  implements IPropertyComponent
{
    /**
     * the observed property
     */
    private IProperty property;
    /**
     * This listener pipes all events of the underlying
     * {@link #property property} to this component's
     * listeners - but not to the listeners of the
     * Property-itself.
     */
    private PropertyListener listener = new PropertyListener() {
        // Both kinds of change reach only this observer's listeners, as the same observer event.
        public void valueChange(PropertyValueChangeEvent e) {
            firePropertyChanged(new PropertyObserverEvent(PropertyObserver.this,e.getProperty()));
        }
        public void attributesChanged(PropertyAttributesChangeEvent e) {
            firePropertyChanged(new PropertyObserverEvent(PropertyObserver.this,e.getProperty()));
        }
    };

    /**
     * Constructor of PropertyObserver
     */
    public PropertyObserver()
    {
    }

    /**
     * Sets the observed property.
     * @param prop the observed property
     */
    protected void setProperty(IProperty prop)
    {
        // The listener is removed from the old property so it no longer forwards that property's
        // events.
        if (property != null) {
            property.removePropertyListener(listener);
        }
        this.property = prop;
        if (property != null) {
            property.addPropertyListener(listener);
        }
        // Fired on every call, even with null or the same property; the event may carry a null
        // property.
        firePropertyChanged(new PropertyObserverEvent(this,property));
    }
    /**
     * Returns the Property being watched
     */
    public IProperty getProperty()
    {
        return property;
    }

    /**
     * Returns the Property being watched, as required by IPropertyComponent.
     */
    public IProperty getIProperty() {return property;}

    // Property observing
    transient Vector propertyObserverListeners = new Vector();
    public synchronized void addPropertyObserverListener(PropertyObserverListener l) {
        // Duplicates are kept, so a listener added twice is notified twice; remove drops one
        // occurrence.
        propertyObserverListeners.add(l);
    }
    public synchronized void removePropertyObserverListener(PropertyObserverListener l) {
        propertyObserverListeners.remove(l);
    }
    protected void firePropertyChanged(PropertyObserverEvent event) {
        // A null listener list means nobody is notified.
        if (propertyObserverListeners != null) {
            Vector listeners = (Vector) propertyObserverListeners.clone();
            int count = listeners.size();
            // Listeners are called in the order they were added.
            for (int i = 0; i < count; i++) {
                ((PropertyObserverListener) listeners.elementAt(i)).propertyChanged(event);
            }
        }
    }

}
