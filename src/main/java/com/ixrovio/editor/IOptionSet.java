/*
 * Declares two-way lookups between option ids and their texts, by value or by position, plus a
 * default entry and listener registration.
 */
package com.ixrovio.editor;

import com.ixrovio.editor.event.IOptionSetListener;

public interface IOptionSet
{
  
  public String getText(Object id);
  public Object getId(String text);
  
  public int size();
  
  public boolean containsId(Object id);
  public boolean containsText(String text);
  
  public Object getDefaultId();
  public String getDefaultText();
  
  public String[] getAllTexts();
  public Object[] getAllIds();
  
  /**
   * These positional getters pair with getIndexOfId and getIndexOfText, which map an id or text
   * back to a position.
   */
  public Object getId(int index);
  public String getText(int index);
  
  public int getIndexOfId(Object id);
  public int getIndexOfText(String id);
  
  public void addIOptionSetListener(IOptionSetListener listener);
  public void removeIOptionSetListener(IOptionSetListener listener);
}
