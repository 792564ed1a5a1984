/*
 * Adds boxed Integer access over IntProperty: null maps to a null string on init and set, and an
 * empty property reads back as null.
 */
package com.ixrovio.editor.property;

import java.util.Locale;

/**
 * A null Integer is set as a null string.
 */
public class IntegerProperty extends IntProperty {
	public IntegerProperty(String propertyName) {
		this(propertyName, null);
	}

	public IntegerProperty(String propertyName, Locale locale) {
		super(propertyName, locale);
	}

	public void initInteger(Integer i) {
		if (i == null) {
			initString(null);
		} else {
			initInt(i.intValue());
		}
	}

	public void setInteger(Integer i) {
		if (i == null) {
			setString(null);
		} else {
			setInt(i.intValue());
		}
	}

	public Integer toInteger() {
		if (isEmpty()) {
			return null;
		} else {
			return new Integer(toInt());
		}
	}

	/**
	 * @return false
	 */
	protected boolean getDefaultMandatoryFlag() {
		// Because null is a valid value here, the property is optional by default.
		return false;
	}
}
