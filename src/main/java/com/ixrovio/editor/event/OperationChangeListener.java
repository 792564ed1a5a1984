/*
 * Single callback, given an OperationChangeEvent, whenever an operation changes.
 */
package com.ixrovio.editor.event;

import java.util.EventListener;

public interface OperationChangeListener extends EventListener
{

	public void operationChanged(OperationChangeEvent evt);
}
