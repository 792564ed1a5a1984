package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Binds a Component to a Property
 */
public abstract class PropertyComponentBinder {

  /**
   * Sets the property to which this GUI component should be bound.
   * The property is resolved from the editor by the property name of the form
   * <code>x.y.z</code>, which identifies a property z in an Editor that is
   * contained in property y of an Editor contained in property x of the editor.
   * @param p the resolved property, or null if there is none
   */
  protected abstract void setProperty(IProperty p);


  /**
   * Re-resolves the whole path only when an editor along it is replaced, meaning the old or new
   * value is an IEditor. Other changes are ignored.
   */
  PropertyListener propertyListener = new WeakPropertyListener(){
  	public void valueChange(PropertyValueChangeEvent e){
  		if ((e.getNewValue() instanceof IEditor) || (e.getOldValue() instanceof IEditor)) {
	  		disconnect();
	  		connect();
  		}
  	}
  	public void attributesChanged(PropertyAttributesChangeEvent e){
  	}
  		
  };

  private LinkedList properties = new LinkedList();
  
  protected IEditor editor;
  protected String propertyName;

    private boolean connected = false;
  private boolean isConnected() {
    return connected;
  }

  public void reconnect(){
  	disconnect();
  	connect();
  }
  
  /**
   * Clears the path listeners and binds null even when not connected, which also drops listeners
   * left from a partial walk.
   */
  private void disconnect() {
    connected = false;
    removeAllPropertiesOfPath();
    setProperty(null);
  }


  private void connect() {
    if (connected) {
      throw new RuntimeException(getClass().getName() + ": " +
        "Can't reconnect to editor property while still connected. " +
        "Call disconnect() first.");
    }
    
    // Without both a name and an editor this stays disconnected.
    if (propertyName==null || editor==null) return;
    
    IEditor editor = this.editor;
    String path = propertyName;
    
    // Walks the dotted path. Every segment but the last must name an IEditorProperty, and this
    // listens on each one. Example "x.y.z": listens on x and y, binds z. A missing segment throws
    // IllegalStateException. A null editor along the way binds null and leaves this disconnected.
    while(true){
    	if (editor==null) {
      	setProperty(null);
    		break;
    	}
	    int index = path.indexOf(".");
	    if (index==-1) {
	      IProperty property = editor.getProperty(path);
	      setProperty(property);
	      connected = true;
	      break;
	    }
	    String head = path.substring(0,index);
	    String tail = path.substring(index+1);
	    IEditorProperty property = (IEditorProperty)editor.getProperty(head);
	    if (property == null) {
	      throw new IllegalStateException("Can't find property "+ path);
	    }
	    addPropertyOfPath(property);
	    editor = property.getEditor();
	    path = tail;
    }
  }

  /**
   * Adds the given property into the internal list. The property listener is
   * added to it.
   */
  private synchronized void addPropertyOfPath(IEditorProperty edProp) {
  	properties.add(edProp);
  	edProp.addPropertyListener(propertyListener);
  }

  /**
   * Removes all properties from the internal list and removes the Property
   * Listener from them.
   */
  private synchronized void removeAllPropertiesOfPath() {
    Iterator it = properties.iterator();
    while(it.hasNext()){
    	IEditorProperty edProp = (IEditorProperty) it.next();
    	edProp.removePropertyListener(propertyListener);
    }
    properties.clear();
  }

  public void setIEditor(IEditor editor) {
  	disconnect();
  	this.editor = editor;
  	connect();
  }
  
  public IEditor getIEditor() {
  	return editor;
  }
  
  public void setPropertyName(String propertyName){
  	disconnect();
    this.propertyName = propertyName;
    connect();
  }
  
  public String getPropertyName(){
  	return propertyName;
  }
}
