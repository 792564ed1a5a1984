/*
 * Presents a tree of editors, whose inner nodes are list editors, through both tree and flat-list
 * interfaces by handing every query and selection call to an internal SelectingTreeEditor. Four
 * anonymous listeners registered in the constructor catch that tree's tree, list, list-selection
 * and tree-selection events and re-fire them through this editor's own fire methods, so outside
 * listeners see this object as the source. When the internal tree gains a list-editor node, the
 * inner subclass copies that list's current items in as children and attaches
 * node_ListEditorListener, which keeps the tree in step with later adds, removals and replacements
 * until the node is removed. Listener registries are copy-on-write lists that the fire methods
 * iterate as snapshots.
 */
package com.ixrovio.editor;

import com.ixrovio.editor.event.ListEditorEvent;
import com.ixrovio.editor.event.ListEditorItemsRemovedEvent;
import com.ixrovio.editor.event.ListEditorItemsReplacedEvent;
import com.ixrovio.editor.event.ListEditorListener;
import com.ixrovio.editor.event.ListEditorSelectionEvent;
import com.ixrovio.editor.event.ListEditorSelectionListener;
import com.ixrovio.editor.event.TreeEditorEvent;
import com.ixrovio.editor.event.TreeEditorEventListener;
import com.ixrovio.editor.event.TreeEditorSelectionEvent;
import com.ixrovio.editor.event.TreeEditorSelectionListener;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class is able to handle a heterogeneous tree of IEditors. Additionally
 * it is able to select various IEditors within this tree.
 * 
 */
public class ListTreeEditor extends Editor implements ISelectingTreeEditor {
  /**
   * Built by the overridable factory during field initialization, before any constructor body
   * runs; every query, selection call and structural change goes through this instance.
   */
  protected SelectingTreeEditor tree = createSelectingTreeEditor();

  /**
   * The four registries start null and are replaced, never changed in place, on each add or
   * remove; being transient, they are null again after deserialization, which every fire method
   * handles by checking for null first.
   */
  private transient ArrayList treeEditorEventListeners;
  private transient ArrayList listEditorListeners;
  private transient ArrayList listEditorSelectionListeners;
  private transient ArrayList treeEditorSelectionListeners;

  /**
   * Re-fires the internal tree's structural events so outside listeners receive events whose
   * source is this editor; path, indices and children pass through unchanged.
   */
  private TreeEditorEventListener treeEditorEventListener = new TreeEditorEventListener() {

    public void treeNodesChanged(TreeEditorEvent e) {
      fireTreeNodesChanged(e.getTreePath(), e.getChildIndices(), e.getChildren());
    }

    public void treeNodesInserted(TreeEditorEvent e) {
      fireTreeNodesInserted(e.getTreePath(), e.getChildIndices(), e.getChildren());
    }

    public void treeNodesRemoved(TreeEditorEvent e) {
      fireTreeNodesRemoved(e.getTreePath(), e.getChildIndices(), e.getChildren());
    }

    public void treeStructureChanged(TreeEditorEvent e) {
      fireTreeStructureChanged(e.getTreePath());
    }
  };

  /**
   * Re-fires the internal tree's list events with this editor as source; the interval indexes pass
   * through unchanged.
   */
  private ListEditorListener listEditorListener = new ListEditorListener() {

    public void editorsAdded(ListEditorEvent e) {
      fireEditorsAdded(e.getIntervalBegin(), e.getIntervalEnd());
    }

    public void editorsRemoved(ListEditorEvent e) {
      // Keeps the richer event type when the tree supplies one, so downstream listeners still
      // receive the removed editors, wrapped as a list view over the event's array.
      if (e instanceof ListEditorItemsRemovedEvent) {
        ListEditorItemsRemovedEvent evt = (ListEditorItemsRemovedEvent) e;
        fireEditorsRemoved(evt.getIntervalBegin(), evt.getIntervalEnd(), java.util.Arrays.asList(evt.getRemovedEditors()));
      }
      else {
        fireEditorsRemoved(e.getIntervalBegin(), e.getIntervalEnd());
      }
    }

    public void editorsChanged(ListEditorEvent e) {
      fireEditorsChanged(e.getIntervalBegin(), e.getIntervalEnd());
    }

    public void editorsReplaced(ListEditorEvent e) {
      // Same as for removals: the replaced editors are passed on only when the incoming event
      // carries them.
      if (e instanceof ListEditorItemsReplacedEvent) {
        ListEditorItemsReplacedEvent evt = (ListEditorItemsReplacedEvent) e;
        fireEditorsReplaced(evt.getIntervalBegin(), evt.getIntervalEnd(), java.util.Arrays.asList(evt.getReplacedEditors()));
      }
      else {
        fireEditorsReplaced(e.getIntervalBegin(), e.getIntervalEnd());
      }
    }
  };

  /**
   * Forwards tree-selection changes; the path array is handed on as is.
   */
  private TreeEditorSelectionListener treeEditorSelectionListener = new TreeEditorSelectionListener() {

    public void selectionAdded(TreeEditorSelectionEvent e) {
      fireSelectionAdded(e.getEditorTreePaths());
    }

    public void selectionRemoved(TreeEditorSelectionEvent e) {
      fireSelectionRemoved(e.getEditorTreePaths());
    }
  };

  /**
   * Forwards row-range selection changes; the adjusting flag in the new event is read from this
   * editor at fire time, not copied from the incoming event.
   */
  private ListEditorSelectionListener listEditorSelectionListener = new ListEditorSelectionListener() {

    public void select(ListEditorSelectionEvent e) {
      fireSelect(e.getIntervalBegin(), e.getIntervalEnd());
    }

    public void deselect(ListEditorSelectionEvent e) {
      fireDeselect(e.getIntervalBegin(), e.getIntervalEnd());
    }
  };

  /**
   * Copies the list's current items into an array sized to the list and attaches them all under
   * that list node in one call; used when a list editor first enters the tree, before its listener
   * is attached.
   */
  private void addChildren(IListEditor parent) {
    IEditor[] children = parent.toArray(new IEditor[parent.size()]);
    tree.addChildren(parent, children);
  }

  /**
   * Attached to every list-editor node while it is in the tree, this listener turns that list's
   * own changes into child insertions and removals on the internal tree, with the list as the
   * parent node.
   */
  private ListEditorListener node_ListEditorListener = new ListEditorListener() {

    public void editorsAdded(ListEditorEvent e) {
      IListEditor parent = (IListEditor) e.getSource();
      int begin = e.getIntervalBegin();
      int end = e.getIntervalEnd();
      // The interval is inclusive at both ends; e.g. begin 2, end 3 adds the items at indexes 2
      // and 3. Going upward means each insert lands at an index that exists once the previous
      // insert is done.
      for (int i = begin; i <= end; i++) {
        IEditor child = parent.get(i);
        tree.addChild(parent, child, i);
      }
    }

    public void editorsRemoved(ListEditorEvent e) {
      if (e instanceof ListEditorItemsRemovedEvent) {
        ListEditorItemsRemovedEvent evt = (ListEditorItemsRemovedEvent) e;
        IListEditor parent = (IListEditor) e.getSource();
        IEditor[] children = evt.getRemovedEditors();
        // Removal is by editor identity, not by index, so the order of the removed editors does
        // not matter.
        for (int i = 0; i < children.length; i++) {
          tree.removeChild(parent, children[i]);
        }
      }
      else {
        // A plain ListEditorEvent carries only indexes, and this mirror needs the removed editors
        // themselves, so it stops with an Error rather than letting the tree drift out of step
        // with the list.
        throw new Error("Can't work with ListEditorEvent. ListEditorItemsRemovedEvent required.");
      }
    }

    // Content changes leave the child structure as it is, so there is nothing to mirror.
    public void editorsChanged(ListEditorEvent e) {
    }

    public void editorsReplaced(ListEditorEvent e) {
      if (e instanceof ListEditorItemsReplacedEvent) {
        ListEditorItemsReplacedEvent evt = (ListEditorItemsReplacedEvent) e;
        IListEditor parent = (IListEditor) e.getSource();
        IEditor[] children = evt.getReplacedEditors();
        int begin = e.getIntervalBegin();
        int end = e.getIntervalEnd();
        // 1. remove old children
        for (int i = children.length - 1; i >= 0; i--) {
          // Removes by index from the highest down so each removal does not shift the positions
          // still to be removed; e.g. begin 4 with two replaced editors removes index 5, then
          // index 4.
          tree.removeChild(parent, i + begin);
        }
        // 2. insert new children
        for (int i = 0; i < children.length; i++) {
          // New items are read from the list at the same positions, so the list must hold as many
          // new items there as were replaced; in the example, the list's items 4 and 5 are added
          // at indexes 4 and 5.
          IEditor newChild = parent.get(i + begin);
          tree.addChild(parent, newChild, i + begin);
        }
      }
      else {
        // As for removals, only the item-carrying event type tells which children to swap.
        throw new Error("Can't work with ListEditorEvent. ListEditorItemsReplacedEvent required.");
      }
    }
  };

  public ListTreeEditor() {
    // Uses a new SelectingListEditor as the root.
    this(new SelectingListEditor());
  }

  public ListTreeEditor(IListEditor root) {
    // forward the events of the internal tree to the listeners of this editor
    tree.addTreeEditorEventListener(treeEditorEventListener);
    tree.addListEditorListener(listEditorListener);
    tree.addListEditorSelectionListener(listEditorSelectionListener);
    tree.addTreeEditorSelectionListener(treeEditorSelectionListener);
    // Set last so that any events raised while installing the root already reach the forwarding
    // listeners registered above.
    tree.setRoot(root);
  }

  /**
   * Swaps the root in the internal tree; the forwarding listeners stay attached, so any events
   * this raises are passed on to this editor's listeners.
   */
  public void setRoot(IListEditor root) {
    tree.setRoot(root);
  }

  public void setItemClass(Class itemClass) {
    tree.setItemClass(itemClass);
  }

  public IEditor getRoot() {
    return tree.getRoot();
  }

  public IEditor getChild(IEditor parent, int index) {
    return tree.getChild(parent, index);
  }

  public Collection getChildren(IEditor parent) {
    return tree.getChildren(parent);
  }

  public int getChildCount(IEditor parent) {
    return tree.getChildCount(parent);
  }

  public IEditor getParent(IEditor child) {
    return tree.getParent(child);
  }

  public EditorTreePath getPathTo(IEditor child) {
    return tree.getPathTo(child);
  }

  public boolean isLeaf(IEditor node) {
    return tree.isLeaf(node);
  }

  public int getIndexOfChild(IEditor parent, IEditor child) {
    return tree.getIndexOfChild(parent, child);
  }

  /**
   * Clones the list and swaps it in only when the listener is present, so a dispatch already in
   * progress keeps iterating its old list.
   */
  public synchronized void removeTreeEditorEventListener(TreeEditorEventListener l) {
    if (treeEditorEventListeners != null && treeEditorEventListeners.contains(l)) {
      ArrayList v = (ArrayList) treeEditorEventListeners.clone();
      v.remove(l);
      treeEditorEventListeners = v;
    }
  }

  /**
   * Copy-on-write: the list is cloned, or created with room for two on first use, and swapped in
   * only if the listener was not yet registered, so duplicates are ignored.
   */
  public synchronized void addTreeEditorEventListener(TreeEditorEventListener l) {
    ArrayList v = treeEditorEventListeners == null ? new ArrayList(2) : (ArrayList) treeEditorEventListeners.clone();
    if (!v.contains(l)) {
      v.add(l);
      treeEditorEventListeners = v;
    }
  }

  /**
   * The flat-list view is handed to the internal tree as a whole; how rows map to tree nodes is
   * decided there.
   */
  public int size() {
    return tree.size();
  }

  public IEditor get(int i) {
    return tree.get(i);
  }

  public IEditor[] toArray(IEditor[] dest) {
    return tree.toArray(dest);
  }

  public boolean contains(IEditor editor) {
    return tree.contains(editor);
  }

  public boolean containsAll(IListEditor list) {
    return tree.containsAll(list);
  }

  public int indexOf(IEditor editor) {
    return tree.indexOf(editor);
  }

  public boolean isEmpty() {
    return tree.isEmpty();
  }

  public Collection toCollection() {
    return tree.toCollection();
  }

  /**
   * Same copy-on-write scheme as the tree-event registry, including the duplicate check.
   */
  public synchronized void addListEditorListener(ListEditorListener l) {
    ArrayList v = listEditorListeners == null ? new ArrayList(2) : (ArrayList) listEditorListeners.clone();
    if (!v.contains(l)) {
      v.add(l);
      listEditorListeners = v;
    }
  }

  public synchronized void removeListEditorListener(ListEditorListener l) {
    if (listEditorListeners != null && listEditorListeners.contains(l)) {
      ArrayList v = (ArrayList) listEditorListeners.clone();
      v.remove(l);
      listEditorListeners = v;
    }
  }

  public Class getItemClass() {
    return tree.getItemClass();
  }

  public IEditor createDefaultRowEditor() {
    return tree.createDefaultRowEditor();
  }

  /**
   * Selection calls go to the internal tree, which reports the resulting changes back through the
   * forwarding selection listeners.
   */
  public void selectChild(IEditor parent, int childIndex, boolean select) {
    tree.selectChild(parent, childIndex, select);
  }

  public void selectChildren(IEditor parent, boolean select) {
    tree.selectChildren(parent, select);
  }

  public void select(EditorTreePath path, boolean select) {
    tree.select(path, select);
  }

  public void select(EditorTreePath[] paths, boolean select) {
    tree.select(paths, select);
  }

  public void setSelection(EditorTreePath path) {
    tree.setSelection(path);
  }

  public void setSelection(EditorTreePath[] paths) {
    tree.setSelection(paths);
  }

  public boolean isSelected(IEditor parent, int childIndex) {
    return tree.isSelected(parent, childIndex);
  }

  public int getSelectionCount(IEditor parent) {
    return tree.getSelectionCount(parent);
  }

  public void selectEditor(IEditor editor, boolean select) {
    tree.selectEditor(editor, select);
  }

  /**
   * Same copy-on-write scheme as the other registries.
   */
  public synchronized void addTreeEditorSelectionListener(TreeEditorSelectionListener l) {
    ArrayList v = treeEditorSelectionListeners == null ? new ArrayList(2) : (ArrayList) treeEditorSelectionListeners
        .clone();
    if (!v.contains(l)) {
      v.add(l);
      treeEditorSelectionListeners = v;
    }
  }

  public synchronized void removeTreeEditorSelectionListener(TreeEditorSelectionListener l) {
    if (treeEditorSelectionListeners != null && treeEditorSelectionListeners.contains(l)) {
      ArrayList v = (ArrayList) treeEditorSelectionListeners.clone();
      v.remove(l);
      treeEditorSelectionListeners = v;
    }
  }

  public boolean hasSelection() {
    return tree.hasSelection();
  }

  public boolean isRowSelected(int row) {
    return tree.isRowSelected(row);
  }

  public int getSelectionSize() {
    return tree.getSelectionSize();
  }

  public void selectRows(int fromIndex, int toIndex, boolean select) {
    tree.selectRows(fromIndex, toIndex, select);
  }

  public void selectRow(int row, boolean select) {
    tree.selectRow(row, select);
  }

  public void setSelectedRows(int fromIndex, int toIndex) {
    tree.setSelectedRows(fromIndex, toIndex);
  }

  public void setSelectedRow(int row) {
    tree.setSelectedRow(row);
  }

  public void clearSelection() {
    tree.clearSelection();
  }

  /**
   * This value is stamped into every list and list-selection event fired here.
   */
  public boolean isAdjusting() {
    return tree.isAdjusting();
  }

  public void setAdjusting(boolean isAdjusting) {
    tree.setAdjusting(isAdjusting);
  }

  public synchronized void removeListEditorSelectionListener(ListEditorSelectionListener l) {
    if (listEditorSelectionListeners != null && listEditorSelectionListeners.contains(l)) {
      ArrayList v = (ArrayList) listEditorSelectionListeners.clone();
      v.remove(l);
      listEditorSelectionListeners = v;
    }
  }

  /**
   * Same copy-on-write scheme as the other registries.
   */
  public synchronized void addListEditorSelectionListener(ListEditorSelectionListener l) {
    ArrayList v = listEditorSelectionListeners == null ? new ArrayList(2)
        : (ArrayList) listEditorSelectionListeners.clone();
    if (!v.contains(l)) {
      v.add(l);
      listEditorSelectionListeners = v;
    }
  }

  public int getFirstSelectedRow() {
    return tree.getFirstSelectedRow();
  }

  public int getLastSelectedRow() {
    return tree.getLastSelectedRow();
  }

  public IListEditor getSelectedEditors() {
    return tree.getSelectedEditors();
  }

  public Collection getSelectedCollection() {
    return tree.getSelectedCollection();
  }

  public void visitSelectedEditors(EditorVisitor visitor) {
    tree.visitSelectedEditors(visitor);
  }

  /**
   * Hook run before every structural or list notification, even when no listener is registered;
   * empty here so subclasses can override it.
   */
  protected void onChange() {
  }

  /**
   * Hook run before row-range selection notifications only; the tree-selection fire methods do not
   * call it.
   */
  protected void onSelectionChange() {
  }

  /**
   * The registry is read into a local once, so listeners added or removed during dispatch take
   * effect from the next event; the event is built only when a registry exists.
   */
  protected void fireTreeNodesChanged(EditorTreePath path, int[] childIndices, IEditor[] children) {
    onChange();
    if (treeEditorEventListeners != null) {
      TreeEditorEvent e = new TreeEditorEvent(this, path, childIndices, children);
      ArrayList listeners = this.treeEditorEventListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((TreeEditorEventListener) listeners.get(i)).treeNodesChanged(e);
      }
    }
  }

  protected void fireTreeNodesInserted(EditorTreePath path, int[] childIndices, IEditor[] children) {
    onChange();
    if (treeEditorEventListeners != null) {
      TreeEditorEvent e = new TreeEditorEvent(this, path, childIndices, children);
      ArrayList listeners = this.treeEditorEventListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((TreeEditorEventListener) listeners.get(i)).treeNodesInserted(e);
      }
    }
  }

  protected void fireTreeNodesRemoved(EditorTreePath path, int[] childIndices, IEditor[] children) {
    onChange();
    if (treeEditorEventListeners != null) {
      TreeEditorEvent e = new TreeEditorEvent(this, path, childIndices, children);
      ArrayList listeners = this.treeEditorEventListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((TreeEditorEventListener) listeners.get(i)).treeNodesRemoved(e);
      }
    }
  }

  protected void fireTreeStructureChanged(EditorTreePath path) {
    onChange();
    if (treeEditorEventListeners != null) {
      TreeEditorEvent e = new TreeEditorEvent(this, path);
      ArrayList listeners = this.treeEditorEventListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((TreeEditorEventListener) listeners.get(i)).treeStructureChanged(e);
      }
    }
  }

  protected void fireEditorsAdded(int intervalBegin, int intervalEnd) {
    // List notifications call revalidate and then the onChange hook before any listener runs, even
    // when no listener is registered.
    revalidate();
    onChange();
    if (listEditorListeners != null) {
      ListEditorEvent e = new ListEditorEvent(this, intervalBegin, intervalEnd, isAdjusting());
      ArrayList listeners = this.listEditorListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((ListEditorListener) listeners.get(i)).editorsAdded(e);
      }
    }
  }

  protected void fireEditorsChanged(int intervalBegin, int intervalEnd) {
    revalidate();
    onChange();
    if (listEditorListeners != null) {
      ListEditorEvent e = new ListEditorEvent(this, intervalBegin, intervalEnd, isAdjusting());
      ArrayList listeners = this.listEditorListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((ListEditorListener) listeners.get(i)).editorsChanged(e);
      }
    }
  }

  /**
   * Used when the removed editors are known, so listeners get a ListEditorItemsRemovedEvent from
   * which they can read them.
   */
  protected void fireEditorsRemoved(int intervalBegin, int intervalEnd, Collection removed) {
    revalidate();
    onChange();
    if (listEditorListeners != null) {
      ListEditorEvent e = new ListEditorItemsRemovedEvent(this, intervalBegin, intervalEnd, removed, isAdjusting());
      ArrayList listeners = this.listEditorListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((ListEditorListener) listeners.get(i)).editorsRemoved(e);
      }
    }
  }

  /**
   * Carries only the interval; listeners that require the removed editors, as
   * node_ListEditorListener does, throw on this event type.
   */
  protected void fireEditorsRemoved(int intervalBegin, int intervalEnd) {
    revalidate();
    onChange();
    if (listEditorListeners != null) {
      ListEditorEvent e = new ListEditorEvent(this, intervalBegin, intervalEnd, isAdjusting());
      ArrayList listeners = this.listEditorListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((ListEditorListener) listeners.get(i)).editorsRemoved(e);
      }
    }
  }

  /**
   * Used when the replaced editors are known, so listeners get a ListEditorItemsReplacedEvent.
   */
  protected void fireEditorsReplaced(int intervalBegin, int intervalEnd, Collection replaced) {
    revalidate();
    onChange();
    if (listEditorListeners != null) {
      ListEditorEvent e = new ListEditorItemsReplacedEvent(this, intervalBegin, intervalEnd, replaced, isAdjusting());
      ArrayList listeners = this.listEditorListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((ListEditorListener) listeners.get(i)).editorsReplaced(e);
      }
    }
  }

  /**
   * Carries only the interval; listeners that require the replaced editors throw on this event
   * type.
   */
  protected void fireEditorsReplaced(int intervalBegin, int intervalEnd) {
    revalidate();
    onChange();
    if (listEditorListeners != null) {
      ListEditorEvent e = new ListEditorEvent(this, intervalBegin, intervalEnd, isAdjusting());
      ArrayList listeners = this.listEditorListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((ListEditorListener) listeners.get(i)).editorsReplaced(e);
      }
    }
  }

  protected void fireSelect(int intervalBegin, int intervalEnd) {
    onSelectionChange();
    if (listEditorSelectionListeners != null) {
      // The adjusting flag comes from the internal tree at the moment of firing.
      ListEditorSelectionEvent e = new ListEditorSelectionEvent(this, intervalBegin, intervalEnd, isAdjusting());
      ArrayList listeners = this.listEditorSelectionListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((ListEditorSelectionListener) listeners.get(i)).select(e);
      }
    }
  }

  protected void fireDeselect(int intervalBegin, int intervalEnd) {
    onSelectionChange();
    if (listEditorSelectionListeners != null) {
      ListEditorSelectionEvent e = new ListEditorSelectionEvent(this, intervalBegin, intervalEnd, isAdjusting());
      ArrayList listeners = this.listEditorSelectionListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((ListEditorSelectionListener) listeners.get(i)).deselect(e);
      }
    }
  }

  /**
   * Unlike the list fire methods, no hook runs here, and no event is created when the registry
   * exists but is empty.
   */
  protected void fireSelectionAdded(EditorTreePath[] paths) {
    if (treeEditorSelectionListeners != null) {
      ArrayList listeners = this.treeEditorSelectionListeners;
      int count = listeners.size();
      if (count == 0) {
        return;
      }

      TreeEditorSelectionEvent e = new TreeEditorSelectionEvent(this, paths);
      for (int i = 0; i < count; i++) {
        ((TreeEditorSelectionListener) listeners.get(i)).selectionAdded(e);
      }
    }
  }

  protected void fireSelectionRemoved(EditorTreePath[] paths) {
    if (treeEditorSelectionListeners != null) {
      ArrayList listeners = this.treeEditorSelectionListeners;
      int count = listeners.size();
      if (count == 0) {
        return;
      }

      TreeEditorSelectionEvent e = new TreeEditorSelectionEvent(this, paths);
      for (int i = 0; i < count; i++) {
        ((TreeEditorSelectionListener) listeners.get(i)).selectionRemoved(e);
      }
    }
  }

  /**
   * Tree subclass whose add and remove callbacks attach and detach the mirroring listener on
   * list-editor nodes.
   */
  protected class InternalSelectingTreeEditor extends SelectingTreeEditor {
    public void onAdded(IEditor addedChild) {
      super.onAdded(addedChild);

      // Only list editors have items to mirror; other editors get no children or listener here.
      if (addedChild instanceof IListEditor) {
        IListEditor addedParent = (IListEditor) addedChild;
        // Items are copied in before the listener is attached, so the current items come from the
        // copy and only later changes arrive through the listener.
        ListTreeEditor.this.addChildren(addedParent);
        addedParent.addListEditorListener(ListTreeEditor.this.node_ListEditorListener);
      }
    }

    public void onRemoved(IEditor removedChild) {
      super.onRemoved(removedChild);

      if (removedChild instanceof IListEditor) {
        IListEditor removedParent = (IListEditor) removedChild;
        // Detaching stops later changes in a list that has left the tree from being mirrored;
        // children already added for it are not touched here.
        removedParent.removeListEditorListener(ListTreeEditor.this.node_ListEditorListener);
      }
    }
  }

  /**
   * Called from a field initializer, so an override runs before the subclass's own fields are set;
   * a tree not built on InternalSelectingTreeEditor mirrors no list changes, since only that class
   * attaches node_ListEditorListener.
   */
  protected SelectingTreeEditor createSelectingTreeEditor() {
    return new InternalSelectingTreeEditor();
  }

}
