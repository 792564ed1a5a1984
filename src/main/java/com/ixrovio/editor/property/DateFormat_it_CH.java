package com.ixrovio.editor.property;

/**
 * Representation for the Italian date formats used as in: Switzerland (except
 * fr and de).
 * 
 * @see DateFormat
 */
public class DateFormat_it_CH extends DateFormat_de {

    /**
     * Lets a subclass supply its own pattern instead of the inherited one.
     */
    protected DateFormat_it_CH( String regEx ) {
        super( regEx );
    }

    /**
     * Implicitly calls the DateFormat_de no-argument constructor, so this format follows it.
     */
    public DateFormat_it_CH() {
    }

}
