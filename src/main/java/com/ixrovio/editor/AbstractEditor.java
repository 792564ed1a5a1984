/*
 * Base editor that keeps a modified flag and hands listener registration to three support objects.
 * Each support object is built with this editor as its event source. The first carries standard
 * bean property-change events, the second PropertyListener callbacks and the third
 * operation-change listeners. Properties and operations default to none, property errors to false
 * and revalidate to a no-op, so a subclass overrides only what it provides. The only event this
 * class fires itself is "modified", from setModified.
 */
package com.ixrovio.editor;

import com.ixrovio.editor.event.OperationChangeListener;
import com.ixrovio.editor.event.OperationChangeSupport;
import com.ixrovio.editor.event.PropertyChangeSupport;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertySupport;
import com.ixrovio.editor.property.IProperty;

import java.beans.PropertyChangeListener;

/**
 * Editor as base class.
 */
public abstract class AbstractEditor implements IEditor {

    /**
     * Receives the bean-style PropertyChangeListener registrations below, and is the channel on
     * which setModified fires "modified".
     */
    protected transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
            this);

    /**
     * Holds PropertyListener registrations, both for every property and per property name; no code
     * in this class fires through it.
     */
    protected transient PropertySupport propertySupport = new PropertySupport(
        this);

    /**
     * Holds operation-change listeners, either for one named operation or for all operations.
     */
    protected transient OperationChangeSupport operationChangeSupport = new OperationChangeSupport(
            this);

    /**
     * Starts false and is changed only through setModified, so a "modified" event goes with every
     * change of this value.
     */
    private boolean isModified = false;

    
    /**
     * Every name yields null here; an editor with properties overrides this lookup and
     * getProperties together.
     */
    public IProperty getProperty(String name) {
    	return null;
    }

    public IProperty[] getProperties() {
    	// A new empty array is returned on each call.
    	return new IProperty[0];
    }
    
    /**
     * Every name yields null here, matching the empty array from getOperations.
     */
    public IOperation getOperation(String name) {
    	return null;
    }
    
    public IOperation[] getOperations() {
    	return new IOperation[0];
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IEditor#hasPropertyError()
     */
    public boolean hasPropertyError() {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IEditor#revalidate()
     */
    public void revalidate() {

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.IEditor#isModified()
     */
    public boolean isModified() {
        return isModified;
    }

    /**
     * Changing the modified state of this editor. Setting a different state
     * fires a PropertyChangeEvent with the property "modified"
     * 
     * @param isModified new modified state
     */
    protected void setModified(boolean isModified) {
        // An unchanged value returns early, so listeners hear only real transitions: calling
        // setModified(true) twice in a row fires one event.
        if (isModified == this.isModified)
            return;
        this.isModified = isModified;
        // The old value is passed as the negation of the new one, which is correct only because
        // the early return above guarantees that the state flipped.
        propertyChangeSupport
                .firePropertyChange("modified", new Boolean(!isModified),
                        new Boolean(isModified));
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixrovio.editor.IEditor#addPropertyListener(com.ixrovio.editor.event.PropertyListener)
	 */
	public void addPropertyListener(PropertyListener l) {
		// This and the following add/remove methods only delegate to the matching support object;
		// the registration rules are those of that support class.
		propertySupport.addPropertyListener(l);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixrovio.editor.IEditor#removePropertyListener(com.ixrovio.editor.event.PropertyListener)
	 */
	public void removePropertyListener(PropertyListener l) {
		propertySupport.removePropertyListener(l);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixrovio.editor.IEditor#addPropertyListener(java.lang.String,
	 *           com.ixrovio.editor.event.PropertyListener)
	 */
	public void addPropertyListener(String propertyName, PropertyListener l) {
		propertySupport.addPropertyListener(propertyName, l);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixrovio.editor.IEditor#removePropertyListener(java.lang.String,
	 *           com.ixrovio.editor.event.PropertyListener)
	 */
	public void removePropertyListener(String propertyName,
                                       PropertyListener l) {
		propertySupport.removePropertyListener(propertyName, l);
	}
    
	/**
	 * @see com.ixrovio.editor.IEditor#addOperationChangeListener(java.lang.String,
	 *      com.ixrovio.editor.event.OperationChangeListener)
	 */
	public void addOperationChangeListener(String operationName, OperationChangeListener l) {
	    operationChangeSupport.addOperationChangeListener(operationName, l);
	}
	
    /**
     * @see com.ixrovio.editor.IEditor#removeOperationChangeListener(java.lang.String,
     *      com.ixrovio.editor.event.OperationChangeListener)
     */
	public void removeOperationChangeListener(String operationName, OperationChangeListener l) {
	    operationChangeSupport.removeOperationChangeListener(operationName, l);
	}
	
	/**
	 * @see com.ixrovio.editor.IEditor#addOperationChangeListener(com.ixrovio.editor.event.OperationChangeListener)
	 */
	public void addOperationChangeListener(OperationChangeListener listener) {
	    operationChangeSupport.addOperationChangeListener(listener);
	}

	/**
	 * @see com.ixrovio.editor.IEditor#removeOperationChangeListener(com.ixrovio.editor.event.OperationChangeListener)
	 */
	public void removeOperationChangeListener(OperationChangeListener listener) {
	    operationChangeSupport.removeOperationChangeListener(listener);
	}

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.event.PropertyChangeSupport#addPropertyChangeListener(java.beans.PropertyChangeListener)
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.event.PropertyChangeSupport#removePropertyChangeListener(java.beans.PropertyChangeListener)
     */
    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        propertyChangeSupport.removePropertyChangeListener(pcl);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.event.PropertyChangeSupport#addPropertyChangeListener(java.lang.String,
     *           java.beans.PropertyChangeListener)
     */
    public void addPropertyChangeListener(String name,
                                          PropertyChangeListener pcl) {
        propertyChangeSupport.addPropertyChangeListener(name, pcl);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrovio.editor.event.PropertyChangeSupport#removePropertyChangeListener(java.lang.String,
     *           java.beans.PropertyChangeListener)
     */
    public void removePropertyChangeListener(String name,
                                             PropertyChangeListener pcl) {
        propertyChangeSupport.removePropertyChangeListener(name, pcl);
    }

}
