/*
 * Maps arbitrary keys to editors held only through weak references, so an entry never keeps its
 * editor alive by itself. Every read goes through get, which drops an entry once its editor has
 * been collected. containsKey, values and size all rely on that pruning, so none of them reports a
 * collected editor.
 */
package com.ixrovio.editor;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

public final class WeakEditorHashMap {

  protected final HashMap map = new HashMap();
  
  public void put(Object key, IEditor value) {
    map.put(key, new WeakReference(value));
  }
  
  /**
   * Returns null both for an absent key and for a collected editor; in the second case the stale
   * entry is removed as a side effect.
   */
  public IEditor get(Object key) {
    WeakReference reference = (WeakReference)map.get(key);
    if(reference == null) {
      return null;
    }
    IEditor result = (IEditor)reference.get();
    if(result == null) {
      map.remove(key);
    }
    return result;
  }
  
  public boolean containsKey(Object key) {
    return get(key) != null;
  }
  
  public Collection values() {
    LinkedList result = new LinkedList();
    // Keys are copied to an array first because get may remove entries while the loop runs.
    Object[] keys = map.keySet().toArray();
    for(int i = 0; i < keys.length; i++) {
      IEditor value = get(keys[i]);
      if(value != null) {
        result.add(value);
      }
    }
    return result;
  }

  private void removeDeadReferences() {
    Object[] keys = map.keySet().toArray();
    for(int i = 0; i < keys.length; i++) {
      get(keys[i]);
    }
  }
  
  public int size() {
    removeDeadReferences();
    return map.size();
  }
  
}
