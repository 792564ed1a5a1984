package com.ixrovio.editor.event;

import java.util.EventListener;

/**
 * Listener interface for tree editor selection changes.
 * TreeEditorSelectionEvents are generated when nodes are
 * added to or removed from the current selection.
 */

public interface TreeEditorSelectionListener extends EventListener
{

	/**
	 * The paths involved in the change are read from getEditorTreePaths on the event.
	 */
	public void selectionAdded(TreeEditorSelectionEvent e);

	public void selectionRemoved(TreeEditorSelectionEvent e);

}
