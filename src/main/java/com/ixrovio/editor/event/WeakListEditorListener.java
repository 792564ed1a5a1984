package com.ixrovio.editor.event;

/**
 * Denotes a ListEditorListener as a weak listener. ListEditorSupport
 * stores the passed-in ListEditorListener only through a WeakReference,
 * so it cannot prevent this listener instance from being garbage collected.
 * Therefore event sources can avoid the situation 
 * where they keep references to listener which aren't used anymore.
 */
public interface WeakListEditorListener extends ListEditorListener, WeakListener
{
}
