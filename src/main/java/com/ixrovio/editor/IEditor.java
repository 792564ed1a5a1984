package com.ixrovio.editor;

import com.ixrovio.editor.event.OperationChangeListener;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.property.IProperty;

import java.beans.PropertyChangeListener;

/** 
 * An Editor is a composite of properties and operations.
 */
public interface IEditor 
{
  /**
   * Returns the property for the given name.
   */
  public IProperty getProperty(String name);
  
  /**
   * Returns all Properties.
   * <p>
   * Modifing the result-array has no effect on this editor!
   */
  public IProperty[] getProperties();
  
  /** 
   * Return all property names.<br/>
   */
  public String[] getPropertyNames();
  
  /**
   * Returns the Operation for the given name.
   */
  public IOperation getOperation(String name);
  
  /**
   * Returns all Operations.
   * <p>
   * Modifing the result-array has no effect on this editor!
   */
  public IOperation[] getOperations();
  
  /**
   * Returns true, if one or more of its properties has an error. 
   */
  public boolean hasPropertyError();
  
  /**
   * Resetting an editor reverses all changes since the last preset 
   * or - if no preset has been done - all changes since creation or clearing.
   * Only maleable property values can be changed by a reset.
   * This method assigns an empty (reset) state to the IProperties of this the editor. 
   * This means, that for all properties the new value is set to null and 
   * the old value is set to null. If null is invalid, than an exception 
   * will be thrown.
   */
  public void reset();
  
  /**
   * Presetting an editor means to set the preset values of  
   * all properties to their current values (like committing the changes).
   * This method sets all the old Values to the value of the driving IFunctionSet.
   * 
   * Only maleable property values can be changed by a preset.
   */
  public void preset();
  
  /**
   * Causes all Properties and all Operations to be newly and finaly validated,
   * even if they are already known to be valid or invalid.
   */
  public void revalidate();
  
  /** 
   * Returns true, if one ore more of the properties of this editor has
   * been changed in any way.
   */
  public boolean isModified();
  
  /** 
   * Returns the members of this Editor.
   * All properties, operations and subcomponents - 
   * if this editor contains any - will be in the returned array.
   * The array will not contain any members of the subcomponents. 
   */
  public IMember[] getMembers();
  
  /**
   * Adds an OperationlListener to this editor.
   */
  public void addOperationChangeListener(OperationChangeListener listener);

  /**
   * Removes an OperationlListener from this editor.
   */
  public void removeOperationChangeListener(OperationChangeListener listener);
  
  /**
   * Adds the specified property listener to receive property change 
   * events from this editor.
   */
  public void addPropertyListener(PropertyListener listener);

  /**
   * Removes the specified property listener.
   */
  public void removePropertyListener(PropertyListener listener);

  /**
   * Adds a PropertyChangeListener to the editor.
   * 
   * @param property the property to react on or null to listen to all properties
   * @param listener the listener to be added
   */
  public void addPropertyChangeListener(String property,
    PropertyChangeListener listener);

  /**
   * Removes a PropertyChangeListener from the editor.
   * 
   * @param property the property to react on or null to listen to all properties
   * @param listener the listener to be removed
   */
  public void removePropertyChangeListener(String property,
    PropertyChangeListener listener);

}
