package com.ixrovio.editor.property;

/**
 * Representation for the Romanian date format.
 * 
 * @see DateFormat
 */
public class DateFormat_ro extends DateFormat_de {

    protected DateFormat_ro( String regEx ) {
        super( regEx );
    }

    /**
     * Implicitly calls the DateFormat_de no-argument constructor, so this format follows it.
     */
    public DateFormat_ro() {
    }

}
