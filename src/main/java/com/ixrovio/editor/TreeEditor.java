/*
 * Keeps a tree of IEditor nodes together with a flat list of every node, so the same content can
 * be read both as a tree and as a list editor. Child lists live in tree_content keyed by parent,
 * parent links in parents, and the flat list in flat_content. The add and remove methods update
 * these stores together and then fire tree events. The one-argument constructor registers a
 * listener that relays flat_content's list events to this editor's own list listeners, with this
 * object as source, and turns changed rows into tree node-changed events. Subclasses can hook each
 * node's entry and exit through onAdding, onAdded, onRemoving and onRemoved, and every fire method
 * calls onChange.
 */
package com.ixrovio.editor;

import com.ixrovio.editor.event.ListEditorEvent;
import com.ixrovio.editor.event.ListEditorItemsRemovedEvent;
import com.ixrovio.editor.event.ListEditorItemsReplacedEvent;
import com.ixrovio.editor.event.ListEditorListener;
import com.ixrovio.editor.event.TreeEditorEvent;
import com.ixrovio.editor.event.TreeEditorEventListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Both views hold the same node objects: the tree maps decide structure, and flat_content answers
 * list operations such as size, get and indexOf.
 */
public class TreeEditor extends Editor implements IMutableTreeEditor {

    /**
     * Top node; it never gets an entry in parents, and getPathTo and removeChild treat it
     * specially.
     */
    private IEditor root;

    /**
     * Maps each parent to its LinkedList of direct children, in order; a node with no entry is a
     * leaf. The removal code casts these values to LinkedList, so every list stored here must be
     * one.
     */
    private HashMap tree_content = new HashMap();
    /**
     * Holds every node of the tree, root included; contains on this list decides whether a node
     * belongs to the tree.
     */
    protected SelectingListEditor flat_content = new SelectingListEditor();

    /**
     * Maps each non-root node to its parent.
     */
    private HashMap parents = new HashMap();
    /**
     * getPathTo looks here before it builds a path; the removal code drops the entries of removed
     * nodes.
     */
    private HashMap paths = new HashMap();

    public TreeEditor() {
    }

    /**
     * setRoot runs before the listener is attached, so the root entering flat_content is not
     * relayed as a list event; tree listeners still get the structure change.
     */
    public TreeEditor(IEditor root) {
        setRoot(root);
        // Relays each flat_content event to this editor's own list listeners, keeping the removed
        // or replaced editors whenever the event subclass carries them.
        flat_content.addListEditorListener(new ListEditorListener() {

            public void editorsAdded(ListEditorEvent e) {
                fireEditorsAdded(e.getIntervalBegin(), e.getIntervalEnd(), e.isAdjusting());
            }

            public void editorsRemoved(ListEditorEvent e) {
                if (e instanceof ListEditorItemsRemovedEvent) {
                    ListEditorItemsRemovedEvent evt = (ListEditorItemsRemovedEvent)e;
                    fireEditorsRemoved(evt.getIntervalBegin(), evt.getIntervalEnd(), evt.getRemovedEditors(),e.isAdjusting());                
                } else {
                    fireEditorsRemoved(e.getIntervalBegin(), e.getIntervalEnd(), e.isAdjusting());                
                }
            }

            public void editorsChanged(ListEditorEvent e) {
                fireEditorsChanged(e.getIntervalBegin(), e.getIntervalEnd(), e.isAdjusting());
                // Each changed row also becomes a tree event. The root is reported with its own
                // path and no indices. Any other node is reported with its parent's path and its
                // position among the parent's children. For example, if row 3 holds B, the second
                // child of A, the event carries path [root, A], index 1 and B.
                for (int i = e.getIntervalBegin(); i <= e.getIntervalEnd(); i++) {
                    IEditor ed = flat_content.get(i);
                    if (ed == getRoot()) {
                        EditorTreePath path = getPathTo(ed);
                        fireTreeNodesChanged(path, null, null);
                    } else {
                        IEditor parent = getParent(ed);
                        EditorTreePath path = getPathTo(parent);
                        int index = getIndexOfChild(parent, ed);
                        fireTreeNodesChanged(path, new int[]{index}, new IEditor[]{ed});
                    }
                }
            }

            public void editorsReplaced(ListEditorEvent e) {
                if (e instanceof ListEditorItemsReplacedEvent){
                    ListEditorItemsReplacedEvent evt = (ListEditorItemsReplacedEvent)e;
                    fireEditorsReplaced(evt.getIntervalBegin(), evt.getIntervalEnd(), evt.getReplacedEditors(), evt.isAdjusting());                
                } else {
                    fireEditorsReplaced(e.getIntervalBegin(), e.getIntervalEnd(), e.isAdjusting());                
                }
            }
        });
    }

    // //////////////////////////////////////////////////////////////////////
    // API METHODS
    // //////////////////////////////////////////////////////////////////////

    /**
     * Replaces the root.
     * 
     * @param newRoot
     */
    public void setRoot(IEditor newRoot) {
        // Setting the same root again does nothing and fires no events.
        if (root == newRoot) {
            return;
        }
        // Removes every node of the old tree, with its hooks and a structure event, before the new
        // root goes in; passing null only empties the tree.
        if (root != null) {
            clear();
        }
        if (newRoot != null) {
            onAdding(newRoot);
            root = newRoot;
            // The new root starts as the only entry in flat_content, because clear emptied it.
            flat_content.add(root);
            fireTreeStructureChanged(new IEditor[] { root });
            onAdded(newRoot);
        }
    }

    public IEditor getRoot() {
        return root;
    }

    /**
     * A parent outside the tree throws IllegalArgumentException. A parent with no children throws
     * IndexOutOfBoundsException, and so does an index outside the child list, through List.get.
     */
    public IEditor getChild(IEditor parent, int index) {
        if (!flat_content.contains(parent)) {
            throw new IllegalArgumentException("parent must be part of this tree");
        }
        List c = (List)tree_content.get(parent);
        if (c == null) {
            throw new IndexOutOfBoundsException("parent has no children");
        }
        return (IEditor)c.get(index);
    }

    /**
     * Unlike getChild, this does not check membership: any node without a child list counts 0,
     * whether or not it is in the tree.
     */
    public int getChildCount(IEditor parent) {
        List c = (List)tree_content.get(parent);
        if (c == null) {
            return 0;
        }
        return c.size();
    }

    /**
     * Shared result for every node that has no child list.
     */
    private static final Collection EMPTY_COLLECTION = new ArrayList(0);

    public Collection getChildren(IEditor parent) {
        List c = (List)tree_content.get(parent);
        if (c == null) {
            return EMPTY_COLLECTION;
        }
        // Returns a fresh LinkedList copy, so changing the returned collection leaves the tree's
        // own child list untouched.
        return new LinkedList(c);
    }

    /**
     * Also true for an empty child list, which addChildren leaves behind when given an empty
     * array.
     */
    public boolean isLeaf(IEditor node) {
        List c = (List)tree_content.get(node);
        if (c == null || c.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns -1 both when parent has no children and, through List.indexOf, when child is not
     * among them.
     */
    public int getIndexOfChild(IEditor parent, IEditor child) {
        List c = (List)tree_content.get(parent);
        if (c == null) {
            return -1;
        }
        return c.indexOf(child);
    }

    /**
     * Null for the root and for any node not in this tree.
     */
    public IEditor getParent(IEditor child) {
        return (IEditor)parents.get(child);
    }

    /**
     * Copy-on-write: add and remove swap in an altered clone instead of changing the Vector in
     * place. A fire method that has taken the reference therefore iterates an unchanging list,
     * even if a listener registers or unregisters during dispatch.
     */
    private transient java.util.Vector treeEditorEventListeners;

    /**
     * A listener that is not registered is ignored, and the field stays as it was.
     */
    public synchronized void removeTreeEditorEventListener(TreeEditorEventListener l) {
        if (treeEditorEventListeners != null && treeEditorEventListeners.contains(l)) {
            java.util.Vector v = (java.util.Vector)treeEditorEventListeners.clone();
            v.removeElement(l);
            treeEditorEventListeners = v;
        }
    }

    /**
     * The Vector is created lazily with room for two. A listener that is already present is not
     * added twice, and the clone is dropped.
     */
    public synchronized void addTreeEditorEventListener(TreeEditorEventListener l) {
        java.util.Vector v = treeEditorEventListeners == null ? new java.util.Vector(2)
                : (java.util.Vector)treeEditorEventListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            treeEditorEventListeners = v;
        }
    }

    /**
     * Builds the path root-first by recursing through parents. For root R, child A and grandchild
     * B it returns [R] for R, [R, A] for A by extending R's path, and [R, A, B] for B. An entry in
     * paths, when present, is used instead of recursing. The root always gets a new one-element
     * path.
     */
    public EditorTreePath getPathTo(IEditor child) {
        if (child == null) {
            return null;
        }
        if (child == root) {
            return new EditorTreePath(new IEditor[] { root });
        }
        EditorTreePath result = (EditorTreePath)paths.get(child);
        if (result == null) {
            result = new EditorTreePath(getPathTo(getParent(child)), child);
        }
        return result;
    }

    /**
     * toNode must already be in the tree. The child goes into the flat list straight after its
     * parent when it becomes the first child, and otherwise straight after the sibling now before
     * it. For example, with toNode at flat row 2 and index 0, the child lands at row 3; with index
     * 1 and the first sibling at row 3, it lands at row 4.
     */
    public void addChild(IEditor toNode, IEditor child, int index) {
        if (!flat_content.contains(toNode)) {
            throw new IllegalArgumentException("parent must be part of this tree");
        }
        List c = (List)tree_content.get(toNode);
        if (c == null) {
            c = new LinkedList();
            tree_content.put(toNode, c);
        }
        // onAdding runs before any child list changes. An index past the end of the child list
        // makes c.add throw after this hook has already run.
        onAdding(child);
        c.add(index, child);
        int predecessor;
        if (index == 0) {
            predecessor = flat_content.indexOf(toNode);
        } else {
            predecessor = flat_content.indexOf((IEditor)c.get(index - 1));
        }
        flat_content.add(predecessor + 1, child);
        // The parent link is set before the event, so listeners can call getParent on the new
        // child.
        parents.put(child, toNode);
        EditorTreePath path = getPathTo(toNode);
        fireTreeNodesInserted(path, new int[] { index }, new IEditor[] { child });
        // onAdded runs only after listeners have seen the insertion.
        onAdded(child);
    }

    /**
     * Appends child as the last child of toNode; its flat row is derived as in the indexed
     * overload.
     */
    public void addChild(IEditor toNode, IEditor child) {
        if (!flat_content.contains(toNode)) {
            throw new IllegalArgumentException("parent must be part of this tree");
        }
        List c = (List)tree_content.get(toNode);
        if (c == null) {
            c = new LinkedList();
            tree_content.put(toNode, c);
        }
        onAdding(child);
        c.add(child);
        // indexOf returns the first match, so if child is already in this list, its earlier
        // position is used for the flat insert and the event.
        int index = c.indexOf(child);

        int predecessor;
        if (index == 0) {
            predecessor = flat_content.indexOf(toNode);
        } else {
            predecessor = flat_content.indexOf((IEditor)c.get(index - 1));
        }
        flat_content.add(predecessor + 1, child);
        parents.put(child, toNode);
        EditorTreePath path = getPathTo(toNode);
        fireTreeNodesInserted(path, new int[] { index }, new IEditor[] { child });
        onAdded(child);
    }

    /**
     * All onAdding hooks run before any insertion. All onAdded hooks run after a single inserted
     * event that lists every new child with its index. Each child is placed in the flat list one
     * at a time, so a later child uses the flat row of the child appended just before it.
     */
    public void addChildren(IEditor toNode, IEditor[] children) {
        if (!flat_content.contains(toNode)) {
            throw new IllegalArgumentException("parent must be part of this tree");
        }
        List c = (List)tree_content.get(toNode);
        if (c == null) {
            c = new LinkedList();
            tree_content.put(toNode, c);
        }
        for (int i = 0; i < children.length; i++) {
            onAdding(children[i]);
        }
        int[] childIndices = new int[children.length];
        for (int i = 0; i < children.length; i++) {
            c.add(children[i]);
            childIndices[i] = c.indexOf(children[i]);
            int predecessor;
            if (childIndices[i] == 0) {
                predecessor = flat_content.indexOf(toNode);
            } else {
                predecessor = flat_content.indexOf((IEditor)c.get(childIndices[i] - 1));
            }
            flat_content.add(predecessor + 1, children[i]);
            parents.put(children[i], toNode);
        }
        EditorTreePath path = getPathTo(toNode);
        fireTreeNodesInserted(path, childIndices, children);
        for (int i = 0; i < children.length; i++) {
            onAdded(children[i]);
        }
    }

    /**
     * Attaches fromTree's root and all its descendants under toNode. The node objects themselves
     * are added, not copies, so they are held by both trees.
     */
    public void addTree(IEditor toNode, ITreeEditor fromTree) {
        if (!flat_content.contains(toNode)) {
            throw new IllegalArgumentException("parent must be part of this tree");
        }
        // Collects every node added in this call, so they can be put into the flat list and given
        // onAdded together.
        BasicListEditor tmpAddedNodes = new BasicListEditor();
        internalAddSubTree(toNode, fromTree, fromTree.getRoot(), true, tmpAddedNodes);
        tmpAddedNodes.clear();
    }

    public void addSubtree(IEditor toNode, ITreeEditor fromTree, IEditor fromNode) {
        addSubtree(toNode, fromTree, fromNode, true);
    }

    /**
     * With inclusiveFromNode false, fromNode itself is skipped and each of its children becomes a
     * direct child of toNode. Each child is handled in its own call, with its own batch and
     * inserted event.
     */
    public void addSubtree(IEditor toNode, ITreeEditor fromTree, IEditor fromNode,
            boolean inclusiveFromNode) {
        if (!flat_content.contains(toNode)) {
            throw new IllegalArgumentException("parent must be part of this tree");
        }
        if (inclusiveFromNode) {
            BasicListEditor tmpAddedNodes = new BasicListEditor();
            internalAddSubTree(toNode, fromTree, fromNode, true, tmpAddedNodes);
            tmpAddedNodes.clear();
        } else {
            Iterator it = fromTree.getChildren(fromNode).iterator();
            while (it.hasNext()) {
                IEditor child = (IEditor)it.next();
                BasicListEditor tmpAddedNodes = new BasicListEditor();
                internalAddSubTree(toNode, fromTree, child, true, tmpAddedNodes);
                tmpAddedNodes.clear();
            }
        }
    }

    /**
     * Depth-first copy: oNode is appended to parent's child list and recorded in tmpAddedNodes,
     * then its children are handled by recursive calls with fireEvent false. tmpAddedNodes
     * therefore ends in pre-order; for A with children B and C, where B has D, it holds [A, B, D,
     * C]. Only the outermost call appends that whole batch to the end of flat_content, not next to
     * the parent. It then fires one insert event naming oNode alone and runs onAdded for each
     * collected node.
     */
    protected void internalAddSubTree(IEditor parent, ITreeEditor oTree, IEditor oNode,
            boolean fireEvent, BasicListEditor tmpAddedNodes) {
        List c = (List)tree_content.get(parent);
        if (c == null) {
            c = new LinkedList();
            tree_content.put(parent, c);
        }
        onAdding(oNode);
        tmpAddedNodes.add(oNode);
        c.add(oNode);

        parents.put(oNode, parent);

        // let's look at children
        Iterator it = oTree.getChildren(oNode).iterator();
        while (it.hasNext()) {
            IEditor oChild = (IEditor)it.next();
            internalAddSubTree(oNode, oTree, oChild, false, tmpAddedNodes);
        }
        if (fireEvent) {
            flat_content.addAll(tmpAddedNodes);
            Iterator addedEds = tmpAddedNodes.toCollection().iterator();
            int index = getIndexOfChild(parent, oNode);
            EditorTreePath path = getPathTo(parent);
            fireTreeNodesInserted(path, new int[] { index }, new IEditor[] { oNode });
            while (addedEds.hasNext()) {
                IEditor ed = (IEditor)addedEds.next();
                onAdded(ed);
            }
        }
    }

    /**
     * parent must have a child list. The child found at index is removed with its whole subtree by
     * the overload below and then returned.
     */
    public IEditor removeChild(IEditor parent, int index) {
        if (parent == null) {
            throw new IllegalArgumentException("parent == null");
        }
        LinkedList c = (LinkedList)tree_content.get(parent);
        IEditor child = (IEditor)c.get(index);
        removeChild(parent, child);
        return child;
    }

    /**
     * The root can only leave through clear or setRoot.
     */
    public void removeChild(IEditor parent, IEditor child) {
        if (child == getRoot()) {
            throw new IllegalArgumentException("Can't remove root");
        }

        if (parent == null) {
            throw new IllegalArgumentException("parent == null");
        }
        LinkedList c = (LinkedList)tree_content.get(parent);
        // A parent with no children leaves the tree unchanged.
        if (c == null) {
            return;
        }
        // Taken before any removal, so the event reports the child's former position among its
        // siblings.
        int index = c.indexOf(child);
        // Gathers all descendants of child, excluding child itself, deepest first. They are
        // removed with hooks but no tree event of their own; the single event for child stands for
        // the whole subtree.
        BasicListEditor found = new BasicListEditor();
        this.internalFindChildren(child, found);
        Iterator removing = found.iterator();
        while (removing.hasNext()) {
            onRemoving((IEditor)removing.next());
        }

        flat_content.removeAll(found);
        
        Iterator it = found.iterator();
        while (it.hasNext()) {
            IEditor ed = (IEditor)it.next();
            parents.remove(ed);
            paths.remove(ed);
            tree_content.remove(ed);
            onRemoved(ed);
        }
        found.clear();
        onRemoving(child);
        c.remove(child);
        // An emptied child list is dropped, so the parent has no entry in tree_content.
        if (c.isEmpty()) {
            tree_content.remove(parent);
        }
        EditorTreePath path = getPathTo(parent);
        paths.remove(child);
        flat_content.remove(child);
        tree_content.remove(child);
        fireTreeNodesRemoved(path, new int[] { index }, new IEditor[] { child });
        // The parent link survives until after the event, so listeners can still call getParent on
        // the removed child.
        parents.remove(child);
        onRemoved(child);
    }

    /**
     * Removes every child of parent together with its subtree. Descendants go first, as in
     * removeChild, then the direct children, which are reported in one event with indices 0 to n-1
     * because the whole list goes. For three children the event carries indices {0, 1, 2}.
     */
    public void removeChildren(IEditor parent) {
        if (parent == null) {
            throw new IllegalArgumentException("parent == null");
        }
        LinkedList c = (LinkedList)tree_content.get(parent);
        if (c == null) {
            return;
        }
        BasicListEditor found = new BasicListEditor();
        Iterator it = c.iterator();
        while (it.hasNext()) {
            IEditor child = (IEditor)it.next();
            internalFindChildren(child, found);
        }
        it = found.iterator();
        while (it.hasNext()) {
            IEditor ed = (IEditor)it.next();
            onRemoving(ed);
        }
        flat_content.removeAll(found);
        it = found.iterator();
        while (it.hasNext()) {
            IEditor ed = (IEditor)it.next();
            parents.remove(ed);
            paths.remove(ed);
            tree_content.remove(ed);
            onRemoved(ed);
        }
        found.clear();
        // The parent's list is unlinked from the map, but it is still read through c below to
        // build the event.
        tree_content.remove(parent);
        EditorTreePath path = getPathTo(parent);
        int len = c.size();
        IEditor[] children = (IEditor[])c.toArray(new IEditor[len]);
        int[] indices = new int[len];
        for (int i = 0; i < len; i++) {
            indices[i] = i;
            onRemoving(children[i]);
            paths.remove(children[i]);
            tree_content.remove(children[i]);
            flat_content.remove(children[i]);
        }
        fireTreeNodesRemoved(path, indices, children);
        for (int i = 0; i < len; i++) {
            parents.remove(children[i]);
            onRemoved(children[i]);
        }
    }

    /**
     * Post-order walk: each child's descendants are added before the child. For A with children B
     * and C, where B has D, the result is [D, B, C]. The node passed in is not included.
     */
    private void internalFindChildren(IEditor parent, BasicListEditor found) {
        LinkedList c = (LinkedList)tree_content.get(parent);
        if (c == null) {
            return;
        }
        Iterator it = c.iterator();
        while (it.hasNext()) {
            IEditor child = (IEditor)it.next();
            internalFindChildren(child, found);
            found.add(child);
        }
    }

    /**
     * Removes every node, root included. onRemoving runs for all flat entries, then the four
     * stores are emptied and root becomes null. One structure event names the old root, and then
     * onRemoved runs for the same nodes. An empty tree returns without firing.
     */
    public void clear() {
        if (root == null) {
            return;
        }
        IEditor oldRoot = root;

        getPathTo(root);

        Collection col = flat_content.toCollection();
        Iterator it = col.iterator();
        while (it.hasNext()) {
            IEditor ed = (IEditor)it.next();
            onRemoving(ed);
        }
        flat_content.clear();
        tree_content.clear();
        parents.clear();
        paths.clear();
        root = null;
        fireTreeStructureChanged(oldRoot);
        it = col.iterator();
        while (it.hasNext()) {
            IEditor ed = (IEditor)it.next();
            onRemoved(ed);
        }
    }

    // //////////////////////////////////////////////////////////////////////
    // Events
    // //////////////////////////////////////////////////////////////////////

    protected void onAdding(IEditor addingChild) {
    }

    /**
     * Runs for each node before it is taken out of flat_content.
     */
    protected void onRemoving(IEditor removingChild) {
    }

    /**
     * Runs for each node only after the event for its insertion has been fired.
     */
    protected void onAdded(IEditor addedChild) {
    }

    /**
     * Runs once for each removed node, after it has been unlinked from the maps and the flat list.
     */
    protected void onRemoved(IEditor removedChild) {
    }

    // //////////////////////////////////////////////////////////////////////
    // ListEditor API
    // //////////////////////////////////////////////////////////////////////
    public void setItemClass(Class itemClass) {
        // The list operations delegate to flat_content, so the list view covers every node of the
        // tree in flat order.
        flat_content.setItemClass(itemClass);
    }

    public boolean contains(IEditor ed) {
        return flat_content.contains(ed);
    }

    public IEditor[] toArray(IEditor[] array) {
        return flat_content.toArray(array);
    }

    // ////////////////////////////////////////////////////////////////////////////////////
    // ListEditor Events
    // ////////////////////////////////////////////////////////////////////////////////////

    private transient java.util.ArrayList listEditorListeners;

    /**
     * Uses the same copy-on-write scheme as the tree listeners, with an ArrayList; these listeners
     * receive the list events relayed from flat_content.
     */
    public synchronized void removeListEditorListener(ListEditorListener l) {
        if (listEditorListeners != null && listEditorListeners.contains(l)) {
            java.util.ArrayList v = (java.util.ArrayList)listEditorListeners.clone();
            v.remove(l);
            listEditorListeners = v;
        }
    }

    public synchronized void addListEditorListener(ListEditorListener l) {
        java.util.ArrayList v = listEditorListeners == null ? new java.util.ArrayList(2)
                : (java.util.ArrayList)listEditorListeners.clone();
        if (!v.contains(l)) {
            v.add(l);
            listEditorListeners = v;
        }
    }

    // //////////////////////////////////////////////////////////////////////
    // ListEditor implementation!
    // //////////////////////////////////////////////////////////////////////

    public Collection toCollection() {
        return flat_content.toCollection();
    }

    public boolean isEmpty() {
        return flat_content.isEmpty();
    }

    public IEditor createDefaultRowEditor() {
        return flat_content.createDefaultRowEditor();
    }

    public Class getItemClass() {
        return flat_content.getItemClass();
    }

    public int size() {
        return flat_content.size();
    }

    public int indexOf(IEditor ed) {
        return flat_content.indexOf(ed);
    }

    public IEditor get(int index) {
        return flat_content.get(index);
    }

    public boolean containsAll(IListEditor list) {
        return flat_content.containsAll(list);
    }

    public boolean isAdjusting() {
        return flat_content.isAdjusting();
    }

    /**
     * The adjusting flag lives in flat_content, whose events carry it on to this editor's list
     * listeners.
     */
    public void setAdjusting(boolean isAdjusting) {
        flat_content.setAdjusting(isAdjusting);
    }


    // //////////////////////////////////////////////////////////////////////
    // Fire methods
    // //////////////////////////////////////////////////////////////////////
    protected void onChange() {
    }

    /**
     * Every list fire method calls revalidate, then the onChange hook, then notifies a snapshot of
     * the listeners. The single-index overloads report the interval [index, index].
     */
    protected void fireEditorsAdded(int index, boolean isAdjusting) {
        revalidate();
        onChange();
        if (listEditorListeners != null) {
            ListEditorEvent e = new ListEditorEvent(this, index, index, isAdjusting);
            java.util.ArrayList listeners = listEditorListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ListEditorListener)listeners.get(i)).editorsAdded(e);
            }
        }
    }

    protected void fireEditorsAdded(int intervalBegin, int intervalEnd, boolean isAdjusting) {
        revalidate();
        onChange();
        if (listEditorListeners != null) {
            ListEditorEvent e = new ListEditorEvent(this, intervalBegin, intervalEnd, isAdjusting);
            java.util.ArrayList listeners = listEditorListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ListEditorListener)listeners.get(i)).editorsAdded(e);
            }
        }
    }

    /**
     * The removed editors travel in a ListEditorItemsRemovedEvent, so listeners can see what left;
     * the Collection overload below does the same.
     */
    protected void fireEditorsRemoved(int intervalBegin, int intervalEnd, IEditor[] removed, boolean isAdjusting) {
        revalidate();
        onChange();
        if (listEditorListeners != null) {
            ListEditorEvent e = new ListEditorItemsRemovedEvent(this, intervalBegin, intervalEnd, removed, isAdjusting);
            java.util.ArrayList listeners = listEditorListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ListEditorListener)listeners.get(i)).editorsRemoved(e);
            }
        }
    }

    protected void fireEditorsRemoved(int intervalBegin, int intervalEnd, Collection removed, boolean isAdjusting) {
        revalidate();
        onChange();
        if (listEditorListeners != null) {
            ListEditorEvent e = new ListEditorItemsRemovedEvent(this, intervalBegin, intervalEnd, removed, isAdjusting);
            java.util.ArrayList listeners = listEditorListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ListEditorListener)listeners.get(i)).editorsRemoved(e);
            }
        }
    }

    /**
     * A plain ListEditorEvent without the removed editors, used when the relayed event did not
     * carry them.
     */
    protected void fireEditorsRemoved(int intervalBegin, int intervalEnd, boolean isAdjusting) {
        revalidate();
        onChange();
        if (listEditorListeners != null) {
            ListEditorEvent e = new ListEditorEvent(this, intervalBegin, intervalEnd, isAdjusting);
            java.util.ArrayList listeners = listEditorListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ListEditorListener)listeners.get(i)).editorsRemoved(e);
            }
        }
    }

    /**
     * A single removed editor, wrapped in a one-element array, reported at the interval [index,
     * index].
     */
    protected void fireEditorsRemoved(int index, IEditor editor, boolean isAdjusting) {
        revalidate();
        onChange();
        if (listEditorListeners != null) {
            ListEditorEvent e = new ListEditorItemsRemovedEvent(this, index, index, new IEditor[] { editor }, isAdjusting);
            java.util.ArrayList listeners = listEditorListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ListEditorListener)listeners.get(i)).editorsRemoved(e);
            }
        }
    }

    protected void fireEditorsChanged(int intervalBegin, int intervalEnd, boolean isAdjusting) {
        revalidate();
        onChange();
        if (listEditorListeners != null) {
            ListEditorEvent e = new ListEditorEvent(this, intervalBegin, intervalEnd, isAdjusting);
            java.util.ArrayList listeners = listEditorListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ListEditorListener)listeners.get(i)).editorsChanged(e);
            }
        }
    }

    protected void fireEditorsChanged(int index, boolean isAdjusting) {
        revalidate();
        onChange();
        if (listEditorListeners != null) {
            ListEditorEvent e = new ListEditorEvent(this, index, index, isAdjusting);
            java.util.ArrayList listeners = listEditorListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ListEditorListener)listeners.get(i)).editorsChanged(e);
            }
        }
    }

    protected void fireEditorsReplaced(int intervalBegin, int intervalEnd, boolean isAdjusting) {
        revalidate();
        onChange();
        if (listEditorListeners != null) {
            ListEditorEvent e = new ListEditorEvent(this, intervalBegin, intervalEnd, isAdjusting);
            java.util.ArrayList listeners = listEditorListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ListEditorListener)listeners.get(i)).editorsReplaced(e);
            }
        }
    }

    /**
     * The replaced editors travel in a ListEditorItemsReplacedEvent; the plain overload above is
     * used when the relayed event lacks them.
     */
    protected void fireEditorsReplaced(int intervalBegin, int intervalEnd, IEditor[] replaced, boolean isAdjusting) {
        revalidate();
        onChange();
        if (listEditorListeners != null) {
            ListEditorEvent e = new ListEditorItemsReplacedEvent(this, intervalBegin, intervalEnd, replaced,isAdjusting);
            java.util.ArrayList listeners = listEditorListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ListEditorListener)listeners.get(i)).editorsReplaced(e);
            }
        }
    }

    protected void fireEditorsReplaced(int intervalBegin, int intervalEnd, Collection replaced, boolean isAdjusting) {
        revalidate();
        onChange();
        if (listEditorListeners != null) {
            ListEditorEvent e = new ListEditorItemsReplacedEvent(this, intervalBegin, intervalEnd, replaced,isAdjusting);
            java.util.ArrayList listeners = listEditorListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ListEditorListener)listeners.get(i)).editorsReplaced(e);
            }
        }
    }

    protected void fireEditorsReplaced(int index, IEditor replaced, boolean isAdjusting) {
        revalidate();
        onChange();
        if (listEditorListeners != null) {
            ListEditorEvent e = new ListEditorItemsReplacedEvent(this, index, index, new IEditor[]{replaced},isAdjusting);
            java.util.ArrayList listeners = listEditorListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ListEditorListener)listeners.get(i)).editorsReplaced(e);
            }
        }
    }

    /**
     * The tree fire methods call onChange but, unlike the list ones, not revalidate.
     */
    protected void fireTreeNodesChanged(EditorTreePath path, int[] childIndices, IEditor[] children) {
        onChange();
        if (treeEditorEventListeners != null) {
            TreeEditorEvent e = new TreeEditorEvent(this, path, childIndices, children);
            java.util.Vector listeners = treeEditorEventListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((TreeEditorEventListener)listeners.elementAt(i)).treeNodesChanged(e);
            }
        }
    }

    /**
     * childIndices and children are parallel arrays: childIndices[i] is the position of
     * children[i] under the node at the end of path.
     */
    protected void fireTreeNodesInserted(EditorTreePath path, int[] childIndices, IEditor[] children) {
        onChange();
        if (treeEditorEventListeners != null) {
            TreeEditorEvent e = new TreeEditorEvent(this, path, childIndices, children);
            java.util.Vector listeners = treeEditorEventListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((TreeEditorEventListener)listeners.elementAt(i)).treeNodesInserted(e);
            }
        }
    }

    protected void fireTreeNodesRemoved(EditorTreePath path, int[] childIndices, IEditor[] children) {
        onChange();
        if (treeEditorEventListeners != null) {
            TreeEditorEvent e = new TreeEditorEvent(this, path, childIndices, children);
            java.util.Vector listeners = treeEditorEventListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((TreeEditorEventListener)listeners.elementAt(i)).treeNodesRemoved(e);
            }
        }
    }

    /**
     * The three structure-changed overloads differ only in how the event is built: from a path,
     * from an array of nodes, or from a single node wrapped in a one-element array.
     */
    protected void fireTreeStructureChanged(EditorTreePath path) {
        onChange();
        if (treeEditorEventListeners != null) {
            TreeEditorEvent e = new TreeEditorEvent(this, path);
            java.util.Vector listeners = treeEditorEventListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((TreeEditorEventListener)listeners.elementAt(i)).treeStructureChanged(e);
            }
        }
    }

    protected void fireTreeStructureChanged(IEditor[] children) {
        onChange();
        if (treeEditorEventListeners != null) {
            TreeEditorEvent e = new TreeEditorEvent(this, children);
            java.util.Vector listeners = treeEditorEventListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((TreeEditorEventListener)listeners.elementAt(i)).treeStructureChanged(e);
            }
        }
    }

    /**
     * clear calls this with the old root after root has already been set to null.
     */
    protected void fireTreeStructureChanged(IEditor root) {
        onChange();
        if (treeEditorEventListeners != null) {
            TreeEditorEvent e = new TreeEditorEvent(this, new IEditor[] { root });
            java.util.Vector listeners = treeEditorEventListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((TreeEditorEventListener)listeners.elementAt(i)).treeStructureChanged(e);
            }
        }

    }

}
