/*
 * Extends the tree model so that it is also the JTree's selection model, with the selection state
 * held in one DefaultTreeSelectionModel. Each method that changes the selection first changes that
 * inner model, then writeSelection sends its paths to the selecting tree editor as editor paths.
 * The other TreeSelectionModel methods delegate straight to the inner model. The editor's
 * selection events run refreshSelection, which rebuilds node paths from the editor's selection and
 * replaces the inner selection. pending_writeSelection keeps a write from being overwritten by the
 * editor's own events about that write.
 */
package com.ixrovio.editor.gui.tree;

import com.ixrovio.editor.EditorTreePath;
import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.ISelectingTreeEditor;
import com.ixrovio.editor.event.TreeEditorSelectionEvent;
import com.ixrovio.editor.event.TreeEditorSelectionListener;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.RowMapper;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree model that is also the tree's TreeSelectionModel. A selection made in the tree is written
 * to the selecting tree editor; a selection made in the editor is copied into
 * selectionModelSupport, which keeps the state and notifies the Swing listeners.
 */
public class SelectingEditorTreeModel extends EditorTreeModel implements TreeSelectionModel
{
  /**
   * The same object as the inherited treeEditor, held with its selecting type.
   */
  protected final ISelectingTreeEditor selectingTreeEditor;

  /**
   * Holds the tree-side selection, lead path and row data; all TreeSelectionModel queries are
   * answered from here.
   */
  private final DefaultTreeSelectionModel selectionModelSupport = new DefaultTreeSelectionModel();

  /** Set while the tree's selection is written to the editor, whose events then change nothing. */
  private boolean pending_writeSelection = false;

  private final TreeEditorSelectionListener treeEditorSelectionListener = new TreeEditorSelectionListener()
  {
    // Both added and removed events copy the editor's whole selection again rather than applying
    // the change.
    public void selectionAdded(TreeEditorSelectionEvent e)
    {
      refreshSelection();
    }

    public void selectionRemoved(TreeEditorSelectionEvent e)
    {
      refreshSelection();
    }
  };

  public SelectingEditorTreeModel(ISelectingTreeEditor treeEditor, EditorTreeDefinition definition)
  {
    super(treeEditor, definition);
    this.selectingTreeEditor = treeEditor;
    treeEditor.addTreeEditorSelectionListener(treeEditorSelectionListener);
    // Must follow the field assignment, since refreshSelection reads selectingTreeEditor; it makes
    // the inner model start with whatever the editor already selects.
    refreshSelection();
  }

  /**
   * Copies the editor's selection into selectionModelSupport.
   */
  protected void refreshSelection()
  {
    // The flag is set only inside writeSelection, where the inner model already holds the
    // selection being written.
    if (pending_writeSelection)
      return;
    Collection selected = selectingTreeEditor.getSelectedCollection();
    TreePath[] paths = new TreePath[selected.size()];
    Iterator it = selected.iterator();
    // Each selected editor becomes a full node path via getPathTo and toNodePath; an editor two
    // levels below the root gives a three-node path. An empty collection gives an empty array,
    // which clears the inner selection.
    for (int i = 0; i < paths.length; i++)
      paths[i] = toNodePath(selectingTreeEditor.getPathTo((IEditor) it.next()));
    selectionModelSupport.setSelectionPaths(paths);
  }

  /**
   * Makes the editor select what selectionModelSupport selects.
   */
  private void writeSelection()
  {
    // The inner model returns null, not an empty array, when nothing is selected, so that case
    // becomes clearSelection on the editor.
    TreePath[] paths = selectionModelSupport.getSelectionPaths();
    // Set before any editor call and reset in finally, so editor events stop being ignored even if
    // the editor throws.
    pending_writeSelection = true;
    try
    {
      if (paths == null)
      {
        selectingTreeEditor.clearSelection();
        return;
      }
      EditorTreePath[] editorPaths = new EditorTreePath[paths.length];
      for (int i = 0; i < paths.length; i++)
        editorPaths[i] = selectingTreeEditor.getPathTo(getEditorAt(paths[i]));
      selectingTreeEditor.setSelection(editorPaths);
    }
    finally
    {
      pending_writeSelection = false;
    }
  }

  public void setSelectionPath(TreePath path)
  {
    // Every changing method follows the same order: the inner model applies the change under its
    // own selection mode, then the resulting whole selection, not just the change, is written to
    // the editor.
    selectionModelSupport.setSelectionPath(path);
    writeSelection();
  }

  public void setSelectionPaths(TreePath[] paths)
  {
    selectionModelSupport.setSelectionPaths(paths);
    writeSelection();
  }

  public void addSelectionPath(TreePath path)
  {
    selectionModelSupport.addSelectionPath(path);
    writeSelection();
  }

  public void addSelectionPaths(TreePath[] paths)
  {
    selectionModelSupport.addSelectionPaths(paths);
    writeSelection();
  }

  public void removeSelectionPath(TreePath path)
  {
    selectionModelSupport.removeSelectionPath(path);
    writeSelection();
  }

  public void removeSelectionPaths(TreePath[] paths)
  {
    selectionModelSupport.removeSelectionPaths(paths);
    writeSelection();
  }

  public void clearSelection()
  {
    selectionModelSupport.clearSelection();
    writeSelection();
  }

  public void setSelectionMode(int mode)
  {
    selectionModelSupport.setSelectionMode(mode);
  }

  public int getSelectionMode()
  {
    return selectionModelSupport.getSelectionMode();
  }

  public TreePath getSelectionPath()
  {
    // Queries read only the inner model, which reflects the last refresh or write.
    return selectionModelSupport.getSelectionPath();
  }

  public TreePath[] getSelectionPaths()
  {
    return selectionModelSupport.getSelectionPaths();
  }

  public int getSelectionCount()
  {
    return selectionModelSupport.getSelectionCount();
  }

  public boolean isPathSelected(TreePath path)
  {
    return selectionModelSupport.isPathSelected(path);
  }

  public boolean isSelectionEmpty()
  {
    return selectionModelSupport.isSelectionEmpty();
  }

  public void setRowMapper(RowMapper newMapper)
  {
    // The JTree sets the row mapper; the inner model needs it to answer the row queries below.
    selectionModelSupport.setRowMapper(newMapper);
  }

  public RowMapper getRowMapper()
  {
    return selectionModelSupport.getRowMapper();
  }

  public int[] getSelectionRows()
  {
    return selectionModelSupport.getSelectionRows();
  }

  public int getMinSelectionRow()
  {
    return selectionModelSupport.getMinSelectionRow();
  }

  public int getMaxSelectionRow()
  {
    return selectionModelSupport.getMaxSelectionRow();
  }

  public boolean isRowSelected(int row)
  {
    return selectionModelSupport.isRowSelected(row);
  }

  public void resetRowSelection()
  {
    selectionModelSupport.resetRowSelection();
  }

  public int getLeadSelectionRow()
  {
    return selectionModelSupport.getLeadSelectionRow();
  }

  public TreePath getLeadSelectionPath()
  {
    return selectionModelSupport.getLeadSelectionPath();
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    selectionModelSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    selectionModelSupport.removePropertyChangeListener(listener);
  }

  public void addTreeSelectionListener(TreeSelectionListener x)
  {
    // Listeners are registered on the inner model, so the events they receive have the inner
    // model, not this model, as their source.
    selectionModelSupport.addTreeSelectionListener(x);
  }

  public void removeTreeSelectionListener(TreeSelectionListener x)
  {
    selectionModelSupport.removeTreeSelectionListener(x);
  }
}
