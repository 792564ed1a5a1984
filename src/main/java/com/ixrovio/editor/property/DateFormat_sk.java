package com.ixrovio.editor.property;

/**
 * Representation for the Slovakian date format.
 * 
 * @see DateFormat
 */
public class DateFormat_sk extends DateFormat_de {

    protected DateFormat_sk( String regEx ) {
        super( regEx );
    }

    /**
     * Implicitly calls the DateFormat_de no-argument constructor, so this format follows it.
     */
    public DateFormat_sk() {
    }

}
