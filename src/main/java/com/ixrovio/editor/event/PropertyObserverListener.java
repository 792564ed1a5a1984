/*
 * Single callback, given a PropertyObserverEvent, when an observed property changes.
 */
package com.ixrovio.editor.event;

import java.util.EventListener;

public interface PropertyObserverListener extends EventListener
{

	public void propertyChanged(PropertyObserverEvent e);
}
