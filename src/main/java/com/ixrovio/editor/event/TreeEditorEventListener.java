/*
 * Four callbacks for a tree editor, each given a TreeEditorEvent, for changed, inserted or removed
 * nodes or a whole structure change.
 */
package com.ixrovio.editor.event;

import java.util.EventListener;

public interface TreeEditorEventListener extends EventListener
{

	public void treeNodesChanged(TreeEditorEvent e);

	public void treeNodesInserted(TreeEditorEvent e);

	public void treeNodesRemoved(TreeEditorEvent e);

	public void treeStructureChanged(TreeEditorEvent e);
}
