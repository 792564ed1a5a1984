package com.ixrovio.util;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A Map that keeps its keys in order. A new key is appended at the end; entries can be read,
 * removed and moved by position. Iteration follows the key order.
 */
public class OrderedMap extends AbstractMap
{
  private final HashMap map = new HashMap();

  private final ArrayList keys = new ArrayList();

  public OrderedMap()
  {
  }

  /**
   * Copies the entries of map, ordered by keys. The values are those of map in that order.
   */
  public OrderedMap(Map map, Collection keys, Collection values)
  {
    this.map.putAll(map);
    this.keys.addAll(keys);
  }

  public Object put(Object key, Object value)
  {
    if (!map.containsKey(key))
      keys.add(key);
    return map.put(key, value);
  }

  public Object get(Object key)
  {
    return map.get(key);
  }

  public Object get(int index)
  {
    return map.get(keys.get(index));
  }

  public boolean containsKey(Object key)
  {
    return map.containsKey(key);
  }

  public Object remove(Object key)
  {
    keys.remove(key);
    return map.remove(key);
  }

  public Object remove(int index)
  {
    return map.remove(keys.remove(index));
  }

  /**
   * Returns the position of the first key whose value equals the given one, or -1.
   */
  public int indexOf(Object value)
  {
    for (int i = 0; i < keys.size(); i++)
    {
      Object v = map.get(keys.get(i));
      if (value == null ? v == null : value.equals(v))
        return i;
    }
    return -1;
  }

  /**
   * Moves the key to the given position; the keys from there on move one place back.
   */
  public void moveTo(Object key, int index)
  {
    if (keys.remove(key))
      keys.add(index, key);
  }

  /**
   * Returns a new modifiable list of the keys in their order.
   */
  public ArrayList orderedKeys()
  {
    return new ArrayList(keys);
  }

  public int size()
  {
    return keys.size();
  }

  public void clear()
  {
    keys.clear();
    map.clear();
  }

  public Set entrySet()
  {
    return new AbstractSet()
    {
      public int size()
      {
        return keys.size();
      }

      public Iterator iterator()
      {
        final Iterator it = keys.iterator();
        return new Iterator()
        {
          private Object last;

          public boolean hasNext()
          {
            return it.hasNext();
          }

          public Object next()
          {
            Object key = it.next();
            last = key;
            return new SimpleEntry(key, map.get(key));
          }

          public void remove()
          {
            it.remove();
            map.remove(last);
          }
        };
      }
    };
  }
}
