/*
 * Declares one accessor that returns separator members as an IMember array.
 */
package com.ixrovio.editor;

public interface IEditorMenuEd
{
  public IMember[] getSeparators();
  
}
