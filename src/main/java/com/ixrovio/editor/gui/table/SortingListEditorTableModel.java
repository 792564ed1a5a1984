/*
 * Table model that sorts by a column through an ISortingListEditor and reports each column's sort
 * state for the header. sortBy and getSortDirection both match the column's property name against
 * the editor's SortStatus.
 */
package com.ixrovio.editor.gui.table;

import com.ixrovio.editor.ISortingListEditor;
import com.ixrovio.editor.SortStatus;
import com.ixrovio.editor.gui.TableModelColumnDefinition;

public class SortingListEditorTableModel extends
		SelectingListEditorTableModel 
{
  public SortingListEditorTableModel( final ISortingListEditor list, TableModelColumnDefinition[] colDefs)
  {
    super(list, colDefs, false);
  }
  
  public SortingListEditorTableModel( final ISortingListEditor list, TableModelColumnDefinition[] colDefs, boolean useWeakListeners)
  {
    super(list, colDefs, useWeakListeners);
  }

	/**
	 * A column that is not the current sort key starts ascending, while the current sort key flips
	 * its order, so sorting the same column twice toggles between ascending and descending.
	 */
	public synchronized void sortBy( final int col )
	{
		final String sortBy = colDefs[col].getPropertyName();
		// The cast holds because both constructors accept only an ISortingListEditor.
		final ISortingListEditor sortinglist = (ISortingListEditor) list;
		final SortStatus status = sortinglist.getSortStatus();
		sortinglist.sortBy( sortBy, ( status == null || !sortBy.equals( status.getPropertyName() ) ) ? true
																																		 : !status.isSortedAscending() );
	}

	/** Returns 0 when unsorted, -1 for ascending and 1 for descending order. */
	public synchronized int getSortDirection( final int col )
	{
		final ISortingListEditor sortinglist = (ISortingListEditor) list;
		final SortStatus status = sortinglist.getSortStatus();
		if ( status == null )
			return 0;
		if ( !colDefs[col].getPropertyName().equals( status.getPropertyName() ) )
			return 0;
		return ( status.isSortedAscending() ) ? -1
																					 : 1;
	}
}
