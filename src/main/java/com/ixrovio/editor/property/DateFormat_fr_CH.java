package com.ixrovio.editor.property;

/**
 * Representation for the French date formats used in Switzerland.
 * 
 * @see DateFormat
 */
public class DateFormat_fr_CH extends DateFormat_de {

    /**
     * Lets a subclass supply its own pattern instead of the inherited one.
     */
    protected DateFormat_fr_CH( String regEx ) {
        super( regEx );
    }

    /**
     * Implicitly calls the DateFormat_de no-argument constructor, so this format follows it.
     */
    public DateFormat_fr_CH() {
    }

}
