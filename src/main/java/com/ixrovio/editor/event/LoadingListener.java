/*
 * Pair of callbacks bracketing a load, each given a LoadingEvent.
 */
package com.ixrovio.editor.event;

import java.util.EventListener;

public interface LoadingListener extends EventListener
{

	public void loadingStarted(LoadingEvent e);

	public void loadingEnded(LoadingEvent e);
}
