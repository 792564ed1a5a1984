package com.ixrovio.editor.property;

/**
 * Representation for the Italian date format.
 * 
 * @see DateFormat
 */
public class DateFormat_it extends DateFormat_en_GB {

    /**
     * Lets a subclass supply its own pattern instead of the inherited one.
     */
    protected DateFormat_it( String regEx ) {
        super( regEx );
    }

    /**
     * Implicitly calls the DateFormat_en_GB no-argument constructor, so this format follows it.
     */
    public DateFormat_it() {
    }

}
