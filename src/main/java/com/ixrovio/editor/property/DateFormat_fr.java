/*
 * Reuses the British day/month/year parsing, printing and UK locale unchanged.
 */
package com.ixrovio.editor.property;

public class DateFormat_fr extends DateFormat_en_GB {

    protected DateFormat_fr(String pattern) {
        super(pattern);
    }

    public DateFormat_fr() {
    }
}
