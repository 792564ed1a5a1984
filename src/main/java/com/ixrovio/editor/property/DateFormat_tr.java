package com.ixrovio.editor.property;

/**
 * Representation for the Turkish date formats used as in: Turkey.
 * 
 * @see DateFormat
 */
public class DateFormat_tr extends DateFormat_de {

    protected DateFormat_tr( String regEx ) {
        super( regEx );
    }

    /**
     * Implicitly calls the DateFormat_de no-argument constructor, so this format follows it.
     */
    public DateFormat_tr() {
    }

}
