/*
 * Stores a float as the text of a NumberProperty. Writes build a Data token from Float.toString,
 * round it if asked, and store it. Reads parse the stored text back into sign, integer and
 * fraction parts before Float.parseFloat. validate and getComparable both reuse toFloatType,
 * turning its IllegalStateException into an error state or the lowest comparable value.
 */
package com.ixrovio.editor.property;

import com.ixrovio.editor.ValidationState;

import java.util.Locale;

public class FloatTypeProperty extends NumberProperty {

	public FloatTypeProperty(String propertyName) {
		this(propertyName, null);
	}

	public FloatTypeProperty(String propertyName, Locale locale) {
		super(propertyName, locale);
	}

	public ValidationState validate() {
		ValidationState validationState = super.validate();
		if (validationState != null) {
			return validationState;
		}

		try {
			toFloatType();
			return null;
		} catch (IllegalStateException ex) {
			return new ValidationState("Not a valid double: " + toString());
		}
	}

	/**
	 * Float.toString gives the shortest text that round-trips the float, e.g. 0.1f becomes "0.1"
	 * rather than a longer double expansion.
	 */
	protected Data tokenizeJavaDouble(float f) {
		return tokenizeJavaDouble(Float.toString(f));
	}

	public void initFloatType(float f) {
		initFloatType(f, true);
	}

	public void setFloatType(float f) {
		setFloatType(f, true);
	}

	public void initFloatType(float f, boolean round) {
		Data d = tokenizeJavaDouble(f);
		if (round) {
			round(d);
		}
		intern_initData(d);
	}

	public void setFloatType(float d, boolean round) {
		Data data = tokenizeJavaDouble(d);
		if (round) {
			round(data);
		}
		intern_setData(data);
	}

	/**
	 * Rebuilds plain Java float text from the parsed parts, so locale separators never reach
	 * Float.parseFloat; e.g. sign "-", i "1234", d "5" gives "-1234.5".
	 */
	public float toFloatType() {
		String s = toString();
		if (s == null || !canParse(s)) {
			throw new IllegalStateException(format.getClass().getName() + " can not convert to float: " + s);
		}
		Data d = parse(s);
		try {
			if (d.d == null)
				return Float.parseFloat(d.sign+d.i);
			else
				return Float.parseFloat(d.sign+d.i+'.'+d.d);
		} catch (NumberFormatException ex) {
			throw new IllegalStateException("can not convert to float: " + s);
		}
	}

	/**
	 * Returned for empty or unconvertible text, so such values compare at or below every finite
	 * float.
	 */
	private static final Float SMALLEST_COMPARABLE = new Float(-Float.MAX_VALUE);

	public Comparable getComparable() {
		String s = toString();
		if (s == null || !canParse(s)) {
			return SMALLEST_COMPARABLE;
		}
		try {
			return new Float(toFloatType());
		} catch (IllegalStateException ex) {
			return SMALLEST_COMPARABLE;
		}
	}

	/**
	 * @return true
	 */
	protected boolean getDefaultMandatoryFlag() {
		return true;
	}

	public final void enableThousandPoints(boolean flag) {
		intern_enableThousandPoints(flag);
	}

	public final void setScale(Integer scale) {
		super.intern_setScale(scale);
	}
	
	public final Integer getScale() {
		return super.intern_getScale();
	}
	
	public final void setValueRange(int valueRange) {
		super.intern_setValueRange(valueRange);
	}
	
	public final int getValueRange(int valueRange) {
		return super.intern_getValueRange();
	}
}
