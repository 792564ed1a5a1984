/*
 * Keeps a selection over the rows of an ordered key/editor map as a list of keys, and keeps it in
 * step when rows are removed, moved, reordered, swapped or cleared. Each change is reported
 * through fireSelect/fireDeselect as an interval of rows, after onSelectionChange revalidates the
 * editor, with the current adjusting flag attached. Batch operations turn adjusting on so that
 * intermediate events are marked as in progress, then turn it off just before the last event so
 * listeners can act once. Because selection is held by key rather than by row, a row index is
 * recomputed with indexOfKey whenever an event or query needs one.
 */
package com.ixrovio.editor;

import com.ixrovio.editor.event.ListEditorSelectionListener;
import com.ixrovio.editor.event.ListEditorSelectionSupport;
import com.ixrovio.util.OrderedMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SelectingMapEditor extends MapEditor implements ISelectingListEditor {

	/**
	 * Transient, so Java serialization skips it; it holds the selection listeners.
	 */
	private transient ListEditorSelectionSupport listEditorSelectionSupport = new ListEditorSelectionSupport(this);

	/**
	 * Selected keys in the order they were selected; the contains checks before each add keep any
	 * key from appearing twice.
	 */
	protected LinkedList selectionKeyList = new LinkedList();

	public SelectingMapEditor() {
		super();
	}

	public SelectingMapEditor(SelectingMapEditor other) {
		super(other);
		// Copies the other editor's keys, so each editor then changes its own selection list
		// separately.
		selectionKeyList.addAll(other.selectionKeyList);
	}

	public void setAll(MapEditor other) {
		// Cleared first, as in setAll(OrderedMap), so the old keys do not stay selected.
		clearSelection();
		super.setAll(other);
		if (other instanceof SelectingMapEditor) {
			SelectingMapEditor selOther = (SelectingMapEditor) other;
			// The selection is copied by key, so the other editor's keys only become selected
			// where this map holds them.
			setSelectedKeySet(selOther.getSelectedKeySet());
		}
	}

	public void setAll(OrderedMap orderedMap) {
		clearSelection();
		super.setAll(orderedMap);
	}

	public IEditor remove(Object key) {
		final int index = indexOfKey(key);
		// The row is deselected before super.remove so the deselect event still names the row the
		// key occupied.
		final boolean isSelected = index != -1 ? isRowSelected(index) : false;
		if (isSelected) {
			// Only the outermost caller sets and clears the adjusting flag, so a nested call never
			// turns off a flag its caller set; the finally restores it even if selectRow throws.
			boolean useAdjusting = !isAdjusting();
			if (useAdjusting) {
				setAdjusting(true);
			}
			try {
				selectRow(index, false);
			} finally {
				if (useAdjusting) {
					setAdjusting(false);
				}
			}
		}
		final IEditor editor = super.remove(key);
		return editor;
	}

	public IEditor remove(int index) {
		// Same order as remove(Object): the deselect event reports the row before it disappears.
		final boolean isSelected = isRowSelected(index);
		if (isSelected) {
			boolean useAdjusting = !isAdjusting();
			if (useAdjusting) {
				setAdjusting(true);
			}
			try {
				selectRow(index, false);
			} finally {
				if (useAdjusting) {
					setAdjusting(false);
				}
			}
		}
		final IEditor editor = super.remove(index);
		return editor;
	}

	public boolean removeAllKeys(Set keys) {
		final Iterator it = keys.iterator();
		boolean useAdjusting = !isAdjusting();
		if (useAdjusting) {
			setAdjusting(true);
		}
		try {
			while (it.hasNext()) {
				final Object key = it.next();
				// Only selected keys fire an event; each deselect uses the row the key holds
				// before super.removeAllKeys removes it.
				final int index = selectionKeyList.indexOf(key);
				if (index != -1) {
					selectionKeyList.remove(index);
					final int row = indexOfKey(key);
					fireDeselect(row, row);
				}
			}
		} finally {
			if (useAdjusting) {
				setAdjusting(false);
			}
		}
		return super.removeAllKeys(keys);
	}

	public void retainAllKeys(Set keys) {
		// The keys to deselect are the selected keys that are not in the given set, e.g. selected
		// {a,b,c} and keys {b} give {a,c}.
		final HashSet toRemove = new HashSet();
		toRemove.addAll(selectionKeyList);
		toRemove.removeAll(keys);
		final Iterator it = toRemove.iterator();
		boolean useAdjusting = !isAdjusting();
		if (useAdjusting) {
			setAdjusting(true);
		}
		try {
			while (it.hasNext()) {
				final Object key = it.next();
				final int index = selectionKeyList.indexOf(key);
				if (index != -1) {
					selectionKeyList.remove(index);
					final int row = indexOfKey(key);
					fireDeselect(row, row);
				}
			}
		} finally {
			if (useAdjusting) {
				setAdjusting(false);
			}
		}
		super.retainAllKeys(keys);
	}

	public int moveTo(Object key, int newIndex) {
		final int oldIndex = indexOfKey(key);
		// Returns -1 for an unknown key; an unselected key is moved by the superclass with no
		// selection events.
		if (oldIndex == -1) {
			return -1;
		}
		final boolean isSelected = selectionKeyList.contains(key);
		if (!isSelected) {
			return super.moveTo(key, newIndex);
		}
		boolean useAdjusting = !isAdjusting();
		if (useAdjusting) {
			setAdjusting(true);
		}
		try {
			final IEditor ed = get(key);
			// The editor is deselected at its old row and reselected at its new one; adjusting is
			// cleared before the reselect so that final select event is the non-adjusting one.
			selectEditor(ed, false);
			super.moveTo(key, newIndex);
			if (useAdjusting) {
				setAdjusting(false);
			}
			selectEditor(ed, true);
			return oldIndex;
		} finally {
			if (useAdjusting) {
				setAdjusting(false);
			}
		}
	}

	public void reverseOrder() {
		final int len = size();
		if (len == 0) {
			return;
		}
		boolean useAdjusting = !isAdjusting() && hasSelection();
		if (useAdjusting) {
			setAdjusting(true);
		}
		try {
			// The keys are copied before clearSelection empties the list, then reselected one by
			// one against the reversed rows.
			final Collection selectionKeysBackup = (Collection) selectionKeyList.clone();
			clearSelection();
			super.reverseOrder();
			final int sellen = selectionKeysBackup.size();
			final Iterator it = selectionKeysBackup.iterator();
			int i = 0;
			while (it.hasNext()) {
				Object key = it.next();
				// Clearing adjusting before the last selectKey makes only the final select event
				// non-adjusting.
				if (i == sellen - 1 && useAdjusting) {
					setAdjusting(false);
				}
				indexOfKey(key);
				selectKey(key, true);
				i++;
			}
		} finally {
			if (useAdjusting) {
				setAdjusting(false);
			}
		}
	}

	public void reorder(Object[] keys) {
		// Selected keys are collected in the new key order, so after the reorder they are
		// reselected in row order.
		final LinkedList selectionKeysBackup = new LinkedList();
		for (int i = 0; i < keys.length; i++) {
			if (selectionKeyList.contains(keys[i])) {
				selectionKeysBackup.add(keys[i]);
			}
		}
		boolean useAdjusting = !isAdjusting() && hasSelection();
		if (useAdjusting) {
			setAdjusting(true);
		}
		try {
			super.reorder(keys);
			clearSelection();
			final int sellen = selectionKeysBackup.size();
			final Iterator it = selectionKeysBackup.iterator();
			// As in reverseOrder, only the last reselection is fired with adjusting off.
			for (int i = 0; i < sellen; i++) {
				Object key = it.next();
				if (i == sellen - 1 && useAdjusting) {
					setAdjusting(false);
				}
				indexOfKey(key);
				selectKey(key, true);
			}
		} finally {
			if (useAdjusting) {
				setAdjusting(false);
			}
		}
	}

	public void clear() {
		boolean useAdjusting = !isAdjusting();
		if (useAdjusting) {
			setAdjusting(true);
		}
		try {
			// The deselect event is sent before super.clear, while the rows it names still exist.
			clearSelection();
		} finally {
			if (useAdjusting) {
				setAdjusting(false);
			}
		}
		super.clear();
	}

	public void swap(int fromWhere, int toWhere) {
		final IEditor fromEd = get(fromWhere);
		final IEditor toEd = get(toWhere);
		final boolean isFromSelected = isRowSelected(fromWhere);
		final boolean isToSelected = isRowSelected(toWhere);
		if (!isFromSelected && !isToSelected) {
			super.swap(fromWhere, toWhere);
			return;
		}
		boolean useAdjusting = !isAdjusting();
		if (useAdjusting) {
			setAdjusting(true);
		}
		try {
			// Both editors are deselected at their old rows; after the swap, selectEditor finds
			// each one's new row through indexOf.
			selectEditor(fromEd, false);
			selectEditor(toEd, false);
			super.swap(fromWhere, toWhere);
			// Whichever reselect comes last goes out non-adjusting: for example, if only row 2 of
			// a 2/5 swap was selected, adjusting is cleared and the editor is reselected at row 5.
			if (!isToSelected && useAdjusting) {
				setAdjusting(false);
			}
			if (isFromSelected) {
				selectEditor(fromEd, true);
			}
		} finally {
			if (useAdjusting) {
				setAdjusting(false);
			}
		}
		if (isToSelected) {
			// When the target row was selected, this reselect comes after the finally has cleared
			// adjusting, so it is the last and non-adjusting event.
			selectEditor(toEd, true);
		}
	}

	public boolean hasSelection() {
		return !selectionKeyList.isEmpty();
	}

	public boolean isRowSelected(int row) {
		final Object key = getKey(row);
		return selectionKeyList.contains(key);
	}

	public int getSelectionSize() {
		return selectionKeyList.size();
	}

	/**
	 * Selection order need not match row order, so every selected key's row is scanned for the
	 * minimum.
	 */
	public int getFirstSelectedRow() {
		if (selectionKeyList.size() == 0) {
			return -1;
		}
		final Iterator it = selectionKeyList.iterator();
		int lowest = Integer.MAX_VALUE;
		while (it.hasNext()) {
			final int i = indexOfKey(it.next());
			if (i < lowest) {
				lowest = i;
			}
		}
		return lowest;
	}

	/**
	 * Scans for the greatest row in the same way getFirstSelectedRow scans for the lowest.
	 */
	public int getLastSelectedRow() {
		if (selectionKeyList.size() == 0) {
			return -1;
		}
		final Iterator it = selectionKeyList.iterator();
		int greatest = -1;
		while (it.hasNext()) {
			final int i = indexOfKey(it.next());
			if (i > greatest) {
				greatest = i;
			}
		}
		return greatest;
	}

	/**
	 * Does nothing and fires no event when the row already has the requested state.
	 */
	public void selectRow(int row, boolean select) {
		Object key = getKey(row);
		if (!selectionKeyList.contains(key)) {
			if (!select) {
				return;
			}
			selectionKeyList.add(key);
			fireSelect(row, row);
			return;
		}
		if (select) {
			return;
		}
		selectionKeyList.remove(key);
		fireDeselect(row, row);
	}

	public void selectRows(int fromIndex, int toIndex, boolean select) {
		// A reversed range is swapped, so selectRows(5, 2, s) acts as selectRows(2, 5, s).
		if (fromIndex > toIndex) {
			selectRows(toIndex, fromIndex, select);
			return;
		}
		boolean fireEvent = false;
		// A hash-set copy turns each membership check into a set lookup instead of a list scan.
		final Set selectedKeySet = getSelectedKeySet();
		// The selection changes only when both indices are below size(); otherwise nothing happens
		// and no event fires.
		if (fromIndex < size() && toIndex < size()) {
			for (int i = fromIndex; i <= toIndex; i++) {
				final Object key = getKey(i);
				if (select) {
					if (!selectedKeySet.contains(key)) {
						selectionKeyList.add(key);
						selectedKeySet.add(key);
						fireEvent = true;
					}
				} else {
					if (selectedKeySet.contains(key)) {
						selectionKeyList.remove(key);
						selectedKeySet.remove(key);
						fireEvent = true;
					}
				}
			}
			if (!fireEvent) {
				return;
			}
			// One event covers the whole range, even if only some of its rows changed state.
			if (select) {
				fireSelect(fromIndex, toIndex);
			} else {
				fireDeselect(fromIndex, toIndex);
			}
			return;
		}
	}

	public void setSelectedRows(int fromIndex, int toIndex) {
		if (fromIndex > toIndex) {
			setSelectedRows(toIndex, fromIndex);
			return;
		}
		// Returns early when the single requested row is already the only selected row.
		if (fromIndex == toIndex && isRowSelected(fromIndex)
				&& getSelectionSize() == 1) {
			return;
		}
		boolean useAdjusting = !isAdjusting();
		if (useAdjusting) {
			setAdjusting(true);
		}
		try {
			if (hasSelection()) {
				final List toDeselect = new LinkedList();
				int minSelectionIndex = Integer.MAX_VALUE;
				int maxSelectionIndex = -1;
				final Iterator it = selectionKeyList.iterator();
				while (it.hasNext()) {
					final Object key = it.next();
					final int i = indexOfKey(key);
					// Selected rows outside the range are removed. For example, with rows {1,4,7}
					// selected and range 3..5, rows 1 and 7 go, and deselect events fire for 1..2
					// and 6..7.
					if (i < fromIndex) {
						toDeselect.add(key);
						if (i < minSelectionIndex) {
							minSelectionIndex = i;
						}
					}
					if (i > toIndex) {
						toDeselect.add(key);
						if (i > maxSelectionIndex) {
							maxSelectionIndex = i;
						}
					}
				}
				if (!toDeselect.isEmpty()) {
					selectionKeyList.removeAll(toDeselect);
				}
				// When the range is already fully selected, no select event follows, so the last
				// deselect event is made the non-adjusting one.
				final boolean rangeSelected = selectionKeyList.size() == toIndex - fromIndex + 1;
				if (minSelectionIndex < fromIndex) {
					// When rows above the range are also deselected, that later event is left to
					// be the non-adjusting one.
					if (rangeSelected && useAdjusting && maxSelectionIndex <= toIndex) {
						setAdjusting(false);
					}
					fireDeselect(minSelectionIndex, fromIndex - 1);
				}
				if (maxSelectionIndex > toIndex) {
					if (rangeSelected && useAdjusting) {
						setAdjusting(false);
					}
					fireDeselect(toIndex + 1, maxSelectionIndex);
				}
			}
		} finally {
			if (useAdjusting) {
				setAdjusting(false);
			}
		}
		// Adds the missing rows of the range; with the example above, rows 3 and 5 are selected
		// and one select event fires for 3..5.
		selectRows(fromIndex, toIndex, true);
	}

	public void setSelectedRow(int row) {
		boolean useAdjusting = !isAdjusting();
		if (useAdjusting) {
			setAdjusting(true);
		}
		try {
			if (hasSelection()) {
				clearSelection();
			}
		} finally {
			if (useAdjusting) {
				setAdjusting(false);
			}
		}
		// Runs after adjusting is restored, so the select event carries the caller's flag.
		selectRow(row, true);
	}

	public void clearSelection() {
		// An editor with no rows returns at once, even if keys are still listed.
		if (size() == 0) {
			return;
		}
		boolean hadSelection = selectionKeyList.size() > 0;
		selectionKeyList.clear();
		if (hadSelection) {
			// One deselect event spans every row, whichever rows were selected.
			fireDeselect(0, size() - 1);
		}
	}

	public void selectAll() {
		if (size() == 0) {
			return;
		}
		selectionKeyList.clear();
		// keySet holds distinct keys, so the list stays free of duplicates.
		selectionKeyList.addAll(keySet());
		if (hasSelection()) {
			fireSelect(0, size() - 1);
		}
	}

	public void setSelectedKeySet(Set set) {
		int len = set.size();
		// An empty set simply clears the selection.
		if (len == 0) {
			clearSelection();
			return;
		}
		boolean useAdjusting = !isAdjusting();
		if (useAdjusting) {
			setAdjusting(true);
		}
		try {
			clearSelection();
			int allSize = size();
			final HashSet toSelect = new HashSet(set);
			// a run of adjacent selected rows, reported with one select event
			class Interval {
				int start;

				int end;

				public Interval(int start) {
					this.start = start;
					this.end = start;
				}

				public void fireSelect() {
					SelectingMapEditor.this.fireSelect(start, end);
				}
			}
			Interval interval = null;
			// Rows are walked in order, and the loop stops once every requested key is found; keys
			// missing from the map are ignored. For rows 2, 3 and 5, the run 2..3 fires adjusting
			// and then 5..5 fires non-adjusting.
			for (int i = 0; i < allSize && toSelect.size() > 0; i++) {
				Object keyAtIndex = getKey(i);
				if (toSelect.remove(keyAtIndex)) {
					if (interval == null) {
						interval = new Interval(i);
					} else {
						if (interval.end + 1 == i) {
							interval.end = i;
						} else {
							interval.fireSelect();
							interval = new Interval(i);
						}
					}
					// The selection list is rebuilt in row order, not in the set's iteration
					// order.
					selectionKeyList.add(keyAtIndex);
				}
			}
			if (useAdjusting) {
				setAdjusting(false);
			}
			if (interval != null) {
				interval.fireSelect();
			}
		} finally {
			if (useAdjusting) {
				setAdjusting(false);
			}
		}
	}

	public Set getSelectedKeySet() {
		// Returns a new set, so changing it does not touch the selection.
		final HashSet result = new HashSet(selectionKeyList.size());
		result.addAll(selectionKeyList);
		return result;
	}

	public List getSelectedKeyList() {
		return new ArrayList(selectionKeyList);
	}

	/**
	 * Editors are added in selection order, not row order.
	 */
	public IListEditor getSelectedEditors() {
		final BasicListEditor result = new BasicListEditor();
		final Iterator it = selectionKeyList.iterator();
		while (it.hasNext()) {
			final Object key = it.next();
			final IEditor ed = get(key);
			result.add(ed);
		}
		return result;
	}

	public Collection getSelectedCollection() {
		final ArrayList result = new ArrayList();
		final Iterator it = selectionKeyList.iterator();
		while (it.hasNext()) {
			final Object key = it.next();
			final IEditor ed = get(key);
			result.add(ed);
		}
		return result;
	}

	/**
	 * The keys and their editors are both given in selection order.
	 */
	public OrderedMap getSelectedOrderedMap() {
		final HashMap map = new HashMap();
		final LinkedList orderedEntries = new LinkedList();
		final Collection orderedKeys = selectionKeyList;
		final Iterator it = orderedKeys.iterator();
		while (it.hasNext()) {
			final Object key = it.next();
			final IEditor ed = get(key);
			map.put(key, ed);
			orderedEntries.add(ed);
		}
		final OrderedMap result = new OrderedMap(map, orderedKeys, orderedEntries);
		return result;
	}

	public void visitSelectedEditors(EditorVisitor visitor) {
		final Iterator it = selectionKeyList.iterator();
		while (it.hasNext()) {
			final Object key = it.next();
			final IEditor ed = get(key);
			// A false return from visit stops the walk early.
			final boolean continueLoop = visitor.visit(ed);
			if (!continueLoop) {
				break;
			}
		}
	}

	public void selectKey(Object key, boolean select) {
		int index = indexOfKey(key);
		selectRow(index, select);
	}

	public void selectEditor(IEditor ed, boolean select) {
		// The row is found through indexOf, so the editor must still be in this map.
		int index = indexOf(ed);
		selectRow(index, select);
	}

	public boolean isEditorSelected(IEditor ed) {
		int index = indexOf(ed);
		if (index == -1) {
			return false;
		}
		return isRowSelected(index);
	}

	public IEditor getFirstSelectedEditor() {
		final int index = getFirstSelectedRow();
		if (index == -1) {
			return null;
		}
		return get(index);
	}

	public IEditor getLastSelectedEditor() {
		final int index = getLastSelectedRow();
		if (index == -1) {
			return null;
		}
		return get(index);
	}

	/**
	 * Runs before each select and deselect event is sent, through fireSelect and fireDeselect.
	 */
	protected void onSelectionChange() {
		revalidate();
	}

	public synchronized void removeListEditorSelectionListener(ListEditorSelectionListener l) {
		listEditorSelectionSupport.removeListEditorSelectionListener(l);
	}

	public synchronized void addListEditorSelectionListener(ListEditorSelectionListener l) {
		listEditorSelectionSupport.addListEditorSelectionListener(l);
	}

	protected void fireSelect(int beginInterval, int endInterval) {
		onSelectionChange();
		// The adjusting flag is read at the moment each event fires, which is why callers switch
		// it off just before their last event.
		listEditorSelectionSupport.fireSelect(beginInterval, endInterval, isAdjusting());
	}

	protected void fireDeselect(int beginInterval, int endInterval) {
		onSelectionChange();
		listEditorSelectionSupport.fireDeselect(beginInterval, endInterval, isAdjusting());
	}

}
