package com.ixrovio.editor;

import com.ixrovio.editor.event.ListEditorSelectionListener;
import com.ixrovio.editor.event.ListEditorSelectionSupport;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Add Selection functionality to the BasicListEditor.
 * 
 */
public class SelectingListEditor extends BasicListEditor implements
		ISelectingListEditor {

	/**
	 * Holds the selected editors themselves, not row indices, so a selection follows its editor
	 * when rows move or are swapped.
	 */
	protected BasicListEditor selectionList = new BasicListEditor();
	private transient ListEditorSelectionSupport listEditorSelectionSupport;
	
	{
		// The support is transient, so it is built here at construction for every constructor
		// rather than carried in serialized state.
		listEditorSelectionSupport = new ListEditorSelectionSupport (this);
	}

	public SelectingListEditor() {
		super();
	}

	public SelectingListEditor(IListEditor editors) {
		super(editors);
	}

	public void clear() {
		clearSelection();
		super.clear();
	}
	
	protected boolean internalRemove(IEditor editor) {
		int index = indexOf(editor);
		if (index == -1)
			return false;
		boolean isSelected = isEditorSelected(editor);
		// Deselect before removing, while indexOf still finds the editor, so the deselect event
		// carries its real row.
		selectEditor(editor, false);
		super.internalRemove(editor);
		return true;
	}

	public Iterator iterator() {
		final Iterator original = super.iterator();
		Iterator result = new Iterator() {

			IEditor current = null;

			public boolean hasNext() {
				return original.hasNext();
			}

			public Object next() {
				current = (IEditor) original.next();
				return current;
			}

			public void remove() {
				if (current == null) {
					throw new IllegalStateException();
				}
				int index = indexOf(current);
				// Deselect before the underlying remove, so the event's index still points at the
				// editor's row.
				selectEditor(current, false);
				original.remove();
			}

		};
		return result;
	}

	/**
	 * Swap the positions of two editors given their row indices.
	 * This method will not cause the editors to lose their current selection
	 * state.
	 * @param first the row to swap with the second.
	 * @param second the row to swap with the first.
	 */
	public void swap(int first, int second){
		IEditor firstEd = get(first);
		IEditor secondEd = get(second);
		//Stash the selection state of the two rows for when the swap is complete.
		boolean isFirst = isRowSelected(first);
		boolean isSecond = isRowSelected(second);
		//Only change selection if at least one of the rows is already selected
		if(isFirst || isSecond){
			//Mask the beginning and ending events so we can control them so that we
			//only receive one event.
			boolean alreadyAdjusting = isAdjusting();
			// Only an outer caller that is not already adjusting may clear the flag again, so
			// nested adjusting sequences are not ended early.
			if(!alreadyAdjusting){
				setAdjusting(true);
			}
			try{
				//Fire an event to show that the rows selection will be changing.
				selectEditor(firstEd, false);
				selectEditor(secondEd, false);
				//Run the super with out any events or selection to confuse it.
				super.swap(first, second);
				//Fire an event to show that the selection is at stop changing.
				if(!isSecond && !alreadyAdjusting){
					// When only the first editor is reselected, the flag is cleared here so that
					// reselect is the one final non-adjusting event.
					setAdjusting(false);
				}
				//These editors are now reversed so the first is now second and
				//vise versa.
				if(isFirst){
					// After the swap this editor sits at row second, and the event reports that
					// row.
					selectEditor(firstEd, true);
				}
			}finally{
				if(!alreadyAdjusting){
					setAdjusting(false);
				}
			}
			// Reselecting outside the adjusting block makes this the final non-adjusting event
			// when the second editor was selected.
			if(isSecond){
				selectEditor(secondEd, true);
			}
		}else{
			//Run the super with out any events or selection to confuse it.
			super.swap(first, second);
		}
	}

	public boolean hasSelection() {
		return selectionList.size() > 0;
	}

	public boolean isRowSelected(int row) {
		return selectionList.contains(get(row));
	}

	public boolean isEditorSelected(IEditor editor) {
		return selectionList.contains(editor);
	}

	public int getSelectionSize() {
		return selectionList.size();
	}

	public IListEditor getSelectedEditors() {
		return new BasicListEditor (selectionList);
	}
	
	public Collection getSelectedCollection(){
		return selectionList.toCollection();
	}

	public void visitSelectedEditors(EditorVisitor visitor) {
		Iterator it = selectionList.iterator();
		while (it.hasNext()) {
			IEditor ed = (IEditor) it.next();
			boolean continueLoop = visitor.visit(ed);
			if (!continueLoop)
				break;
		}
	}

	public final int getFirstSelectedRow() {
		// An empty selection yields -1; otherwise the sentinel is always replaced.
		if (selectionList.size() == 0)
			return -1;
		Iterator it = selectionList.iterator();
		int lowest = Integer.MAX_VALUE;
		while (it.hasNext()) {
			int i = indexOf((IEditor) it.next());
			if (i < lowest)
				lowest = i;
		}
		return lowest;
	}

	public final int getLastSelectedRow() {
		if (selectionList.size() == 0)
			return -1;
		Iterator it = selectionList.iterator();
		int greatest = -1;
		while (it.hasNext()) {
			int i = indexOf((IEditor) it.next());
			if (i > greatest)
				greatest = i;
		}
		return greatest;
	}

	public void setSelection(IListEditor list) {
		// check if incoming selection is same as existing selection
		if ((this.getSelectedEditors() == list) || ((this.getSelectionSize() == list.size()) && (this.getSelectedEditors().containsAll(list)))) {
			return;
		}
		boolean alreadyAdjusting = isAdjusting();
		if(!alreadyAdjusting){
			setAdjusting(true);
		}
		try{
			// The clear fires as an adjusting event, so the following selectEditors delivers the
			// one final non-adjusting event.
			clearSelection();
		}finally{
			if(!alreadyAdjusting){
				setAdjusting(false);
			}
		}
		selectEditors(list, true);
	}

	public void selectEditors(IListEditor list, boolean selectEditor) {
		if (selectEditor) {
			// select all new items that are contained in list
			if (!this.containsAll(list))
				throw new IllegalArgumentException(
						"Can't select one or more unknown Editors.");
			// Editors already selected are skipped, so they fire no event and are not added twice.
			LinkedList toSelect = new LinkedList();
			for (int i = 0; i < list.size(); i++) {
				IEditor editor = list.get(i);
				if (!selectionList.contains(editor)) {
					toSelect.add(editor);
				}
			}
			// check if any selection has to be changed:
			int len = toSelect.size();
			if (len > 0) {
				boolean alreadyAdjusting = isAdjusting();
				if(!alreadyAdjusting){
					setAdjusting(true);
				}
				try{
					int i = 0;
					Iterator it = toSelect.iterator();
					while (it.hasNext()) {
						IEditor editor = (IEditor) it.next();
						// Clearing the flag before the last editor makes only its event
						// non-adjusting, marking the end of the batch.
						if (i == len - 1) {
							if(!alreadyAdjusting){
								setAdjusting(false);
							}
						}
						selectionList.add(editor);
						int index = indexOf(editor);
						fireSelect(index,index);
						i++;
					}
				}finally{
					if(!alreadyAdjusting){
						setAdjusting(false);
					}
				}
			}
		} else {
			// deselect all new items that are contained in list
			LinkedList toDeselect = new LinkedList();
			for (int i = 0; i < list.size(); i++) {
				IEditor editor = list.get(i);
				if (selectionList.contains(editor)) {
					toDeselect.add(editor);
				}
			}
			// check if any selection has to be changed:
			int len = toDeselect.size();
			if (len > 0) {
				Iterator it = toDeselect.iterator();
				boolean alreadyAdjusting = isAdjusting();
				if(!alreadyAdjusting){
					setAdjusting(true);
				}
				try{
					for (int i = 0; it.hasNext(); i++) {
						IEditor editor = (IEditor) it.next();
						// Same as the select branch: only the last deselect event is
						// non-adjusting.
						if (i == len - 1) {
							if(!alreadyAdjusting){
								setAdjusting(false);
							}
						}
						selectionList.remove(editor);
						int index = indexOf(editor);
						fireDeselect(index,index);
					}
				}finally{
					if(!alreadyAdjusting){
						setAdjusting(false);
					}
				}
			}
		}
	}

	public void selectEditor(IEditor editor, boolean selectEditor) {
		if (selectEditor) {
			if (!this.contains(editor))
				throw new IllegalArgumentException(
						"Can't select an unknown Editor.");
			if (selectionList.contains(editor))
				return;
			selectionList.add(editor);
			int index = indexOf(editor);
			fireSelect(index, index);
		} else {
			boolean found = selectionList.remove(editor);
			if (!found)
				return;
			int index = indexOf(editor);
			fireDeselect(index, index);
		}
	}

	public void selectRow(int row, boolean selectRow) {
		IEditor editor = get(row);
		selectEditor(editor, selectRow);
	}

	public void selectRows(int fromIndex, int toIndex, boolean selectRows) {
		if (fromIndex > toIndex) {
			selectRows(toIndex, fromIndex, selectRows);
			return;
		}
		// The range is inclusive. One event covers the whole range, even if some rows were already
		// in the requested state.
		for (int i = fromIndex; i <= toIndex; i++) {
			IEditor editor = get(i);
			if (selectRows) {
				if (!selectionList.contains(editor))
					selectionList.add(editor);
			} else if (selectionList.contains(editor))
				selectionList.remove(editor);
		}
		if (selectRows)
			fireSelect(fromIndex, toIndex);
		else
			fireDeselect(fromIndex, toIndex);
	}

	public void setSelectedRows(int fromIndex, int toIndex) {
		if (fromIndex > toIndex) {
			setSelectedRows(toIndex, fromIndex);
			return;
		}
		// check if incoming selection is same as existing selection
		if ((fromIndex == toIndex) && isRowSelected(fromIndex)
		   && (getSelectionSize() == 1)) {
			return;
		}
		boolean alreadyAdjusting = isAdjusting();
		if(!alreadyAdjusting){
			setAdjusting(true);
		}
		try {
			if (hasSelection()) {
				// deselect everything before fromIndex and after toIndex
				BasicListEditor toDeselect = new BasicListEditor();
				// Dropped rows are reported as spans out to the outermost one. For example, with
				// rows 1 and 7 selected and range 3..5, this fires deselect(1,2) and
				// deselect(6,7).
				int minSelectionIndex = Integer.MAX_VALUE;
				int maxSelectionIndex = -1;
				Iterator it = selectionList.iterator();
				while (it.hasNext()) {
					IEditor ed = (IEditor) it.next();
					int i = indexOf(ed);
					if (i < fromIndex) {
						toDeselect.add(ed);
						if (i < minSelectionIndex)
							minSelectionIndex = i;
					}
					if (i > toIndex) {
						toDeselect.add(ed);
						if (i > maxSelectionIndex)
							maxSelectionIndex = i;
					}
				}
				if(!toDeselect.isEmpty())
					selectionList.removeAll(toDeselect);
				if (minSelectionIndex < fromIndex)
					fireDeselect(minSelectionIndex, fromIndex - 1);
				if (maxSelectionIndex > toIndex)
					fireDeselect(toIndex + 1, maxSelectionIndex);
			}
		} finally {
			if(!alreadyAdjusting){
				setAdjusting(false);
			}
		}
		// Runs after the flag is restored, so the select event over the range is the non-adjusting
		// one.
		selectRows(fromIndex, toIndex, true);
	}

	public void setSelectedRow(int row) {
		boolean alreadyAdjusting = isAdjusting();
		if(!alreadyAdjusting){
			setAdjusting(true);
		}
		try {
			if (hasSelection())
				clearSelection();
		} finally {
			if(!alreadyAdjusting)
				setAdjusting(false);
		}
		selectRow(row, true);
	}

	public void clearSelection() {
		if (selectionList.size() == 0)
			return;
		selectionList.clear();
		// Reports the whole list as deselected rather than only the rows that were selected.
		fireDeselect(0, size() - 1);
	}

	public synchronized void removeListEditorSelectionListener(
			ListEditorSelectionListener l) {
		listEditorSelectionSupport.removeListEditorSelectionListener(l);
	}

	public synchronized void addListEditorSelectionListener(
			ListEditorSelectionListener l) {
		listEditorSelectionSupport.addListEditorSelectionListener(l);
	}

	protected void fireSelect(int beginInterval, int endInterval) {
		// Revalidation happens before listeners are told, so they see the updated state.
		onSelectionChange();
		listEditorSelectionSupport.fireSelect(beginInterval, endInterval,
				isAdjusting());
	}

	protected void fireDeselect(int beginInterval, int endInterval) {
		onSelectionChange();
		listEditorSelectionSupport.fireDeselect(beginInterval, endInterval,
				isAdjusting());
	}

	protected void onSelectionChange() {
		revalidate();
	}

}
