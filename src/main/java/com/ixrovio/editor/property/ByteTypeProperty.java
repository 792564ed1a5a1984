/*
 * Holds a byte as formatted number text with the scale fixed at zero. Conversion goes through
 * toByteType, which validate and getComparable both reuse: it parses the text, joins the sign and
 * integer digits, and lets Byte.parseByte enforce the range.
 */
package com.ixrovio.editor.property;

import com.ixrovio.editor.ValidationState;

import java.util.Locale;

public class ByteTypeProperty extends NumberProperty {

    /**
     * Zero decimal places, set in each constructor, since a byte has no fraction.
     */
    private static final Integer SCALE_0 = new Integer(0);

    public ByteTypeProperty(String propertyName) {
        super(propertyName);
        intern_setScale(SCALE_0);
    }

    public ByteTypeProperty(String propertyName, Locale locale) {
        super(propertyName, locale);
        intern_setScale(SCALE_0);
    }

    public ValidationState validate() {
        ValidationState state = super.validate();
        if (state != null)
            return state;
        try {
            // Only the exception matters here; the converted value is discarded.
            toByteType();
        } catch (IllegalStateException e) {
            return new ValidationState(new StringBuffer().append(
                    "Not a valid byte: ").append(getString()).toString());
        }
        return null;
    }

    public void initByteType(byte data) {
        // Short.toString and Byte.toString print the same decimal text for a byte.
        initFormatted(Short.toString(data));
    }

    public void setByteType(byte data) {
        // Stores the plain decimal text first, then lets formatString apply the property's number
        // format to it.
        setString(Byte.toString(data));
        formatString();
    }

    public byte toByteType() {
        String str = toString();

        if (str == null || !canParse(str)) {
            throw new IllegalStateException(new StringBuffer().append(
                    format.getClass().getName()).append(
                    " can not convert to byte: ").append(str).toString());
        }

        else {
            Data token = parse(str);
            try {
                // Only the sign and integer part are used, so any fraction digits in the token are
                // dropped. Byte.parseByte rejects values outside -128..127, such as "200", and
                // that failure is rethrown as an IllegalStateException.
                return Byte.parseByte(new StringBuffer().append(token.sign).append(
                        token.i).toString());
            } catch (NumberFormatException e) {
                throw new IllegalStateException(new StringBuffer().append(
                        " can not convert to byte: ").append(str).toString());
            }
        }
    }

    private static final Byte SMALLEST_COMPARABLE = new Byte(Byte.MIN_VALUE);

    // Overridden
    public Comparable getComparable() {

        String str = toString();
        if (str == null || !canParse(str)) {
            // Unparsable or out-of-range text compares as Byte.MIN_VALUE, so it sorts together
            // with or before the smallest real byte.
            return SMALLEST_COMPARABLE;
        } else {
            try {
                return new Byte(toByteType());
            } catch (IllegalStateException e) {
                return SMALLEST_COMPARABLE;
            }
        }

    }

    // Overridden
    protected boolean getDefaultMandatoryFlag() {
        // Mandatory by default; ByteProperty overrides this to false.
        return true;
    }

    public final void enableThousandPoints(boolean data) {
        intern_enableThousandPoints(data);
    }

    public final void setValueRange(int data) {
        super.intern_setValueRange(data);
    }

    public final int getValueRange(int data) {
        return super.intern_getValueRange();
    }
}
