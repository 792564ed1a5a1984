/*
 * OptionSet holds an ordered set of id-to-text pairs, in which both ids and texts are unique, plus
 * a default id. A HashMap maps ids to texts while a parallel list keeps the ids in display order,
 * so every mutator must update both. Mutations notify the registered IOptionSetListeners with the
 * affected index, and copyFrom or clone replace the whole content and fire changedAll. The first
 * id inserted becomes the default until another is chosen or the default is removed.
 */
package com.ixrovio.editor;

import com.ixrovio.editor.event.IOptionSetListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class OptionSet implements IOptionSet, Cloneable {
  /**
   * Ids in display order. This list must hold the same ids as the keys of table.
   */
  ArrayList order = new ArrayList();
  HashMap table;
  /**
   * Copy-on-write list: add and remove install a modified clone, so the fire methods never see a
   * list change while they iterate it.
   */
  private transient ArrayList IOptionSetListeners;
  private Object defaultID = null;

  public OptionSet() {
    table = new HashMap();
  }

  /**
   * table is created by copyFrom, which also fires changedAll, though no listener can be
   * registered yet.
   */
  public OptionSet(IOptionSet copyFrom) {
    copyFrom(copyFrom);
  }

  /**
   * Each string serves as both id and text. For example, {"a", "b"} yields ids a and b with
   * default a, while a repeated string throws DublicateTextInsertException.
   */
  public OptionSet( String[] values ) throws DublicateTextInsertException{
    if(values == null)
      throw new IllegalArgumentException("Parameter values must not be null.");
    int len = values.length;
    table = new HashMap( len );
    for( int i=0; i<len; i++){
      setValue( values[i], values[i] );
    }
    if( len > 0 ){
      defaultID = values[0];
    }
    if( len <= 0 ){
      defaultID = null;
    }
  }


  /**
   * super.clone shares the listener list, so the clone's list is cleared before copyFrom and the
   * clone starts without listeners.
   */
  public Object clone() {
    try {
      OptionSet result = (OptionSet) super.clone();
      result.IOptionSetListeners = null;
      result.copyFrom( this );
      return result;
    }
    catch (CloneNotSupportedException ex) {
      throw new Error("Unexpected Failture: " + ex.getMessage());
    }
  }

  public void copyFrom( IOptionSet other ){
    if( other instanceof OptionSet ){
      // Shallow HashMap and ArrayList clones: the ids and texts are shared, but the structures of
      // the two sets are independent.
      table = (HashMap)((OptionSet)other).table.clone();
      order = (ArrayList)((OptionSet)other).order.clone();
      // The default is taken over from other, including having no default.
      defaultID = other.getDefaultId();
    }else{
      order = new ArrayList();
      table = new HashMap();
      // For other implementations the content is rebuilt through setValue, which fires added for
      // each entry. Any default that setValue sets is replaced below.
      Object[] ids = other.getAllIds();
      String[] texts = other.getAllTexts();
      if( ids != null && texts != null ){
        for( int i=0; i<ids.length; i++ ){
          setValue( ids[i], texts[i]);
        }
      }
      // A null default is kept directly only when null is not itself an id. Otherwise setDefaultId
      // is called, which throws IllegalArgumentException for an unknown id.
      if( other.getDefaultId() == null && !containsId(null) ){
        defaultID = null;
      }else{
        setDefaultId( other.getDefaultId() );
      }
    }
    fireChangedAll();
  }


  public void setValue(Object id, String text) throws DublicateTextInsertException,
                                                      TextContainsNewLineException{
    if( text == null )
      throw new IllegalArgumentException("Parameter text must not be null.");
    if( text.indexOf('\n') != -1 )
      throw new TextContainsNewLineException("Invalid text argument. Text contains newline character. text=" + text);
    // Texts are unique across the whole set, so even giving an id its own current text throws. The
    // check runs before any change, leaving the set untouched on failure.
    if (containsText(text))
      throw new DublicateTextInsertException("Text: " + text + "\nallready inserted. Id and text have to be unique."
          + "\nInserted\n  id: " + getId(text) + "\n  text: " + text);

    // An existing id keeps its position and only its text changes; a new id is appended at the
    // end.
    if (containsId(id)) {
      int index = getIndexOfId(id);
      table.put(id, text);
      this.fireChanged(id, index);
    }else {
      table.put(id, text);
      order.add(id);
      int index = getIndexOfId(id);
      this.fireAdded(id, index);
    }
    if( defaultID == null ){
      defaultID = id;
    }
  }
  
  public void setValue(Object id, String text, int index) throws DublicateTextInsertException,
                                                                 TextContainsNewLineException{
    if( text == null )
      throw new IllegalArgumentException("Parameter text must not be null.");
    if( text.indexOf('\n') != -1 )
      throw new TextContainsNewLineException("Invalid text argument. Text contains newline character. text=" + text);
    // An index equal to the size appends a new id.
    if( index > order.size() )
      throw new IndexOutOfBoundsException( "Paramter index is greate than the size of the set. Index = " + index + ", Size = " + order.size() );
    if (containsText(text))
      throw new DublicateTextInsertException("Text: " + text + "\nallready inserted. Id and text have to be unique."
          + "\nInserted\n  id: " + getId(text) + "\n  text: " + text);

    // An existing id is moved: it is removed from its old position, then inserted at index,
    // counted in the list after removal. Example: with order [a, b, c], setValue(a, "x", 2) gives
    // [b, c, a].
    if (containsId(id)) {
      int oldIndex = getIndexOfId(id);
      order.remove(oldIndex);
      order.add(index, id);
      table.put(id, text);
      this.fireChanged(id, index);
    }else {
      table.put(id, text);
      order.add(index, id);
      this.fireAdded(id, index);
    }
    if( defaultID == null ){
      defaultID = id;
    }
  }
  
  public String getText(Object id) {
    return (String) table.get(id);
  }

  /**
   * Searches the map linearly for an id whose text equals text, and returns null when none
   * matches.
   */
  public Object getId(String text) {
    Iterator it = table.keySet().iterator();
    while (it.hasNext()) {
      Object id = it.next();
      Object value = table.get(id);
      if (value == null)
        return null;
      if (value.equals(text))
        return id;
    }
    return null;
  }

  public int size() {
    return table.size();
  }

  /**
   * The index is read before removal so listeners get the position the id had. Removing the
   * default moves it to the first remaining id, or to null when the set is now empty.
   */
  public void removeValueById(Object id) {
    if (table.containsKey(id)) {
      String text = (String)table.get(id);
      int index = getIndexOfId(id);
      table.remove(id);
      order.remove(id);
      if( (id == null && defaultID == null) || (id != null && id.equals(defaultID)) ){
        if( this.size() == 0 ){
          defaultID = null;
        }else{
          defaultID = order.get(0);
        }
      }
      this.fireRemoved(id, index);
    }
  }

  /**
   * Fires removedAll while the old default is still set, then clears the default. An already empty
   * set fires nothing.
   */
  public void removeAll() {
    if( this.size() > 0 ){
      table.clear();
      order.clear();
      this.fireRemovedAll();
      defaultID = null;
    }
  }

  public boolean containsId(Object id) {
    return table.containsKey(id);
  }

  public boolean containsText(String text) {
    return table.containsValue(text);
  }

  /**
   * Returns the texts in HashMap iteration order, not display order; getAllTexts gives them in
   * display order.
   */
  public String[] toTextArray() {
    String[] result = new String[size()];
    return (String[])table.values().toArray(result);
  }

  public Object getDefaultId(){
    return defaultID;
  }

  public String getDefaultText(){
    if( defaultID == null )
      return null;
    return (String)table.get(defaultID);
  }

  /**
   * Accepts only ids already in the set; null is accepted only if null was stored as an id.
   */
  public void setDefaultId( Object id ) throws IllegalArgumentException{
    if(!containsId(id))
      throw new IllegalArgumentException("Parameter id does not exists in this set.");
    defaultID = id;
  }

//  *************************************************************************************************
//  *                              IMPLEMENTATION IOptionSet
//  *************************************************************************************************

  public String[] getAllTexts(){
    String[] result = new String[table.size()];
    Iterator it = order.iterator();
    int i = 0;
    while( it.hasNext() ){
      Object id = it.next();
      result[i] = (String)table.get(id);
      i++;
    }
    return result;
  }

  public Object[] getAllIds(){
    Object[] array = order.toArray(new Object[order.size()]);
    return array;
  }

  public Object getId(int index){
    return order.get(index);
  }
  
  public String getText(int index){
    return (String)table.get( order.get(index) );
  }

  public int getIndexOfId(Object id) {
    return order.indexOf(id);
  }
  
  /**
   * A missing text makes getId return null, so the result is -1 unless null is itself an id, in
   * which case that id's index is returned.
   */
  public int getIndexOfText(String text) {
    return order.indexOf( this.getId(text) );
  }

//  *************************************************************************************************
//  *                        UTILITY METHODEN AND IMPLEMENTATION OF EVENTS
//  *************************************************************************************************

  public synchronized void removeIOptionSetListener( IOptionSetListener l ){
    // Removal installs a new list without l, leaving unchanged any list that a fire method is
    // iterating.
    if (IOptionSetListeners != null && IOptionSetListeners.contains(l)) {
      ArrayList v = (ArrayList) IOptionSetListeners.clone();
      v.remove(l);
      IOptionSetListeners = v;
    }
  }

  public synchronized void addIOptionSetListener( IOptionSetListener l )
  {
    ArrayList v = IOptionSetListeners == null ? new ArrayList(2) : (ArrayList) IOptionSetListeners.clone();
    if (!v.contains(l)) {
      v.add(l);
      IOptionSetListeners = v;
    }
  }


  /**
   * Two sets are equal only when they have the same class, size and default id, and the same ids
   * and texts in the same order. Sets that differ only in order are not equal.
   */
  public boolean equals( Object other ){
    super.equals(other);
    if( other == null ){
      return false;
    }
    if( other == this ){
      return true;
    }
    if( !this.getClass().equals(other.getClass()) ){
      return false;
    }
    IOptionSet otherSet = (IOptionSet)other;
    if( otherSet.size() != this.size() ){
      return false;
    }
    if( defaultID == null && otherSet.getDefaultId() != null ){
      return false;
    }
    if( defaultID != null && !defaultID.equals(otherSet.getDefaultId()) ){
      return false;
    }
    Object[] ids = otherSet.getAllIds();
    String[] texts = otherSet.getAllTexts();
    int len = size();
    for( int i=0; i<len; i++ ){
      Object key = order.get(i);

      if( ( ids[i] == null && key != null )
           || (ids[i] != null && !ids[i].equals( key ))
        ){
        return false;
      }
      String value = getText(key);
      if( !texts[i].equals( value ) ){
        return false;
      }
    }
    return true;
  }


  /**
   * Hashes only the map, which equal sets always share, so order and default do not affect the
   * hash.
   */
  public int hashCode(){
    return table.hashCode();
  }


  protected void fireChanged(Object id, int index) {
    if (IOptionSetListeners != null) {
      // The current list is read once into a local, so a listener added or removed during dispatch
      // does not affect this round.
      ArrayList listeners = IOptionSetListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((IOptionSetListener) listeners.get(i)).changed(this, index);
      }
    }
  }

  protected void fireChangedAll() {
    if (IOptionSetListeners != null) {
      ArrayList listeners = IOptionSetListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((IOptionSetListener) listeners.get(i)).changedAll(this);
      }
    }
  }
  protected void fireAdded(Object id, int index) {
    if (IOptionSetListeners != null) {
      ArrayList listeners = IOptionSetListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((IOptionSetListener) listeners.get(i)).added(this, index);
      }
    }
  }

  protected void fireRemoved(Object id, int index) {
    if (IOptionSetListeners != null) {
      ArrayList listeners = IOptionSetListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((IOptionSetListener) listeners.get(i)).removed(this, index);
      }
    }
  }

  protected void fireRemovedAll() {
    if (IOptionSetListeners != null) {
      ArrayList listeners = IOptionSetListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((IOptionSetListener) listeners.get(i)).removedAll(this);
      }
    }
  }
}
