package com.ixrovio.editor;

import com.ixrovio.util.OrderedMap;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.LinkedList;

/**
 * <code>SoftEditorHashMap</code> associates a key to any kind of
 * <code>IEditor</code>. Every key must be unique in this
 * <code>SoftEditorHashMap</code>. With this map, the editor will be referenced
 * via <code>SoftRerefence</code> and might be claimed by the GarbageCollector.
 * Don't forget that this class does not prohibit that one editor is stored with
 * more than one key!
 * <p>
 * This class is (at the moment) not thread-safe! Synchronize to the
 * <code>IEditor</code>.
 * 
 * @todo thread-safe
 * @assoc EditorSoftReference
 * @see java.lang.ref.SoftReference
 */
public class SoftEditorHashMap {
    public SoftEditorHashMap() {
        super();
    }

    public void put(Object key, IEditor editor) {
        map.put(key, new EditorSoftReference(editor));
    }

    /**
     * An entry whose editor has been collected is dropped here, so dead entries are purged lazily
     * on lookup.
     */
    public IEditor get(Object key) {
        SoftReference reference = (SoftReference) map.get(key);
        if (reference == null) {
            return (null);
        }
        IEditor result = (IEditor) reference.get();
        // if it was no there anymore
        if (result == null) {
            map.remove(key);
        }
        return (result);
    }

    public IEditor get(int index) {
        SoftReference reference = (SoftReference) map.get(index);
        if (reference == null) {
            return (null);
        }
        IEditor result = (IEditor) reference.get();
        // if it was no there anymore
        if (result == null) {
            map.remove(index);
        }
        return (result);
    }

    /**
     * Looks up a new wrapper, so a match depends on how EditorSoftReference compares to the stored
     * one.
     */
    public int indexOf(IEditor editor) {
        return (map.indexOf(new EditorSoftReference(editor)));
    }

    public void clear() {
        map.clear();
    }

    public boolean containsKey(Object key) {
        return (get(key) != null);
    }

    public boolean containsValue(IEditor value) {
        return (map.containsValue(new EditorSoftReference(value)));
    }

    /**
     * Keys are copied to an array first because get may remove dead entries from the map while the
     * loop runs.
     */
    public Collection values() {
        LinkedList result = new LinkedList();
        Object[] keys = map.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            IEditor value = get(keys[i]);
            if (value != null) {
                result.add(value);
            }
        }
        return (result);
    }
    
    private void removeDeadReferences() {
        Object[] keys = map.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            get(keys[i]); // does remove any references, that are empty!
        }
    }
    
    /**
     * Purges collected editors first, so the count covers only live ones.
     */
    public int size() {
        removeDeadReferences();
        return(map.size());
    }

    protected final OrderedMap map = new OrderedMap();
}
