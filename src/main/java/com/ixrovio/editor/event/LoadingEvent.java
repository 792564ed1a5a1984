/*
 * Carries only its source; passed to LoadingListener when loading starts or ends.
 */
package com.ixrovio.editor.event;

import java.util.EventObject;

public class LoadingEvent extends EventObject
{

	public LoadingEvent(Object source)
	{
		super(source);
	}
}
