/*
 * Names the ISelectingTreeEditor as source and the paths added to or removed from its selection;
 * the array is stored and returned as given, so changes to it show through the event.
 */
package com.ixrovio.editor.event;

import com.ixrovio.editor.EditorTreePath;
import com.ixrovio.editor.ISelectingTreeEditor;

import java.util.EventObject;

public class TreeEditorSelectionEvent extends EventObject
{
	private EditorTreePath[] paths;

	public TreeEditorSelectionEvent(ISelectingTreeEditor source, EditorTreePath[] paths)
	{
		super(source);
		this.paths = paths;
	}

	public EditorTreePath[] getEditorTreePaths()
	{
		return paths;
	}
}
