package com.ixrovio.editor;

/** 
 * An IMember is a member of an IEditor.<br/>
 * Operations, Properties and Editors can be Members but there are no predefined
 * implementations of the Member interface for Editors.
 */
public interface IMember
{
  /**
   * Returns the name of this Member.
   */
  public String getName();
  
  /**
   * Returns the Editor, whose member this is or null,
   * if this Member has not registrated at an Editor.
   */
  public IEditor getOwner();
  
  /**
   * Revalidates the value of this property and raises event
   * if the state of this property has changed.
   * This method is used to fasten the revalidation of this
   * Member, if for example one of the owners properties
   * has been changed.
   */
  public void revalidate();

}
