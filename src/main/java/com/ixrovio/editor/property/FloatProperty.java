/*
 * Wraps the primitive float handling of FloatTypeProperty in boxed Float accessors: a null Float
 * is stored as a null string, an empty property reads back as null, and the one-argument init and
 * set calls round by default.
 */
package com.ixrovio.editor.property;

import java.util.Locale;

public class FloatProperty extends FloatTypeProperty {
	public FloatProperty(String propertyName) {
		super(propertyName);
	}

	public FloatProperty(String propertyName, Locale locale) {
		super(propertyName, locale);
	}

	public void initFloat(Float f) {
		initFloat(f, true);
	}

	public void setFloat(Float f) {
		setFloat(f, true);
	}

	public void initFloat(Float f, boolean round) {
		if (f == null) {
			initString(null);
		} else {
			initFloatType(f.floatValue(), round);
		}
	}

	public void setFloat(Float f, boolean round) {
		if (f == null) {
			setString(null);
		} else {
			setFloatType(f.floatValue(), round);
		}
	}

	public Float toFloat() {
		if (isEmpty()) {
			return null;
		} else {
			return new Float(toFloatType());
		}
	}

	/**
	 * @return false
	 * @see FloatProperty
	 */
	protected boolean getDefaultMandatoryFlag() {
		// Unlike the float type base, a boxed Float property may be left empty.
		return false;
	}
}
