/*
 * Shows, in the centre of a BorderLayout, the EditorPanel for the first selected editor of an
 * IMutableCollectionEditor. editorView caches one panel per editor, keyed by editor and kept in
 * the collection's row order so it can also be read by index. setCollectionEditor disconnects the
 * old collection, then connect registers a list listener (plus a selection listener when the
 * collection is an ISelectingListEditor) and calls reload to build every panel. After that, the
 * listeners keep the cache in step: additions and removals patch it, replacements rebuild it, and
 * a selection shows the chosen panel through load.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IListEditor;
import com.ixrovio.editor.IMutableCollectionEditor;
import com.ixrovio.editor.ISelectingListEditor;
import com.ixrovio.editor.event.ListEditorEvent;
import com.ixrovio.editor.event.ListEditorListener;
import com.ixrovio.editor.event.ListEditorSelectionEvent;
import com.ixrovio.editor.event.ListEditorSelectionListener;
import com.ixrovio.editor.event.WeakListEditorListener;
import com.ixrovio.editor.event.WeakListEditorSelectionListener;
import com.ixrovio.util.OrderedMap;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class EditorListPanel extends JPanel
{
    private BorderLayout borderLayout1;
    private IMutableCollectionEditor collectionEditor;
    private IEditorPanelFactory factory;
    /**
     * Entries are placed so that position i matches row i of collectionEditor, which
     * editorsRemoved relies on when it reads and removes by index.
     */
    private transient OrderedMap editorView;
    private transient ListEditorListener collectionEditorListener;
    private transient ListEditorSelectionListener collectionEditorSelectionListener;

    /**
     * Rebuilds the whole cache and requires a non-null collectionEditor; connect and
     * setEditorPanelFactory check this before calling.
     */
    public void reload()
    {
        removeAll();
        // Old panels are unbound from their editors with setIEditor(null) before the cache is
        // dropped.
        for(int i = 0; i < editorView.size(); i++)
            ((EditorPanel)editorView.get(i)).setIEditor(null);
        editorView.clear();
        // Selection is only consulted when collectionEditor is an ISelectingListEditor.
        ISelectingListEditor isle = collectionEditor instanceof ISelectingListEditor ? (ISelectingListEditor)collectionEditor : null;
        for(int i = 0; i < collectionEditor.size(); i++)
        {
            IEditor editor = collectionEditor.get(i);
            EditorPanel panel = createPanelFor(editor);
            editorView.put(editor, panel);
            // moveTo places the entry at index i, so rows A, B, C end up as cache entries A, B, C
            // in that order.
            editorView.moveTo(editor, i);
        }

        // Only the first selected row is shown, even when several are selected.
        if(isle != null && isle.hasSelection())
        {
            IEditor ed = isle.get(isle.getFirstSelectedRow());
            add((EditorPanel)editorView.get(ed), "Center");
        }
        // updateUI reinstalls the UI delegate, which revalidates and repaints the panel after its
        // children changed.
        updateUI();
    }

    /**
     * Called only by the selection listener, which is registered only for an ISelectingListEditor,
     * so the cast holds. A first selected row of -1 means nothing is selected.
     */
    protected void load()
    {
        ISelectingListEditor isle = (ISelectingListEditor)collectionEditor;
        int i = isle.getFirstSelectedRow();
        if(i == -1)
            return;
        IEditor editor = collectionEditor.get(i);
        EditorPanel panel = createPanelFor(editor);
        if(contains(panel))
            return;
        removeAll();
        // When the editor already has a cached panel, the one just created is not stored and the
        // cached one is shown. For example, reselecting row 2 shows the panel that reload built
        // for that editor.
        if(!editorView.containsKey(editor))
        {
            editorView.put(editor, panel);
            editorView.moveTo(editor, i);
        }
        add((EditorPanel)editorView.get(editor), "Center");
        updateUI();
    }

    /**
     * Compares by identity against direct children only.
     */
    protected boolean contains(EditorPanel panel)
    {
        int len = getComponents().length;
        for(int i = 0; i < len; i++)
            if(getComponent(i) == panel)
                return true;

        return false;
    }

    public EditorListPanel()
    {
        borderLayout1 = new BorderLayout();
        editorView = new OrderedMap();
        // Interval bounds from the event are inclusive, as the loops use <= and >=.
        collectionEditorListener = new WeakListEditorListener() {

            public void editorsAdded(ListEditorEvent evt)
            {
                int start = evt.getIntervalBegin();
                int end = evt.getIntervalEnd();
                for(int i = start; i <= end; i++)
                {
                    IEditor editor = collectionEditor.get(i);
                    EditorPanel panel = createPanelFor(editor);
                    editorView.put(editor, panel);
                    editorView.moveTo(editor, i);
                }

                // After an addition nothing is shown until the next selection calls load.
                removeAll();
                updateUI();
            }

            public void editorsRemoved(ListEditorEvent evt)
            {
                int start = evt.getIntervalBegin();
                int end = evt.getIntervalEnd();
                ISelectingListEditor list = collectionEditor instanceof ISelectingListEditor ? (ISelectingListEditor)collectionEditor : null;
                // Removing from the highest index down keeps the lower indexes valid; for rows 1
                // to 3, entries 3, 2, then 1 are deleted.
                for(int i = end; i >= start; i--)
                {
                    EditorPanel panel = (EditorPanel)editorView.get(i);
                    panel.setIEditor(null);
                    // If the removed panel was on screen, the display is cleared.
                    if(contains(panel))
                        removeAll();
                    editorView.remove(i);
                }

                // The selected editor's panel is then shown, created and cached if missing. The
                // early return skips updateUI when that panel is already displayed.
                if(list != null && list.hasSelection() && editorView.size() >= list.getFirstSelectedRow())
                {
                    IEditor editor = list.get(list.getFirstSelectedRow());
                    EditorPanel panel = (EditorPanel)editorView.get(editor);
                    if(contains(panel))
                        return;
                    if(panel == null)
                        panel = createPanelFor(editor);
                    editorView.put(editor, panel);
                    editorView.moveTo(editor, list.getFirstSelectedRow());
                    removeAll();
                    add(panel, "Center");
                }
                updateUI();
            }

            public void editorsReplaced(ListEditorEvent evt)
            {
                // A replacement rebuilds every panel rather than patching.
                reload();
            }

            public void editorsChanged(ListEditorEvent evt)
            {
            }
        }
;
        collectionEditorSelectionListener = new WeakListEditorSelectionListener() {

            public void select(ListEditorSelectionEvent evt)
            {
                load();
            }

            // Deselection leaves the current panel on screen.
            public void deselect(ListEditorSelectionEvent evt)
            {
            }
        }
;
        try
        {
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    void jbInit()
        throws Exception
        {
        // BorderLayout is needed because panels are added with the "Center" constraint.
        setLayout(borderLayout1);
    }

    /**
     * With a factory, the factory alone decides the panel; otherwise a plain EditorPanel is bound
     * to the editor.
     */
    public EditorPanel createPanelFor(IEditor editor)
    {
        if(factory != null)
            return factory.createPanelFor(editor);
        EditorPanel panel = new EditorPanel();
        panel.setIEditor(editor);
        return panel;
    }

    public void updatePanelFor(EditorPanel panel, IEditor editor)
    {
        if(factory != null)
            factory.updatePanelFor(panel, editor);
    }

    public void setEditorPanelFactory(IEditorPanelFactory factory)
    {
        // Changing the factory rebuilds all cached panels through it, but only once a collection
        // editor is set.
        this.factory = factory;
        if(collectionEditor != null)
            reload();
    }

    public IEditorPanelFactory getEditorPanelFactory()
    {
        return factory;
    }

    public IMutableCollectionEditor getCollectionEditor()
    {
        return collectionEditor;
    }

    public void setCollectionEditor(IMutableCollectionEditor collectionEditor)
    {
        IListEditor oldIListEditor = this.collectionEditor;
        // The old collection is disconnected first so its events stop reaching this panel. Passing
        // null leaves the panel with no listeners and, if a collection was set, no content.
        if(this.collectionEditor != null)
            disconnect();
        this.collectionEditor = collectionEditor;
        connect();
        firePropertyChange("collectionEditor", oldIListEditor, collectionEditor);
    }

    protected void connect()
    {
        // A null collection is left unconnected and nothing is loaded.
        if(collectionEditor == null)
        {
            return;
        } else
        {
            collectionEditor.addListEditorListener(collectionEditorListener);
            if(collectionEditor instanceof ISelectingListEditor)
                ((ISelectingListEditor)collectionEditor).addListEditorSelectionListener(collectionEditorSelectionListener);
            reload();
            return;
        }
    }

    protected void disconnect()
    {
        collectionEditor.removeListEditorListener(collectionEditorListener);
        if(collectionEditor instanceof ISelectingListEditor)
            ((ISelectingListEditor)collectionEditor).removeListEditorSelectionListener(collectionEditorSelectionListener);
        // Clears both the cache and the display, so the next connect starts again from reload.
        editorView.clear();
        removeAll();
    }
}
