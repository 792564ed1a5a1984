package com.ixrovio.editor.event;

/**
 * All listeners that implements the interface WeakListener
 * will be treated as a weak listener. 
 * You should give the listener object to the support that manages 
 * that kind of listener in the well-know way. The support than will 
 * create a weak reference to that listener.  
 */
public interface WeakListener
{
}
