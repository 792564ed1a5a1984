package com.ixrovio.editor.event;

/**
 * Denotes an OperationChangeListener as a weak listener. OperationChangeSupport
 * stores the passed-in OperationChangeListener only through a WeakReference,
 * so it cannot prevent this listener instance from being garbage collected.
 * Therefore event sources can avoid the situation 
 * where they keep references to listener which aren't used anymore.
 */
public interface WeakOperationChangeListener extends OperationChangeListener, WeakListener
{
}
