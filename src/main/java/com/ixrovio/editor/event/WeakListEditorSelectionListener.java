package com.ixrovio.editor.event;

/**
 * Denotes a ListEditorSelectionListener as a weak listener, whose
 * reference is meant to be maintained as a weak reference.
 */
public interface WeakListEditorSelectionListener
		extends
			ListEditorSelectionListener,
			WeakListener
{
}
