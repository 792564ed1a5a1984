/*
 * Carries a source and the IOperation that changed; OperationChangeSupport reads the operation's
 * name to choose the per-operation listeners, then notifies the general ones.
 */
package com.ixrovio.editor.event;

import com.ixrovio.editor.IOperation;

import java.util.EventObject;

public class OperationChangeEvent extends EventObject
{
	IOperation operation;

	public OperationChangeEvent(Object source, IOperation operation)
	{
		super(source);
		this.operation = operation;
	}

	public IOperation getOperation()
	{
		return operation;
	}

}
