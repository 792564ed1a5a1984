package com.ixrovio.editor.property;

/**
 * Representation for the Russian date format.
 * 
 * @see DateFormat
 */
public class DateFormat_ru extends DateFormat_de {

    protected DateFormat_ru( String regEx ) {
        super( regEx );
    }

    /**
     * Implicitly calls the DateFormat_de no-argument constructor, so this format follows it.
     */
    public DateFormat_ru() {
    }

}
