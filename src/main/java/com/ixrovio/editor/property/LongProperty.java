/*
 * Boxed Long access over LongTypeProperty: a null Long sets a null string, and an empty property
 * reads as null.
 */
package com.ixrovio.editor.property;

import java.util.Locale;

public class LongProperty extends LongTypeProperty {
	public LongProperty(String propertyName) {
		this(propertyName, null);
	}

	public LongProperty(String propertyName, Locale locale) {
		super(propertyName, locale);
	}

	public void initLong(Long i) {
		if (i == null) {
			initString(null);
		} else {
			initLongType(i.longValue());
		}
	}

	public void setLong(Long i) {
		if (i == null) {
			setString(null);
		} else {
			setLongType(i.longValue());
		}
	}

	public Long toLong() {
		if (isEmpty()) {
			// Checking isEmpty first returns null for an empty property before toLongType is
			// reached.
			return null;
		} else {
			return new Long(toLongType());
		}
	}

	/**
	 * @return false
	 * @see LongProperty
	 */
	protected boolean getDefaultMandatoryFlag() {
		return false;
	}
}
