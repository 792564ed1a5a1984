package com.ixrovio.editor;

import com.ixrovio.editor.event.ListEditorSelectionEvent;
import com.ixrovio.editor.event.OperationChangeEvent;
import com.ixrovio.editor.event.OperationChangeListener;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.property.IProperty;

import java.beans.PropertyChangeEvent;
import java.util.Vector;

/**
 * This is the central class of the Editorframework. It a composite of 
 * properties and operations.
 */
public class Editor extends AbstractEditor
{
  /** Used to keep track which member has been created first */
  private java.util.LinkedList members = new java.util.LinkedList();
  
  /** 
   * This class is a container for the properties of an editor. It provides a
   * way to register properties respectively forwarding reveteres request to 
   * each of it delegate properties.
   */
  protected class PropertyList
  {
    /** This listener is used to observe the changes of each property */
    private transient PropertyListener propertyListener = new PropertyListener() 
    {
      /**
       * This callback relays notification to all AttributeListeners 
       * registered for any attribute of this editor.
       */
      public void valueChange(PropertyValueChangeEvent e)
      {
        // Only selection changes relayed from a list editor leave the modified flag alone. Any
        // other original event, or none, marks this editor modified.
        if ((e.getOriginalEvent()==null) || !(e.getOriginalEvent() instanceof ListEditorSelectionEvent))
        {
          Editor.this.setModified(true);
        }
        // The order is fixed: error flag, other properties, operations, the onPropertyChange hook,
        // and only then the listeners. Listeners therefore see fully revalidated state.
        updateEditorHasPropertyError();
        // The property that fired is skipped and every other one is revalidated. This call
        // refreshes the editor error flag once more.
        Editor.this.propertyList.validateAllPropertiesExcept(e.getProperty());
        Editor.this.operationList.validateAll();
        onPropertyChange();
        // The same change is sent twice: first to PropertyListeners, then as a java.beans event
        // named after the property.
        Editor.this.propertySupport.fireValueChange
          (e.getProperty(), e.getOldValue(), e.getNewValue(), 
          e.getOriginalEvent());
  
        // dual fire for using new evt api
        PropertyChangeEvent newEvt 
          = new PropertyChangeEvent(Editor.this, 
            e.getProperty().getName(), e.getOldValue(), e.getNewValue());
      
        Editor.this.propertyChangeSupport.firePropertyChange(newEvt);
      }
  
      /**
       * This callback relays notification to all AttributeListeners 
       * registered for any attribute of this editor.
       */
      public void attributesChanged(PropertyAttributesChangeEvent e) 
      {
        // An attribute change can alter the error state and operation validity. Both are refreshed
        // before listeners are told.
        updateEditorHasPropertyError();
        Editor.this.operationList.validateAll();
        Editor.this.propertySupport.fireAttributesChanged(e.getProperty());
      }
    };

    /**
     * Maps a property name to its property. It backs the duplicate-name check and lookup by name.
     */
    private java.util.HashMap propertyMap = new java.util.HashMap();

    /**
     * Holds properties in registration order. Each register call replaces the array instead of
     * changing it, so an array handed out earlier stays unchanged.
     */
    private IProperty[] properties = new IProperty[0];
  
    /** 
     * Registers an IProperty for the given propertyName. 
     */
    protected void register(IProperty property)
    {
      // Both checks run before setOwner, so a rejected property is left untouched and
      // unregistered.
      if (propertyMap.containsKey(property.getName()))
      {
        throw new IllegalArgumentException("Propertyname already in use. Can't add another property with the same name.");
      }
      if (property.getOwner()!=null)
      {
        throw new IllegalArgumentException("Property already added to another editor. Can't add it twice.");
      }
      property.setOwner(Editor.this);
      propertyMap.put(property.getName(), property);
      // The duplicate check guarantees the map grew by exactly one. With 2 registered, a new array
      // of length 3 takes the 2 old entries, and the new property goes to index 2.
      IProperty[] old = properties;
      properties = new IProperty[propertyMap.size()];
      System.arraycopy(old,0,properties,0,old.length);
      properties[properties.length-1]=property;
      // The listener is attached last, so events are only relayed for fully registered properties.
      property.addPropertyListener(propertyListener);
      // members keeps properties and operations interleaved in one shared registration order.
      members.add(property);
    }
    
    /** 
     * Returns the property for the given name or null, if it's not contained
     * in this editor.
     */
    public IProperty getProperty(String name)
    {
      return (IProperty) propertyMap.get(name);
    }
    
    /** 
     * Returns an array of all properties contained in this editor. 
     */
    public IProperty[] getProperties()
    {
      // This returns the internal array; Editor.getProperties copies it before handing it out.
      return properties;
    }
    
    /** 
     * Returns the names of all properties contained in this editor. 
     */
    public String[] getPropertyNames()
    {
      // Names come in HashMap key order, not registration order.
      String[] result = new String[propertyMap.size()];
      java.util.Iterator it = propertyMap.keySet().iterator();
      int i = 0;
      while (it.hasNext())
      {
        result[i]=(String)it.next();
        i++;
      }
      return result;
    }
    
    /** 
     * Accepts a visitor of type PropertyVisitor and calls them for each
     * property of this collection. 
     */
    public void visit(PropertyVisitor visitor)
    {
      // Visits properties in registration order.
      for (int i=0; i<properties.length; i++)
      {
        visitor.visit(properties[i]);
      }
    }
    
    /** 
     * Resets the properties of this collection.
     *
     * @see IEditor#reset()
     */
    public void resetProperties()
    {
      for (int i=0; i<properties.length; i++)
      {
        properties[i].reset();
      }
    }
    
    /** 
     * Presets the properties of this collection.
     *
     * @see IEditor#preset()
     */
    public void presetProperties()
    {
      for (int i=0; i<properties.length; i++)
      {
        properties[i].preset();
      }
    }
    
    /**
     * revalidate all properties and update the editors property error state
     */
    public void validateAll() 
    {
      for(int i=0; i<properties.length; i++) 
      {
        properties[i].revalidate();
      }
      // The error flag is recomputed once, after every property has been revalidated.
      updateEditorHasPropertyError();
    }
    
    /**
     * revalidate all properties  except the given on 
     * and update the editors property error state
     */
    public void validateAllPropertiesExcept(IProperty property) 
    {
      for(int i=0; i<properties.length; i++) 
      {
        if(properties[i]!=property) 
        {
          properties[i].revalidate();
        }
      }
      updateEditorHasPropertyError();
    }
    
    /** 
     * checks if this collection contains one or more properties with errors.
     *
     * @return true if one or more properties has errors, false else
     */
    public boolean hasError()
    {
      for (int i=0; i<properties.length; i++)
      {
        // Stops at the first property with an error.
        if (properties[i].hasError())
        {
          return true;
        }
      }
      return false;
    }
  }

  //=================================================================================
  protected class OperationList
  {
    private OperationChangeListener operationCL = new OperationChangeListener()
    {
      public void operationChanged(OperationChangeEvent e)
      {
        // Relays every operation change to the operation listeners of this editor.
        Editor.this.operationChangeSupport.fireOperationChanged(e.getOperation());
      }
    };

    private java.util.HashMap actionMap = new java.util.HashMap();

    private IOperation[] actions = new IOperation[0];
  
    /**
     * Registers an IOperation operation. 
     */
    protected void register(IOperation operation)
    {
      // Same rules as property registration: the name must be unique and the operation must not
      // already have an owner.
      if (actionMap.containsKey(operation.getName()))
      {
        throw new IllegalArgumentException("Operationname already in use. Can't add another operation with the same name.");
      }
      if (operation.getOwner()!=null)
      {
        throw new IllegalArgumentException("Operation already in added to another editor. Can't add it twice.");
      }
      operation.setOwner(Editor.this);
      actionMap.put(operation.getName(), operation);
      IOperation[] old = actions;
      actions = new IOperation[actionMap.size()];
      System.arraycopy(old,0,actions,0,old.length);
      actions[actions.length-1]=operation;
      operation.addOperationChangeListener(operationCL);
      members.add(operation);
    }
    
    /** 
     * Returns the operation for the given name or null, if it's not contained
     * in this editor.
     */
    public IOperation getAction(String name)
    {
      return (IOperation) actionMap.get(name);
    }
    
    /** 
     * Returns an array of all operations contained in this editor. 
     */
    public IOperation[] getActions()
    {
      return actions;
    }
    
    /**
     * revalidate all operations
     */
    public void validateAll() 
    {
      for(int i=0; i<actions.length; i++) 
      {
        // Stores each fresh validate() result. Per IOperation, setValidationState notifies only
        // when the state differs.
        actions[i].setValidationState(actions[i].validate());
      }
    }
  }

  //==================================================================================
  /** The property collection */
  protected final PropertyList propertyList = new PropertyList();
  
  /** The operation collection */
  protected final OperationList operationList = new OperationList();

  //==================================================================================
  
  /** Flag used to indicate of an error */
  private boolean hasError;
  
  /**
   * Returns the property for the given propertyname.  
   */
  public IProperty getProperty(String name)
  {
    return propertyList.getProperty(name);
  }

  /**
   * Returns all Properties, if there are no properties an empty array is returned.
   * <p>
   * Modifing the result-array has no effect on this editor!
   */
  public IProperty[] getProperties() 
  {
    // Defensive copy, so callers cannot alter the internal array.
    IProperty[] props = propertyList.getProperties();
    IProperty[] result = new IProperty[props.length];
    System.arraycopy(props, 0, result, 0, props.length);
    return result;
  }
  
  /**
   * Returns an array of the property names.
   */
  public String[] getPropertyNames()
  {
    return propertyList.getPropertyNames();
  }

  /**
   * Returns the Operation for the given name.
   */
  public IOperation getOperation(String name)
  {
    return operationList.getAction(name);
  }
  
  /**
   * Returns all Operations, if there are no operations an empty array is returned.
   * <p>
   * Modifing the result-array has no effect on this editor!
   */
  public IOperation[] getOperations()
  {
    IOperation[] actions = operationList.getActions();
    IOperation[] result = new IOperation[actions.length];
    System.arraycopy(actions, 0, result, 0, actions.length);
    return result;
  }
  
  /*
   * @see IEditor#revalidate()
   */
  public void revalidate() 
  {
    // Properties go first, so operations validate against the refreshed property error state.
    propertyList.validateAll();
    operationList.validateAll();
  }

  /* 
   * @see IEditor#hasPropertyError()
   */
  public boolean hasPropertyError() 
  {
    return hasError;
  }
  
  /*
   * @see IEditor#reset()
   */
  public void reset()
  {
    propertyList.resetProperties();
    // This runs after the reset because resetting values can fire value changes, which set the
    // modified flag to true.
    setModified(false);
  }

  /*
   * @see IEditor#preset()
   */
  public void preset() 
  {
    // Unlike reset, preset leaves the modified flag as it is.
    propertyList.presetProperties();
  }
  
  /** 
   * Returns the members of this Editor.
   * All properties, operations and subcomponents - 
   * if this editor contains any - will be in the returned array.
   * The array will not contain any members of the subcomponents. 
   */
  public IMember[] getMembers() 
  {
    // Properties and operations appear in the order they were added. The result is empty if
    // nothing was added.
    return (IMember[]) members.toArray(new IMember[members.size()]);
  }

  /**
   * Invokes {@link IProperty#clear()} on each property.
   */
  public void clearProperties() 
  {
    propertyList.visit(
      new PropertyVisitor()
      {
        public void visit(IProperty property)
        {
            property.clear();
        }
      });
  }
  
  /** 
   * This method is called if the value of one of the properties has changed.
   * <p>
   * You may override this method to perform a command or change attributes of 
   * the properties of this Editor.
   * Using this method instead of overriding valueChange(PropertyValueChangeEvent)
   * ensures that valueChange is called only once and only after all changed 
   * values are stored inside the single property instances of this editor.
   * <p>
   * ATTENTION: Do not change values of properties in this method!
   * ATTENTION: Consider that this method is called every time a value of a
   *   property of this editor changes, before the listeners are notified.
   */
  protected void onPropertyChange() 
  {
  }

  /*
   * @see AbstractEditor#setModified(boolean)
   */
  protected void setModified(boolean isModified)
  {
    // Operations are revalidated on every call, even if the flag keeps its value.
    super.setModified(isModified);
    operationList.validateAll();
  }

  /**
   * Returns all properties of this editor that currently have an error.
   */
  public IProperty[] getInvalidProperties()
  {
    // Works on a copy in registration order. The result is empty when no property has an error.
    IProperty[] properties = getProperties();
    Vector result = new Vector(properties.length);
    for (int i=0; i<properties.length; i++)
    {
      IProperty prop = properties[i];
      if (prop.hasError())
      {
        result.add(prop);
      }
    }
    return (IProperty[]) result.toArray(new IProperty[result.size()]); 
  }
  
  /**
   * Registers the given property.
   */
  public void add(IProperty property) 
  {
    // Throws IllegalArgumentException if the name is taken or the property already has an owner.
    propertyList.register(property);
  }

  /**
   * Registers the given operation.
   */
  public void add(IOperation operation)
  {
    // Throws IllegalArgumentException if the name is taken or the operation already has an owner.
    operationList.register(operation);
  }

  /**
   * This method asks hasPropertyError() of the propertyList and
   * sets the editors propertyError.
   * @see PropertyList#hasError()
   */
  protected void updateEditorHasPropertyError() 
  {
    boolean hasError = propertyList.hasError();
    setPropertyError(hasError);
  }

  /**
   * This method sets the editors propertyError
   * and fires an PropertyChangeEvent with the
   * new value, if the value changed.
   */
  protected void setPropertyError(boolean hasError) 
  {
    // No event is fired when the error state is unchanged.
    if (this.hasError==hasError) 
    {
      return;
    }
    this.hasError = hasError;
    // The old value is always the negation of the new one, since this line is reached only on a
    // change.
    PropertyChangeEvent evt = new PropertyChangeEvent (this, "propertyError", new Boolean(!this.hasError), new Boolean(this.hasError));
    this.propertyChangeSupport.firePropertyChange(evt);
  }

  //==================================================================================

  /**
   * Defines the method visit, which is called by
   * {@link PropertyList#visit(PropertyVisitor)}
   * for each Property of this collection.
   */
  protected interface PropertyVisitor
  {
    /**
     * @param property - the property of this collection, which can 
     *   be used to do some logic
     */
    public void visit(IProperty property);
  }

}
