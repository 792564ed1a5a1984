/*
 * Holds a long as formatted text on a NumberProperty with scale zero and implements the long
 * accessors of ILongTypeProperty. Writes use Long.toString text and then the property's format.
 * toLongType parses the text and converts only the sign and integer parts. validate and
 * getComparable map its IllegalStateException to an error state or Long.MIN_VALUE.
 */
package com.ixrovio.editor.property;

import com.ixrovio.editor.ValidationState;

import java.util.Locale;

public class LongTypeProperty extends NumberProperty implements ILongTypeProperty {

	private static final Integer SCALE_0 = new Integer(0);

	public LongTypeProperty(String propertyName) {
		super(propertyName);
		intern_setScale(SCALE_0);
	}

	public LongTypeProperty(String propertyName, Locale locale) {
		super(propertyName, locale);
		intern_setScale(SCALE_0);
	}

	public ValidationState validate() {
		ValidationState validationState = super.validate();
		if (validationState != null) {
			return validationState;
		}

		try {
			toLongType();
			return null;
		} catch (IllegalStateException ex) {
			return new ValidationState("Not a valid Long: " + toString());
		}
	}

	public void initLongType(long value) {
		// initFormatted stores the formatted text in one step, while setLongType sets the raw text
		// and then formats it.
		initFormatted(Long.toString(value));
	}

	public void setLongType(long value) {
		setString(Long.toString(value));
		formatString();
	}

	public long toLongType() {
		String s = toString();
		if (s == null || !canParse(s)) {
			throw new IllegalStateException(format.getClass().getName() + " can not convert to long: " + s);
		}
		Data d = parse(s);
		try {
			// Only the sign and integer parts reach parseLong; text past long range, e.g. 20
			// digits, is rethrown as IllegalStateException.
			return Long.parseLong(d.sign+d.i);
		} catch (NumberFormatException ex) {
			throw new IllegalStateException(" can not convert to long: " + s);
		}
	}

	/**
	 * Returned for empty or unconvertible text, so such entries compare at or below every long.
	 */
	private static final Long SMALLEST_COMPARABLE = new Long(Long.MIN_VALUE);

	public Comparable getComparable() {
		String s = toString();
		if (s == null || !canParse(s)) {
			return SMALLEST_COMPARABLE;
		}
		try {
			return new Long(toLongType());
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

	public final void setValueRange(int valueRange) {
		super.intern_setValueRange(valueRange);
	}
	
	public final int getValueRange(int valueRange) {
		return super.intern_getValueRange();
	}
}
