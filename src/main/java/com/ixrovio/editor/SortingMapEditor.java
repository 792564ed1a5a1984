package com.ixrovio.editor;

import com.ixrovio.editor.event.ListEditorSortingListener;
import com.ixrovio.editor.event.ListEditorSortingSupport;
import com.ixrovio.editor.gui.comp.Utilities;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;
import com.ixrovio.util.OrderedMap;

import java.util.Arrays;
import java.util.Comparator;

/**
 * This class is the default implementation of a <code>SortingMapEditor</code>
 * which must be selecting too. The sorting is made in this implementation
 * by simply changing the order of the keys of the map and so the order of the values
 * will be changed by their associated key.
 * 
 * @see com.ixrovio.editor.ISelectingListEditor
 */
public class SortingMapEditor extends SelectingMapEditor implements ISelectingListEditor, ISortingListEditor {

    //////////////////////////////////////////
    //// Constructors
    //////////////////////////////////////////

    public SortingMapEditor() {
        super();
        sortStatus = null;
    }

    public SortingMapEditor(SortingMapEditor other) {
        super(other);
        sortStatus = null;
    }

    ////////////////////////////////////////////
    //// implement IListEditor
    ////////////////////////////////////////////

    /**
     * This will delete the sorting status anyway since the order of values has been changed absolutely
     */
    public void setAll(MapEditor other){
        super.setAll(other);
        setSortStatus(null);
    }

    /**
     * This will delete the sorting status anyway since the order of values has been changed absolutely
     */
    public void setAll(OrderedMap orderedMap){
        super.setAll(orderedMap);
        setSortStatus(null);
    }
   
    /**
     * This will delete the sorting status anyway since the order of values has been changed absolutely
     */
    public void reorder(Object[] keys) {
        super.reorder(keys);
        setSortStatus(null);
    }

    /**
     * This will delete the sorting status anyway since the order of values has been changed absolutely
     */
    public void reverseOrder() {
        super.reverseOrder();
        setSortStatus(null);
    }
    ////////////////////////////////////////////
    //// implement ISortingListEditor
    ////////////////////////////////////////////

    /**
     * Get the current status of sorting.
     * 
     * @return the current status or <CODE>null</CODE>, if the list is not sorted
     */
    public SortStatus getSortStatus() {
        return sortStatus;
    }
    
    /**
     * Check if the editor is sorted by a property
     * 
     * @return <CODE>true</CODE>, if the list is sorted
     */
    public boolean isSorted() {
        return (sortStatus != null);
    }

    /**
     * Fires only on a real change: null to a status, a status to null, or to one that
     * SortStatus.equals reports as different.
     */
    protected void setSortStatus(SortStatus newStatus){
        SortStatus oldStatus = sortStatus;
        sortStatus = newStatus;
        if ( (oldStatus!=null && ! oldStatus.equals(newStatus)) || (oldStatus==null && newStatus!=null) ) {
            fireSortingChanged(sortStatus);
        }
    }
    
    /**
     * Sort this list editor by the passed property. The order of the members will be changed.
     */
    synchronized public void sortBy(String propertyName, boolean ascending) {
        // An empty editor is not reordered, but the status is still set and may fire.
        if (size() != 0) { // no need if the editor is empty

            boolean isModified = isModified();

            IEditor[] eds = (IEditor[]) toArray(new IEditor[size()]);

            // Every property found must be an IStringProperty, or the cast fails. A missing
            // property or a null comparable ranks first.
            class PropertyComparator implements Comparator {
                public int compare(Object o1, Object o2) {
                    IEditor ed1 = (IEditor) o1;
                    IEditor ed2 = (IEditor) o2;
                    IStringProperty p1 = (IStringProperty) Utilities.getProperty(ed1,
                        propertyName);
                    IStringProperty p2 = (IStringProperty) Utilities.getProperty(ed2,
                        propertyName);
                    Comparable c1 = (p1 == null) ? null : p1.getComparable();
                    Comparable c2 = (p2 == null) ? null : p2.getComparable();
                    if (c1 == null) {
                        return (c2 == null) ? 0 : -1;
                    }
                    if (c2 == null) {
                        return 1;
                    }
                    return c1.compareTo(c2);
                }
            }
            
            // make a sort
            Arrays.sort(eds, new PropertyComparator());

            // now we need to collect the keys in the
            // order of "eds"
            
            Object[] keys = new Object[eds.length];
            int index;
            Object key;
            // Each editor is mapped back to its key by position, which assumes every editor is
            // stored under exactly one key.
            if (ascending) {
                for (int i = 0; i < eds.length; i++) {
                    index = indexOf(eds[i]);
                    key = getKey(index);
                    keys[i] = key;
                }
            } else {
                for (int i = 0; i < eds.length; i++) {
                    index = indexOf(eds[i]);
                    key = getKey(index);
                    // Descending fills from the end: with three editors, the key of eds[0] lands
                    // in keys[2].
                    keys[eds.length - 1 - i] = key;
                }
            }
            
           // This calls the overriding reorder, which clears the status. The setSortStatus below
           // therefore always starts from null and fires.
           reorder(keys);
            
            // Reordering alone must not mark the editor modified, so the saved flag is put back.
            setModified(isModified);

        }

        setSortStatus(new SortStatus(propertyName, ascending));
    }
    
    ////////////////////////////////////////////
    //// Managing Sorting-Listeners
    ////////////////////////////////////////////

    /**
     * removes one listener for the sorting events
     */
    synchronized public void removeListEditorSortingListener(ListEditorSortingListener l) {
        listEditorSortingSupport.removeListEditorSortingListener(l);
    }

    /**
     * Add an <code>ListEditorSortingListener</code>
     */
    synchronized public void addListEditorSortingListener(ListEditorSortingListener l) {
        listEditorSortingSupport.addListEditorSortingListener(l);
    }

    ////////////////////////////////////////////
    //// Package private and protected
    ////////////////////////////////////////////  
    
    /**
     * performing the event firing
     */
    protected void fireSortingChanged(SortStatus sortStatus) {
        onSortingChange();
        listEditorSortingSupport.fireSortingChanged(sortStatus);
    }

    /**
     * Execute any sorting-specific changes for the derivated class since the order has been changed now.
     */
    protected void onSortingChange() {
        // nothing since no changes to the editors
    }

    /**
     * get a property, following dotted names through embedded editors
     */
    protected IProperty getProperty(String name, int row) {
        IProperty property = get(row).getProperty(name);
        int index;
        //in embedded property?
        if ((property == null) && ((index = name.indexOf(".")) != -1)) {
            String head = name.substring(0, index);
            String tail = name.substring(index + 1);
            IEditorProperty editorProperty = (IEditorProperty) get(row).getProperty(head);
            if (editorProperty == null) {
                return (null);
            }
            IEditor ed = editorProperty.getEditor();
            while (ed != null && (index = tail.indexOf(".")) != -1) {
                head = tail.substring(0, index);
                tail = tail.substring(index + 1);
                editorProperty = (IEditorProperty) ed.getProperty(head);
                if (editorProperty == null) {
                    return (null);
                }
                ed = editorProperty.getEditor();
            }
            if (ed == null) {
                return (null);
            }
            property = ed.getProperty(tail);
        }
        return (property);
    }
    
    ////////////////////////////////////////////
    //// private attributes
    ////////////////////////////////////////////
   
    private SortStatus sortStatus;
    /**
     * Support for <code>ListEditorSortingEvent</code>s.
     */
    private transient ListEditorSortingSupport listEditorSortingSupport = new ListEditorSortingSupport(this);

}
