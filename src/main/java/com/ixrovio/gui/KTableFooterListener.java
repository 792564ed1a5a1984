package com.ixrovio.gui;

import java.util.EventListener;

/**
 * <p>Title: KTable</p>
 * <p>Description: JTable plus footer</p>
 */

public interface KTableFooterListener extends EventListener
{
	/**
	 * Called with the column whose footer changed and its new text.
	 */
	public void changed(KTableFooterEvent e);
}
