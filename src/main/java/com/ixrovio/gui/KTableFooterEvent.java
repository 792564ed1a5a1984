/*
 * Event carrying a column index and its new footer text, which KTableModel.fireFooterChanged
 * delivers to each KTableFooterListener.changed.
 */
package com.ixrovio.gui;

import java.util.EventObject;

public class KTableFooterEvent extends EventObject
{
int column;
String newValue;

	public KTableFooterEvent(Object source,int column,String newValue)
	{
		super(source);
		this.column = column;
		this.newValue = newValue;
	}

	public int getColumn()
	{
		return this.column;
	}

	public String getNewValue()
	{
		return this.newValue;
	}
}
