/*
 * Adds nullable Byte access to ByteTypeProperty: a null Byte writes a null string, and toByte
 * returns null for an empty property before converting.
 */
package com.ixrovio.editor.property;

import java.util.Locale;

public class ByteProperty extends ByteTypeProperty {

    public ByteProperty(String propertyName) {
        super(propertyName);
    }

    public ByteProperty(String propertyName, Locale locale) {
        super(propertyName, locale);
    }

    public void initByte(Byte data) {
        if (data == null) {
            initString(null);
        } else {
            initByteType(data.byteValue());
        }
    }

    public void setByte(Byte data) {
        if (data == null) {
            setString(null);
        } else {
            setByteType(data.byteValue());
        }
    }

    public Byte toByte() {
        if (isEmpty()) {
            return null;
        }

        return new Byte(toByteType());
    }

    // Overridden
    protected boolean getDefaultMandatoryFlag() {
        // Overrides the inherited true, so this nullable form is optional by default.
        return false;
    }
}
