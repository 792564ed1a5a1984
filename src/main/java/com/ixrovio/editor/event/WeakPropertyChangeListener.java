package com.ixrovio.editor.event;

import java.beans.PropertyChangeListener;

/**
 * Denotes a PropertyChangeListener as a weak listener, whose
 * reference is meant to be maintained as a weak reference.
 */
public interface WeakPropertyChangeListener extends PropertyChangeListener, WeakListener
{
}
