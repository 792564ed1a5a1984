package com.ixrovio.gui;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 *
 * <p>Title: KTableModel</p>
 *
 * <p>Description: TableModel with footer</p>
 *
 */

public abstract class KTableModel
	extends AbstractTableModel
{

	public KTableModel()
	{
	}

	/**
	 * Listeners
	 */
	private transient Vector kTableFooterListeners = null;

	// These two methods register and remove listeners.
	// Methods for firing the events are below.

	public synchronized void addTableFooterListener( KTableFooterListener l )
	{
		// Copy-on-write: a new vector replaces the old, so an ongoing dispatch keeps iterating the
		// list it started with.
		final Vector v = kTableFooterListeners == null ? new Vector(2) : (Vector) kTableFooterListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			kTableFooterListeners = v;
		}
	}
	public synchronized void removeTableFooterListener( KTableFooterListener l ) 
	{
		// Removing a listener that was never added leaves the list untouched.
		if( kTableFooterListeners!=null && kTableFooterListeners.contains(l) )
		{
			Vector v = (Vector)kTableFooterListeners.clone();
			v.removeElement(l);
			kTableFooterListeners = v;
		}
	}

	/**
	 * Retrieves the footer value for a particular column.
	 * @param column  the column whose footer value is being queried
	 * @return the footer text of the specified column
	 */
	public abstract String getColumnFooter( int column );

	protected void fireFooterChanged(KTableFooterEvent e)
	{
		if( kTableFooterListeners!=null )
		{
			// Read once; listeners added or removed during dispatch take effect only on the next
			// event.
			Vector listeners = kTableFooterListeners;
			int count = listeners.size();
			for( int i=0; i<count; i++ )
			{
				( (KTableFooterListener)listeners.elementAt(i)).changed(e);
			}
		}
	}

}
