/*
 * Reads and writes Dutch dates as day, month and year, either separated by hyphens or run together
 * as a two-digit day, a two-digit month and a two- or four-digit year. parse trims the spaces,
 * splits the text and normalizes it into a DateFormat.Data with a two-digit day and month and a
 * four-digit year. onExit turns such a Data back into the hyphenated form. onEnter turns it into
 * the compact form without separators, which the fallback branch of parse reads again.
 */
package com.ixrovio.editor.property;

import java.util.Calendar;
import java.util.Locale;

/**
 * Representation for the Dutch date format.
 * 
 * @see DateFormat
 */

public class DateFormat_nl extends DateFormat {

    protected DateFormat_nl( String regEx ) {
        super( regEx );
    }

    /**
     * The pattern given to the base class allows optional spaces around either "d-m-y", where day
     * and month may have one or two digits, or the compact form, where both need exactly two
     * digits; in both forms the year has two or four digits.
     */
    public DateFormat_nl() {
        this( " *((0?[1-9]|[12][0-9]|3[01]){=day}\\-" + "(0?[1-9]|1[012]){=month}\\-"
                + "([0-9]{2}|[0-9]{4}){=year}"
                + "|(0[1-9]|[12][0-9]|3[01]){=day}(0[1-9]|1[012]){=month}" + "([0-9]{2}|[0-9]{4}){=year}"
                + ") *" );
    }

    protected Locale getLocale() {
        // Only used to get a calendar for the current year when a two-digit year is expanded.
        return new Locale( "nl" );
    }

    public Object parse( String s, int offset, int length ) {
        if( length == 0 )
            return null;
        DateFormat.Data data = new DateFormat.Data();

        // remove leading and trailing spaces
        while( s.charAt( offset ) == ' ' ) {
            offset++;
            length--;
        }
        while( s.charAt( offset + length - 1 ) == ' ' ) {
            length--;
        }
        s = s.substring( offset, offset + length );

        // split it into day,month,year
        String[] tokens = s.split( "\\-" );
        // Hyphenated input yields three tokens.
        if( tokens.length == 3 ) {
            data.day = tokens[0];
            data.month = tokens[1];
            data.year = tokens[2];
        } else {
            // Anything else is read as the compact form, by fixed positions once inner spaces are
            // dropped: for example "050324" gives day "05", month "03" and year "24".
            s = s.replaceAll( " ", "" );
            data.day = s.substring( 0, 2 );
            data.month = s.substring( 2, 4 );
            data.year = s.substring( 4 );
        }

        // if the year is only 2 digits then add the first 2 digits from the
        // systemdate
        if( data.year.length() == 2 ) {
            Calendar cal = Calendar.getInstance( getLocale() );
            cal.setTimeInMillis( System.currentTimeMillis() );
            String century = Integer.toString( cal.get( Calendar.YEAR ) )
                    .substring( 0, 2 );
            data.year = new StringBuffer().append( century ).append(
                    data.year ).toString();
        }
        // adding a zero to single digit month or day, if necessary
        if( data.month.length() == 1 )
            data.month = new StringBuffer().append( '0' )
                    .append( data.month ).toString();
        // Together with the month padding just above, this turns "5-3-24" into day "05" and month
        // "03", so both output forms have fixed widths.
        if( data.day.length() == 1 )
            data.day = new StringBuffer().append( '0' ).append( data.day )
                    .toString();

        return data;
    }

    public String onExit( Object data ) {
        if( data == null )
            return "";
        Data date = (Data)data;
        // A capacity of 10 fits dd-mm-yyyy.
        StringBuffer buffer = new StringBuffer( 10 );
        return buffer.append( date.day ).append( '-' ).append( date.month )
                .append( '-' ).append( date.year ).toString();
    }

    public String onEnter( Object data ) {
        if( data == null )
            return "";
        Data date = (Data)data;
        // A capacity of 8 fits ddmmyyyy, the compact form that the else branch of parse splits at
        // positions 2 and 4.
        StringBuffer buffer = new StringBuffer( 8 );
        return buffer.append( date.day ).append( date.month ).append(
                date.year ).toString();
    }

}
