package com.ixrovio.editor.property;

/**
 * Representation for the Slovenian date formats used as in: Slovenia.
 * 
 * @see DateFormat
 */
public class DateFormat_sl extends DateFormat_de {

    protected DateFormat_sl( String regEx ) {
        super( regEx );
    }

    /**
     * Implicitly calls the DateFormat_de no-argument constructor, so this format follows it.
     */
    public DateFormat_sl() {
    }

}
