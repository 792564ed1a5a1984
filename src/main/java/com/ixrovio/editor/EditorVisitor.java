package com.ixrovio.editor;

/** Visitors interface for IEditors. */
public interface EditorVisitor
{
  
  /** 
   * This method is called by an iterator of an IListEditor.<br/>
   * The exact behaviour is implementation specific.
   * 
   * @return true, if the iterator should continue with the next editor; 
   *     false, if the iterator should stop.
   */
  public boolean visit(IEditor editor);
  
}
