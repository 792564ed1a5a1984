/*
 * Exposes selection over a tree of editors by delegating every row and editor selection call to
 * the inherited flat_content list, so a row index means a position in that flattened view. The
 * constructor subscribes to flat_content, and each select or deselect it reports runs onFireSelect
 * or onFireDeselect. Those methods first revalidate the tree, then re-send the row interval to
 * this editor's list selection listeners with this editor as source. Last they turn the interval
 * into tree paths for the tree selection listeners. Both listener lists are copy-on-write Vectors,
 * so dispatch can run without holding the lock.
 */
package com.ixrovio.editor;

import com.ixrovio.editor.event.ListEditorSelectionEvent;
import com.ixrovio.editor.event.ListEditorSelectionListener;
import com.ixrovio.editor.event.TreeEditorSelectionEvent;
import com.ixrovio.editor.event.TreeEditorSelectionListener;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * @todo how to handle the ListEditor.fireChanged() events?
 */
public class SelectingTreeEditor extends TreeEditor implements ISelectingTreeEditor {
    public SelectingTreeEditor() {
        this(new Editor());
    }

    /**
     * The listener is attached after super(root) has built flat_content, and it is never removed.
     * Every selection change made through flat_content, including those made by the methods below,
     * comes back through onFireSelect or onFireDeselect.
     */
    public SelectingTreeEditor(IEditor root) {
        super(root);
        // now listening for the flatcontent
        flat_content.addListEditorSelectionListener(new ListEditorSelectionListener() {
            public void select(ListEditorSelectionEvent e) {
                onFireSelect(e);
            }

            public void deselect(ListEditorSelectionEvent e) {
                onFireDeselect(e);
            }
        });
    }

    /**
     * Each query and row-based selection method below forwards unchanged to flat_content, so rows
     * and ranges follow that list's indexing and bounds rules.
     */
    public boolean hasSelection() {
        return flat_content.hasSelection();
    }

    public boolean isRowSelected(int row) {
        return flat_content.isRowSelected(row);
    }

    public int getSelectionSize() {
        return flat_content.getSelectionSize();
    }

    public void selectRows(int fromIndex, int toIndex, boolean select) {
        flat_content.selectRows(fromIndex, toIndex, select);
    }

    public void selectRow(int row, boolean select) {
        flat_content.selectRow(row, select);
    }

    public void setSelectedRows(int fromIndex, int toIndex) {
        flat_content.setSelectedRows(fromIndex, toIndex);
    }

    public void setSelectedRow(int row) {
        flat_content.setSelectedRow(row);
    }

    public void clearSelection() {
        flat_content.clearSelection();
    }

    public int getFirstSelectedRow() {
        return flat_content.getFirstSelectedRow();
    }

    public int getLastSelectedRow() {
        return flat_content.getLastSelectedRow();
    }

    public IListEditor getSelectedEditors() {
        return flat_content.getSelectedEditors();
    }

    public Collection getSelectedCollection() {
        return flat_content.getSelectedCollection();
    }

    public void visitSelectedEditors(EditorVisitor visitor) {
        flat_content.visitSelectedEditors(visitor);
    }

    /**
     * The Vector is never changed in place: a clone without the listener replaces it. A dispatch
     * loop still holding the old Vector is unaffected. Removing an unregistered listener, or
     * calling before any add, changes nothing.
     */
    public synchronized void removeListEditorSelectionListener(ListEditorSelectionListener l) {
        if (listEditorSelectionListeners != null && listEditorSelectionListeners.contains(l)) {
            Vector v = (Vector) listEditorSelectionListeners.clone();
            v.removeElement(l);
            listEditorSelectionListeners = v;
        }
    }

    public synchronized void addListEditorSelectionListener(ListEditorSelectionListener l) {
        // Adding clones the current list, or starts a new one on the first call, and only installs
        // it when the listener is new, so a duplicate add leaves the field untouched.
        Vector v = listEditorSelectionListeners == null ? new Vector(2) : (Vector) listEditorSelectionListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            listEditorSelectionListeners = v;
        }
    }

    /**
     * The child is looked up by its index under parent. The check that follows means selectEditor
     * is only called when the child's state would actually change.
     */
    public void selectChild(IEditor parent, int childIndex, boolean select) {
        IEditor child = getChild(parent, childIndex);
        // be savy
        if (flat_content.isEditorSelected(child) == select) {
            return;
        }
        flat_content.selectEditor(child, select);
    }

    /**
     * Only the direct children of parent are visited, not deeper descendants. Each child whose
     * state already matches select is skipped.
     */
    public void selectChildren(IEditor parent, boolean select) {
        Collection col = getChildren(parent);
        int size = col.size();
        if (size == 0) { // if no children exist
            return;
        }
        Iterator it = col.iterator();
        while (it.hasNext()) {
            IEditor child = (IEditor) it.next();
            // be savy
            if (flat_content.isEditorSelected(child) == select) {
                continue;
            }
            flat_content.selectEditor(child, select);
        }
    }

    /**
     * Only the last component of the path, the target editor itself, is selected; the ancestors on
     * the path are not touched.
     */
    public void select(EditorTreePath path, boolean select) {
        IEditor child = (IEditor) path.getLastPathComponent();
        // be savy
        if (flat_content.isEditorSelected(child) == select) {
            return;
        }
        flat_content.selectEditor(child, select);
    }

    /**
     * Each path is handled on its own in array order, with the same skip for editors already in
     * the requested state.
     */
    public void select(EditorTreePath[] paths, boolean select) {
        for (int i = 0; i < paths.length; ++i) {
            IEditor child = null;
            if (paths[i] != null) {
                child = (IEditor) paths[i].getLastPathComponent();
            }
            // be savy
            if (flat_content.isEditorSelected(child) != select) {
                flat_content.selectEditor(child, select);
            }
        }
    }

    /**
     * The editor at the end of the path is wrapped in a one-element BasicListEditor, which is
     * handed to flat_content.setSelection.
     */
    public void setSelection(EditorTreePath path) {
        IEditor child = (IEditor) path.getLastPathComponent();
        BasicListEditor list = new BasicListEditor();
        list.add(child);
        flat_content.setSelection(list);
        list.clear();
    }

    public void setSelection(EditorTreePath[] paths) {
        // Collects the last component of every path, in array order, into one list and passes it
        // to flat_content.setSelection in a single call.
        BasicListEditor list = new BasicListEditor();
        for (int i = 0; i < paths.length; ++i) {
            IEditor child = (IEditor) paths[i].getLastPathComponent();
            list.add(child);
        }
        flat_content.setSelection(list);
        list.clear();
    }

    public boolean isSelected(IEditor parent, int childIndex) {
        IEditor child = getChild(parent, childIndex);
        return flat_content.isEditorSelected(child);
    }

    /**
     * Counts only direct children of parent. With three children of which the first and third are
     * selected, the loop returns 2; a parent without children returns 0 at once.
     */
    public int getSelectionCount(IEditor parent) {
        Collection col = getChildren(parent);
        int size = col.size();
        int result = 0;
        if (size == 0) { // if no children exist
            return 0;
        }
        Iterator it = col.iterator();
        while (it.hasNext()) {
            IEditor child = (IEditor) it.next();
            if (flat_content.isEditorSelected(child)) {
                result++;
            }
        }
        return result;
    }

    public void selectEditor(IEditor editor, boolean select) {
        flat_content.selectEditor(editor, select);
    }

    /**
     * Same copy-on-write scheme as the list selection listeners, applied to the tree selection
     * listeners.
     */
    public synchronized void removeTreeEditorSelectionListener(TreeEditorSelectionListener l) {
        if (treeEditorSelectionListeners != null &&
                treeEditorSelectionListeners.contains(l)) {
            Vector v = (Vector) treeEditorSelectionListeners.clone();
            v.removeElement(l);
            treeEditorSelectionListeners = v;
        }
    }

    public synchronized void addTreeEditorSelectionListener(TreeEditorSelectionListener l) {
        Vector v = treeEditorSelectionListeners == null ?
                new Vector(2) :
                (Vector) treeEditorSelectionListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            treeEditorSelectionListeners = v;
        }
    }

    /**
     * Both lists stay null until the first add and are replaced as a whole on each change. Being
     * transient, they are not serialized.
     */
    private transient Vector listEditorSelectionListeners;
    private transient Vector treeEditorSelectionListeners;

    //----------------------------------------------------
    // Protected and private methods
    //----------------------------------------------------

    protected void onSelectionChange() {
        // fireSelect and fireDeselect call this before notifying any listener, so the tree is
        // revalidated before listeners run.
        revalidate(); // revalidate the whole TreeEditor
    }

    protected void onFireSelect(ListEditorSelectionEvent e) {
        // The interval comes from flat_content's event and is passed on unchanged, so listeners of
        // this editor get the same row range.
        int begin = e.getIntervalBegin();
        int end = e.getIntervalEnd();
        boolean isAdjusting = e.isAdjusting();
        fireSelect(begin, end, isAdjusting);
        // get the selected paths
        if ((begin == 0) && (end == size() - 1)) {
            // all paths selected
            fireSelectionAdded(null);
            return;
        }
        // need to preserve this order!
        EditorTreePath[] paths = new EditorTreePath[end - begin + 1];
        // paths[i] belongs to row begin + i, keeping row order. For size() 10 and the interval 2
        // to 4, the array gets three paths, for rows 2, 3 and 4. An interval from 0 to 9 instead
        // takes the branch above and sends null in place of paths.
        for (int i = 0; i <= end - begin; i++) {
            paths[i] = getPathTo(get(begin + i));
        }
        fireSelectionAdded(paths);
    }

    /**
     * Mirrors onFireSelect: the list event goes out first, then the tree event, with null standing
     * for the whole range.
     */
    protected void onFireDeselect(ListEditorSelectionEvent e) {
        int begin = e.getIntervalBegin();
        int end = e.getIntervalEnd();
        boolean isAdjusting = e.isAdjusting();
        fireDeselect(begin, end, isAdjusting);
        // get the deselected paths
        if ((begin == 0) && (end == size() - 1)) {
            // all paths deselected
            fireSelectionRemoved(null);
            return;
        }
        // need to preserve this order!
        EditorTreePath[] paths = new EditorTreePath[end - begin + 1];
        for (int i = 0; i <= end - begin; i++) {
            paths[i] = getPathTo(get(begin + i));
        }
        fireSelectionRemoved(paths);
    }

    protected void fireSelect(int intervalBegin, int intervalEnd, boolean isAdjusting) {
        onSelectionChange();
        if (listEditorSelectionListeners != null) {
            ListEditorSelectionEvent e = new ListEditorSelectionEvent(this, intervalBegin, intervalEnd, isAdjusting);
            // The Vector reference is read once. Because add and remove install new Vectors, a
            // listener that registers or unregisters during this loop does not change the current
            // count or order.
            Vector listeners = listEditorSelectionListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ListEditorSelectionListener) listeners.elementAt(i)).select(e);
            }
        }
    }

    protected void fireDeselect(int intervalBegin, int intervalEnd, boolean isAdjusting) {
        onSelectionChange();
        if (listEditorSelectionListeners != null) {
            ListEditorSelectionEvent e = new ListEditorSelectionEvent(this, intervalBegin, intervalEnd, isAdjusting);
            Vector listeners = listEditorSelectionListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ListEditorSelectionListener) listeners.elementAt(i)).deselect(e);
            }
        }
    }

    /**
     * Returns before creating the event when there is no list or the list is empty. Otherwise each
     * listener receives the same event object, and paths may be null.
     */
    protected void fireSelectionAdded(EditorTreePath[] paths) {
        if (treeEditorSelectionListeners != null) {
            Vector listeners = treeEditorSelectionListeners;
            int count = listeners.size();
            if (count == 0) {
                return;
            }
            TreeEditorSelectionEvent e = new TreeEditorSelectionEvent(this, paths);
            for (int i = 0; i < count; i++) {
                ((TreeEditorSelectionListener) listeners.elementAt(i)).selectionAdded(e);
            }
        }
    }

    /**
     * Same dispatch as fireSelectionAdded, but calls selectionRemoved.
     */
    protected void fireSelectionRemoved(EditorTreePath[] paths) {
        if (treeEditorSelectionListeners != null) {
            Vector listeners = treeEditorSelectionListeners;
            int count = listeners.size();
            if (count == 0) {
                return;
            }
            TreeEditorSelectionEvent e = new TreeEditorSelectionEvent(this, paths);
            for (int i = 0; i < count; i++) {
                ((TreeEditorSelectionListener) listeners.elementAt(i)).selectionRemoved(e);
            }
        }
    }
}
