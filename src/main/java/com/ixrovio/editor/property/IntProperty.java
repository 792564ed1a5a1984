/*
 * Holds an int as formatted text on a NumberProperty fixed to scale zero. setInt writes
 * Integer.toString text and then reformats it with the property's format. toInt parses the stored
 * text and converts only the sign and integer parts. validate and getComparable reuse toInt,
 * mapping its IllegalStateException to an error state or Integer.MIN_VALUE.
 */
package com.ixrovio.editor.property;

import com.ixrovio.editor.ValidationState;

import java.util.Locale;

/**
 * An IntProperty instance holds a int value.
 * @see com.ixrovio.editor.property.StringProperty
 */
public class IntProperty extends NumberProperty {
	/**
	 * Applied by both constructors, so every instance starts with scale zero.
	 */
	private static final Integer SCALE_0 = new Integer(0);
    public IntProperty(String name) {
        super(name);
		intern_setScale(SCALE_0);
    }

	public IntProperty(String propertyName, Locale locale) {
		super(propertyName, locale);
		intern_setScale(SCALE_0);
	}

	public ValidationState validate() {
		ValidationState validationState = super.validate();
		if (validationState != null) {
			return validationState;
		}

		try {
			toInt();
			return null;
		} catch (IllegalStateException ex) {
			return new ValidationState("Not a valid integer: " + toString());
		}
	}

	public void initInt(int i) {
        initFormatted(Integer.toString(i));
    }

	/**
	 * The raw Integer.toString text is set first, then formatString rewrites it in the property's
	 * format.
	 */
	public void setInt(int i) {
        setString(Integer.toString(i));
        formatString();
	}

	public int toInt() {
		String s = toString();
		if (s == null || !canParse(s)) {
			throw new IllegalStateException(format.getClass().getName() + " can not convert to int: " + s);
		}
		Data d = parse(s);
		try {
			// Any fraction part is dropped here; text past int range, e.g. "3000000000", fails
			// parseInt and is rethrown as IllegalStateException.
			return Integer.parseInt(d.sign+d.i);
		} catch (NumberFormatException ex) {
			throw new IllegalStateException(" can not convert to int: " + s);
		}
	}

	/**
	 * Returned for empty or unconvertible text, so such entries compare at or below every int.
	 */
	private static final Integer SMALLEST_COMPARABLE = new Integer(Integer.MIN_VALUE);

	public Comparable getComparable() {
		String s = toString();
		if (s == null || !canParse(s)) {
			return SMALLEST_COMPARABLE;
		}
		try {
			return new Integer(toInt());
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
