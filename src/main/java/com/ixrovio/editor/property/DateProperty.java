/*
 * Holds a date as text in a locale-specific DateFormat and converts it to and from java.util.Date,
 * epoch milliseconds, Calendar, Julian day numbers and yyyymmdd integers. Each incoming value is
 * broken into day, month and year strings in a DateFormat.Data and passed to intern_initData or
 * intern_setData. Outgoing values are made by parsing the current string back into Data and
 * setting a lenient Gregorian calendar. That calendar is checked against the parsed fields, so
 * dates that rolled over are rejected. One Calendar instance is reused for these conversions, so a
 * calendar taken from it is only valid until the next conversion.
 */
package com.ixrovio.editor.property;

import com.ixrovio.editor.ValidationState;
import com.ixrovio.util.UnhandledThrowableException;
import com.ixrovio.util.ext.JulianDay;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Supports date. Notice: The DateProperty support only the Gregorian calendar.
 */
public class DateProperty extends PatternUseProperty implements IDateProperty {

    /**
     * Shared scratch calendar: each getTempCal call clears and returns this same object.
     */
    private final Calendar refCal = new GregorianCalendar();

    private Calendar getTempCal() {
        refCal.clear();
        return refCal;
    }

    protected DateProperty( String name, Locale locale,
            Class formatRootClass ) {
        super( name, locale, formatRootClass );
    }

    public DateProperty( String name ) {
        this( name, null );
    }

    public DateProperty( String name, Locale locale ) {
        // The DateFormat class is looked up once, cached in the static dateFormatClass and passed
        // as the format root class; the locale is null when the call comes from the one-argument
        // constructor.
        this( name, locale, dateFormatClass == null ? ( dateFormatClass = loadClass( "com.ixrovio.editor.property.DateFormat" ) )
                : dateFormatClass );
    }

    /**
     * Checks that the value obeys to the rules of this property. If the rules
     * of the base property are satisfied, the value is tested for being a
     * valid date. If the result is not valid an appropriate error is returned.
     * 
     * @return null if the value of this property is valid, a ValidationState
     *         otherwise.
     */
    public ValidationState validate() {
        // The base rules are checked first. Only a value that passes them is converted, and
        // toBackwardInt throws IllegalStateException both for text the format cannot parse and for
        // dates that do not exist.
        ValidationState result = super.validate();
        if( result != null ) {
            return result;
        }
        try {
            toBackwardInt();
            return null;
        } catch( IllegalStateException ex ) {
            return new ValidationState( "Not a valid date: " + toString() );
        }
    }

    /**
     * The init variants store their value through intern_initData, the set variants further down
     * through intern_setData; in both, a null argument becomes an empty string.
     */
    public void initTime( Long javaTimeDate ) {
        if( javaTimeDate == null ) {
            initString( null );
        } else {
            initTime( javaTimeDate.longValue() );
        }
    }

    public void initTime( long javaTimeDate ) {
        initDate( new Date( javaTimeDate ) );
    }

    public void initDate( Date date ) {
        if( date == null ) {
            initString( null );
            return;
        }
        Calendar tmpCal = getTempCal();
        tmpCal.setTime( date );
        initCalendar( tmpCal );
    }

    public void initJulianDate( Double jd ) {
        if( jd == null ) {
            initString( null );
        } else {
            initJulianDate( jd.doubleValue() );
        }
    }

    public void initJulianDate( double jd ) {
        // JulianDay turns the Julian day number into a Gregorian calendar, which is then handled
        // like any other calendar.
        JulianDay jDay = new JulianDay( jd );
        initCalendar( jDay.toGregorianCalendar() );
    }

    public void initCalendar( Calendar cal ) {
        if( cal == null ) {
            initString( null );
            return;
        }
        // Calendar.MONTH is zero-based, so one is added; the fields are not padded, so the 5th of
        // March gives "5" and "3".
        intern_initData( new DateFormat.Data( Integer.toString( cal
                .get( Calendar.DAY_OF_MONTH ) ), Integer.toString( cal
                .get( Calendar.MONTH ) + 1 ), Integer.toString( cal
                .get( Calendar.YEAR ) ) ) );
    }

    public void setTime( Long javaTimeDate ) {
        if( javaTimeDate == null ) {
            setString( null );
        } else {
            setTime( javaTimeDate.longValue() );
        }
    }

    public void setTime( long javaTimeDate ) {
        setDate( new Date( javaTimeDate ) );
    }

    public void setDate( Date date ) {
        if( date == null ) {
            setString( null );
            return;
        }
        Calendar tmpCal = getTempCal();
        tmpCal.setTime( date );
        setCalendar( tmpCal );
    }

    public void setJulianDate( Double jd ) {
        if( jd == null ) {
            setString( null );
        } else {
            setJulianDate( jd.doubleValue() );
        }
    }

    public void setJulianDate( double jd ) {
        JulianDay jDay = new JulianDay( jd );
        setCalendar( jDay.toGregorianCalendar() );
    }

    public void setCalendar( Calendar cal ) {
        if( cal == null ) {
            setString( null );
            return;
        }
        intern_setData( new DateFormat.Data( Integer.toString( cal
                .get( Calendar.DAY_OF_MONTH ) ), Integer.toString( cal
                .get( Calendar.MONTH ) + 1 ), Integer.toString( cal
                .get( Calendar.YEAR ) ) ) );
    }

    /**
     * Cloned so the caller gets its own copy instead of the shared calendar. Null when empty.
     */
    public Calendar toCalendar() {
        if( isEmpty() ) {
            return null;
        }
        // intern_toTempCalendar returns the shared scratch calendar, so the clone keeps later
        // conversions from changing the caller's copy.
        return (Calendar)intern_toTempCalendar().clone();
    }

    private final Calendar intern_toTempCalendar() {
        String s = toString();
        if( s == null ) {
            return null;
        }
        // Text the format cannot parse is rejected before parse is called.
        if( !format.canParse( s ) ) {
            throw new IllegalStateException( format.getClass()
                    .getName()
                    + " can not convert to Calendar: " + s );
        }

        DateFormat.Data d = (DateFormat.Data)format.parse( getString() );
        int year = Integer.parseInt( d.year );
        int month = Integer.parseInt( d.month ) - 1;
        int day = Integer.parseInt( d.day );

        Calendar result = getTempCal();
        // The Gregorian calendar is lenient, so impossible values roll over instead of failing.
        // For example, 31 February in a common year becomes 3 March; the month check below then
        // sees 2 instead of 1 and throws.
        result.set( year, month, day );
        if( result.get( Calendar.DAY_OF_MONTH ) != day
                || result.get( Calendar.MONTH ) != month
                || result.get( Calendar.YEAR ) != year ) {
            throw new IllegalStateException( "not an existing date: "
                    + getString() );
        }
        return result;
    }

    public Date toDate() {
        if( isEmpty() ) {
            return null;
        }
        // getTime is read at once, before the shared calendar can be reused.
        return intern_toTempCalendar().getTime();
    }

    public Long toTime() {
        if( isEmpty() ) {
            return null;
        }
        Date d = toDate();
        return new Long( d.getTime() );
    }

    public Double toJulianDate() {
        if( isEmpty() ) {
            return null;
        }
        Calendar c = intern_toTempCalendar();
        try {
            return c == null ? null : new JulianDay( c ).getJD();
        } catch( Exception e ) {
            throw new UnhandledThrowableException(
                    "Error during convert julian date. Probably the date is not initialized.",
                    e );
        }
    }

    /**
     * Expects yyyymmdd as an int. For example, 19700810 splits into "1970", "08" and "10" and sets
     * year 1970, month index 7 and day 10.
     */
    public void setBackwardInt( int backwardDate ) {
        String s = Integer.toString( backwardDate );
        if( s.length() != 8 ) {
            throw new IllegalArgumentException(
                    "Parameter seems not to be a backward notated date." );
        }
        String year = s.substring( 0, 4 );
        String month = s.substring( 4, 6 );
        String day = s.substring( 6 );
        // This calendar is lenient too and nothing is checked here, so 19700231 is stored as 3
        // March 1970 rather than rejected.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set( Integer.parseInt( year ), Integer.parseInt( month ) - 1, Integer.parseInt( day ) );
        setCalendar( c );
    }

    public void setBackwardInteger( Integer backwardDate ) {
        if( backwardDate == null ) {
            setString( null );
        } else {
            setBackwardInt( backwardDate.intValue() );
        }
    }

    public int toBackwardInt() {
        Calendar cal = intern_toTempCalendar();
        long year = cal.get( Calendar.YEAR );
        long month = ( cal.get( Calendar.MONTH ) + 1 );
        long day = cal.get( Calendar.DAY_OF_MONTH );
        // For example, year 1970, month 8 and day 10 give 19700810. The sum is computed as a long,
        // so years from 214749 on are detected instead of wrapping around.
        long result = year * 10000l + month * 100l + day;
        if( result > Integer.MAX_VALUE ) {
            throw new IllegalStateException( format.getClass()
                    .getName()
                    + " can not convert to int: " + toString() );
        }
        return (int)result;
    }

    public Integer toBackwardInteger() {
        if( isEmpty() ) {
            return null;
        }
        return new Integer( toBackwardInt() );
    }

    /**
     * Empty or unconvertible dates compare as Integer.MIN_VALUE, so they sort before every valid
     * date.
     */
    private final static Integer SMALLEST_COMPARABLE = new Integer( Integer.MIN_VALUE );

    /**
     * For positive years, yyyymmdd integers sort in the same order as the dates themselves.
     */
    public Comparable getComparable() {
        if( isEmpty() ) {
            return SMALLEST_COMPARABLE;
        }
        try {
            return toBackwardInteger();
        } catch( IllegalStateException ex ) {
            return SMALLEST_COMPARABLE;
        }
    }

    /**
     * Demonstration: parses a spaced two-digit date under the German format, switches the locale
     * to UK, then prints the stored string, the input string, the formatted string and any error.
     */
    public static void main( String[] args ) {
        DateProperty dp = new DateProperty( "date" );
        dp.setLocale( Locale.GERMAN );
        dp.setString( "   10  08  70  " );
        dp.setLocale( Locale.UK );
        System.out.println( "getString(): " + dp.getString() );
        System.out.println( "getInputString(): " + dp.getInputString() );
        dp.formatString();
        System.out.println( "format: " + dp.getString() );
        System.out.println( "error: " + dp.getError() );
    }

    static Class dateFormatClass;

    /**
     * A missing class is reported as NoClassDefFoundError, with the ClassNotFoundException as its
     * cause.
     */
    static Class loadClass( final String className ) {
        try {
            return Class.forName( className );
        } catch( ClassNotFoundException ex ) {
            throw (NoClassDefFoundError)new NoClassDefFoundError()
                    .initCause( ex );
        }
    }
}
