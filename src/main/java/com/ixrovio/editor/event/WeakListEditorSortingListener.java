package com.ixrovio.editor.event;

/**
 * Denotes a ListEditorSortingListener as a weak listener, whose
 * reference is meant to be maintained as a weak reference.
 */
public interface WeakListEditorSortingListener
		extends
			ListEditorSortingListener,
			WeakListener
{
}
