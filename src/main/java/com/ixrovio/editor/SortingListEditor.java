/*
 * Keeps a list of editors that can be reordered by a property and remembers the last sort as
 * sortStatus, which is null whenever the list counts as unsorted. sortBy reorders the elements,
 * restores the previous modified flag and selection, then records the new status and notifies
 * sorting listeners. Each add, change or replace notification clears sortStatus before reaching
 * the superclass, so any later edit marks the list unsorted again.
 */
package com.ixrovio.editor;

import com.ixrovio.editor.event.ListEditorSortingListener;
import com.ixrovio.editor.event.ListEditorSortingSupport;
import com.ixrovio.editor.gui.comp.Utilities;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;

import java.util.Arrays;
import java.util.Comparator;
import java.util.EventObject;

/**
 * The SortingListEditor class is the default implementation of a SortingListEditor which
 * must be selecting too.
 * 
 */
public class SortingListEditor extends SelectingListEditor implements ISelectingListEditor, ISortingListEditor {

    //////////////////////////////////////////
    //// Constructors
    //////////////////////////////////////////

    public SortingListEditor() {
        super();
        sortStatus = null;
    }

    public SortingListEditor(IListEditor other) {
        super(other);
        // The copy starts unsorted; no sort status is taken from other.
        sortStatus = null;
    }

    ////////////////////////////////////////////
    //// implement ISortingListEditor
    ////////////////////////////////////////////

    public SortStatus getSortStatus() {
        return sortStatus;
    }
    
    /**
     * is the set sorted
     */
    public boolean isSorted() {
        return (sortStatus != null);
    }

    /**
     * sort this list editor regarding to the passed property
     */
    synchronized public void sortBy(String propertyName, boolean ascending) {
        // An empty list skips the reorder, yet it still gets the new sort status and fires the
        // sorting event.
        if (size() != 0) { // no need if the editor is empty

            // The selection is copied before the list is emptied and refilled, and it is reapplied
            // to the same editors afterwards.
            BasicListEditor selection = new BasicListEditor(getSelectedEditors());

            // Captured first and written back once the list is refilled, so the reorder alone
            // leaves isModified() as it was.
            boolean isModified = isModified();

            IEditor[] eds = (IEditor[]) toArray(new IEditor[size()]);

            // Orders editors by the comparable of their string property, with a missing property
            // or comparable sorted first. A found property must be an IStringProperty, or the cast
            // fails.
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

            // now we need to clear this and set up the array in the
            // order of "eds"

            BasicListEditor newOrder = new BasicListEditor();
            // Arrays.sort on objects is stable, so the descending order is the exact reverse of
            // the ascending one, and ties also come out reversed. Values b, null, a give null, a,
            // b when ascending and b, a, null when descending.
            if (ascending) {
                for (int i = 0; i < eds.length; i++) {
                    newOrder.add(eds[i]);
                }
            } else {
                for (int i = eds.length - 1; i >= 0; i--) {
                    newOrder.add(eds[i]);
                }
            }
            // The list is emptied and refilled from newOrder, so the list itself ends in the
            // sorted order.
            clear();
            addAll(newOrder);
            setModified(isModified);

            selectEditors(selection, true);
        }

        // Set only after the rebuild, so an add notification raised by the refill cannot leave the
        // list marked unsorted.
        sortStatus = new SortStatus(propertyName, ascending);
        fireSortingChanged(sortStatus);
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
     * get a property, following dotted names through embedded editors
     */
    protected IProperty getProperty(String name, int row) {
        // The full name is tried first. Only if that fails and it contains a dot is it split at
        // each dot and followed through embedded editors. For a.b.c, the editor of property a is
        // read, then its property b, then c on the editor of b. A missing step gives null.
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

    /**
     * performing the event firing
     */
    protected void fireSortingChanged(SortStatus sortStatus) {
        // The hook runs before any sorting listener is notified.
        onSortingChange();
        listEditorSortingSupport.fireSortingChanged(sortStatus);
    }

    protected void onSortingChange() {
        // nothing since no changes to the editors
    }

    //--------------------------------------------------
    // Protected and private methods
    //--------------------------------------------------//

    protected void fireEditorsAdded(int intervalBegin, int intervalEnd) {
        // Each add, change or replace notification below resets the sort status before passing on
        // to the superclass.
        sortStatus = null;
        super.fireEditorsAdded(intervalBegin, intervalEnd);
    }

    protected void fireEditorsAdded(int index) {
        sortStatus = null;
        super.fireEditorsAdded(index);
    }

    /**
     * performing the event firing
     */
    protected void fireEditorsChanged(int intervalBegin, int intervalEnd) {
        sortStatus = null;
        super.fireEditorsChanged(intervalBegin, intervalEnd);
    }

    /**
     * performing the event firing
     */
    protected void fireEditorsReplaced(int intervalBegin, int intervalEnd, IEditor[] replaced) {
        sortStatus = null;
        super.fireEditorsReplaced(intervalBegin, intervalEnd, replaced);
    }

    /**
     * performing the event firing
     */
    protected void fireEditorsReplaced(int index, IEditor replaced) {
        sortStatus = null;
        super.fireEditorsReplaced(index, replaced);
    }

    protected void fireEditorsChanged(int index) {
        sortStatus = null;
        super.fireEditorsChanged(index);
    }

    protected void fireEditorsChanged(int intervalBegin, int intervalEnd, EventObject originalEvent) {
        sortStatus = null;
        super.fireEditorsChanged(intervalBegin, intervalEnd, originalEvent);
    }

    protected void fireEditorsChanged(int index, EventObject originalEvent) {
        sortStatus = null;
        super.fireEditorsChanged(index, originalEvent);
    }

    
    ////////////////////////////////////////////
    //// private attributes
    ////////////////////////////////////////////
    
    private SortStatus sortStatus = null;
    /**
     * Support for <code>ListEditorSortingEvent</code>s.
     */
    private transient ListEditorSortingSupport listEditorSortingSupport = new ListEditorSortingSupport(this);

}
