package com.ixrovio.editor.event;

import java.util.EventListener;

/**
 * A listener for the changes of properties.
 * If you need to get informed about PropertyAttributesChangeEvents or 
 * PropertyValueChangeEvents you have to register an object of
 * the type <code>PropertyListener</code>.
 */
public interface PropertyListener extends EventListener
{

	/**
	 * This method will be called if the value of the property
	 * has changed.
	 * @param e the PropertyValueChangeEvent that happened
	 */
	public void valueChange(PropertyValueChangeEvent e);

	/**
	 * This method will be called if the attributes of the property
	 * have changed.
	 * @param e the PropertyAttributesChangeEvent that happened
	 */
	public void attributesChanged(PropertyAttributesChangeEvent e);

}
