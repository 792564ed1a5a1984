package com.ixrovio.editor.event;

/**
 * Denotes a PropertyListener as a weak listener. PropertySupport
 * stores the passed-in PropertyListener only through a WeakReference,
 * so it cannot prevent this listener instance from being garbage collected.
 * Therefore event sources can avoid the situation 
 * where they keep references to listener which aren't used anymore.
 */
public interface WeakPropertyListener extends PropertyListener, WeakListener
{
}
