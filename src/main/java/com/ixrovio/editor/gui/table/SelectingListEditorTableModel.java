/*
 * Table model that also acts as a Swing list selection model, keeping an internal
 * DefaultListSelectionModel in step with the selection held by an ISelectingListEditor. Selection
 * changes from the table are applied to the editor's rows first and then mirrored into the
 * internal model. The editor's own select and deselect events flow back through a listener into
 * that same internal model. refresh rebuilds the internal selection from the editor's selected
 * collection, and all queries and listener registration are answered by the internal model.
 */
package com.ixrovio.editor.gui.table;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.ISelectingListEditor;
import com.ixrovio.editor.event.ListEditorSelectionEvent;
import com.ixrovio.editor.event.ListEditorSelectionListener;
import com.ixrovio.editor.event.WeakListEditorSelectionListener;
import com.ixrovio.editor.gui.TableModelColumnDefinition;

import java.util.Collection;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

public class SelectingListEditorTableModel extends BasicListEditorTableModel implements
		ListSelectionModel {
	/**
	 * Same editor that is handed to the superclass, kept with its selecting type so selection
	 * calls need no cast.
	 */
	protected ISelectingListEditor list;
	/**
	 * Holds the table-side selection state that every query method reads and that table listeners
	 * are registered on.
	 */
	private transient DefaultListSelectionModel selectionModelSupport = new DefaultListSelectionModel();
	/**
	 * Listener that the constructor registers with the editor, so editor-side selection changes
	 * reach selectionModelSupport.
	 */
	private transient ListEditorSelectionListener listEditorSelectionListener;

	public SelectingListEditorTableModel(ISelectingListEditor list,
			TableModelColumnDefinition[] colDefs) {
		this(list, colDefs, false);
	}

	public SelectingListEditorTableModel(ISelectingListEditor list,
			TableModelColumnDefinition[] colDefs, boolean useWeakListeners) {
		super(list, colDefs, useWeakListeners);
		this.list = list;
		// The listener is registered before refresh takes its snapshot, so a selection change made
		// after the snapshot still reaches the internal model.
		this.listEditorSelectionListener = createListEditorSelectionListener(useWeakListeners);
		this.list.addListEditorSelectionListener(listEditorSelectionListener);
		refresh();
	}

	/**
	 * Builds the listener that copies editor selection events into the internal model; when a weak
	 * listener is requested, the returned object has the same behaviour but also implements
	 * WeakListEditorSelectionListener.
	 */
	protected ListEditorSelectionListener createListEditorSelectionListener(
			boolean createWeakListener) {
		class MyListEditorSelectionListener implements
				ListEditorSelectionListener {
			public void select(ListEditorSelectionEvent evt) {
				// The adjusting flag is set before the interval changes, so listeners of the
				// internal model see the editor's adjusting state on that very change.
				selectionModelSupport.setValueIsAdjusting(evt.isAdjusting());
				selectionModelSupport.addSelectionInterval(evt
						.getIntervalBegin(), evt.getIntervalEnd());
			}

			public void deselect(ListEditorSelectionEvent evt) {
				selectionModelSupport.setValueIsAdjusting(evt.isAdjusting());
				selectionModelSupport.removeSelectionInterval(evt
						.getIntervalBegin(), evt.getIntervalEnd());
			}
		}
		if (createWeakListener) {
			class MyWeakListEditorSelectionListener extends
					MyListEditorSelectionListener implements
					WeakListEditorSelectionListener {
				MyWeakListEditorSelectionListener() {
					super();
				}
			}
			;
			return new MyWeakListEditorSelectionListener();
		} else
			return new MyListEditorSelectionListener();
	}

	/**
	 * Clears and refills the internal selection from the editor's selected items, with the
	 * adjusting flag set around the work so listeners can treat the rebuild as one change. Each
	 * selected editor is mapped to its row with indexOf and added as a one-row interval; for
	 * example, items at rows 2 and 5 give the intervals [2,2] and [5,5]. With no selection the
	 * loop does nothing and the model stays empty.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void refresh() {
		super.refresh();
		selectionModelSupport.setValueIsAdjusting(true);
		selectionModelSupport.clearSelection();
		Collection sel = list.getSelectedCollection();
		int len = sel.size();
		IEditor eds[] = (IEditor[]) sel.toArray(new IEditor[len]);
		for (int i = 0; i < len; i++) {
			int index = list.indexOf(eds[i]);
			selectionModelSupport.addSelectionInterval(index, index);
		}
		selectionModelSupport.setValueIsAdjusting(false);
	}

	public void addListSelectionListener(ListSelectionListener x) {
		selectionModelSupport.addListSelectionListener(x);
	}

	public void removeListSelectionListener(ListSelectionListener x) {
		selectionModelSupport.removeListSelectionListener(x);
	}

	/**
	 * Selects the rows in the editor, then records the interval in the internal model. In either
	 * single mode the editor's selection is cleared first, and in SINGLE_SELECTION only index1
	 * counts, so addSelectionInterval(3, 7) selects just row 7. A negative bound returns before
	 * the internal model is touched, even though in single modes the editor has already been
	 * cleared.
	 */
	public synchronized void addSelectionInterval(int index0, int index1) {
		int begin = Math.min(index0, index1);
		int end = Math.max(index0, index1);

		if (ListSelectionModel.SINGLE_SELECTION == getSelectionMode()
				|| ListSelectionModel.SINGLE_INTERVAL_SELECTION == getSelectionMode())
			list.clearSelection();
		if (ListSelectionModel.SINGLE_SELECTION == getSelectionMode())
			begin = end = index1;
		if (begin < 0 || end < 0) {
			return;
		} else {
			for (int j = begin; j <= end; j++) {
				list.selectRow(j, true);
			}
			// The caller's index0 and index1 are passed in their original order so the internal
			// model takes index0 as anchor and index1 as lead.
			selectionModelSupport.addSelectionInterval(index0, index1);
		}
	}

	/**
	 * Does nothing while the superclass has a refresh pending; otherwise it clears the internal
	 * model and clears the editor only when the editor reports a selection.
	 */
	public void clearSelection() {
		if (isPendingRefresh())
			return;
		selectionModelSupport.clearSelection();
		if (list.hasSelection())
			list.clearSelection();
	}

	/**
	 * These query methods answer from the internal model alone and never consult the editor.
	 */
	public int getAnchorSelectionIndex() {
		return selectionModelSupport.getAnchorSelectionIndex();
	}

	public int getLeadSelectionIndex() {
		return selectionModelSupport.getLeadSelectionIndex();
	}

	public int getMaxSelectionIndex() {
		return selectionModelSupport.getMaxSelectionIndex();
	}

	public int getMinSelectionIndex() {
		return selectionModelSupport.getMinSelectionIndex();
	}

	public int getSelectionMode() {
		return selectionModelSupport.getSelectionMode();
	}

	public boolean getValueIsAdjusting() {
		return selectionModelSupport.getValueIsAdjusting();
	}

	/**
	 * Inserting or removing index intervals shifts only the internal model; the editor's rows are
	 * not touched here.
	 */
	public void insertIndexInterval(int index, int length, boolean before) {
		selectionModelSupport.insertIndexInterval(index, length, before);
	}

	public boolean isSelectedIndex(int index) {
		return selectionModelSupport.isSelectedIndex(index);
	}

	public boolean isSelectionEmpty() {
		return selectionModelSupport.isSelectionEmpty();
	}

	public void removeIndexInterval(int index0, int index1) {
		selectionModelSupport.removeIndexInterval(index0, index1);
	}

	/**
	 * Deselects each editor row from the smaller to the larger index, then removes the interval
	 * internally; removeSelectionInterval(6, 4) deselects rows 4, 5 and 6.
	 */
	public void removeSelectionInterval(int index0, int index1) {
		int begin = Math.min(index0, index1);
		int end = Math.max(index0, index1);
		for (int j = begin; j <= end; j++) {
			list.selectRow(j, false);
		}
		selectionModelSupport.removeSelectionInterval(index0, index1);
	}

	public void setAnchorSelectionIndex(int index) {
		selectionModelSupport.setAnchorSelectionIndex(index);
	}

	/**
	 * Moves the lead as a shift-click does: the old anchor-to-lead range is set to the opposite of
	 * the anchor row's state, and then the new anchor-to-lead range is set to that state. Nothing
	 * happens if there is no anchor or the new lead is -1. Example: with anchor 2 selected, old
	 * lead 5 and new lead 3, rows 2 to 5 are deselected and then rows 2 to 3 are selected.
	 */
	public void setLeadSelectionIndex(int leadIndex) {
		int oldAnchorIndex = selectionModelSupport.getAnchorSelectionIndex();
		int oldLeadIndex = selectionModelSupport.getLeadSelectionIndex();
		if (oldAnchorIndex == -1 || leadIndex == -1)
			return;
		int anchorIndex = selectionModelSupport.getAnchorSelectionIndex();
		boolean shouldSelect = selectionModelSupport.isSelectedIndex(anchorIndex);
		// In SINGLE_SELECTION the anchor jumps to the new lead and selection is forced, so the old
		// range is deselected and only the new lead row is selected.
		if (selectionModelSupport.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
			selectionModelSupport.setAnchorSelectionIndex(leadIndex);
			anchorIndex = leadIndex;
			shouldSelect = true;
		}
		int fromFirst = Math.min(oldAnchorIndex, oldLeadIndex);
		int toFirst = Math.max(oldAnchorIndex, oldLeadIndex);
		int fromSecond = Math.min(anchorIndex, leadIndex);
		int toSecond = Math.max(anchorIndex, leadIndex);
		list.selectRows(fromFirst, toFirst, !shouldSelect);
		list.selectRows(fromSecond, toSecond, shouldSelect);
		// The anchor recorded on entry is put back before the lead is moved.
		selectionModelSupport.setAnchorSelectionIndex(oldAnchorIndex);
		selectionModelSupport.setLeadSelectionIndex(leadIndex);
	}

	/**
	 * Replaces the editor's selection with the rows from the smaller to the larger index, then
	 * mirrors that internally; in SINGLE_SELECTION only index1 is used, and a negative bound makes
	 * the call do nothing.
	 */
	public synchronized void setSelectionInterval(int index0, int index1) {
		int begin = Math.min(index0, index1);
		int end = Math.max(index0, index1);
		if (ListSelectionModel.SINGLE_SELECTION == getSelectionMode())
			begin = end = index1;

		if (begin < 0 || end < 0) {
			return;
		} else {
			list.setSelectedRows(begin, end);
			selectionModelSupport.setSelectionInterval(index0, index1);
		}
	}

	public void setSelectionMode(int selectionMode) {
		selectionModelSupport.setSelectionMode(selectionMode);
	}

	public void setValueIsAdjusting(boolean valueIsAdjusting) {
		selectionModelSupport.setValueIsAdjusting(valueIsAdjusting);
	}

}
