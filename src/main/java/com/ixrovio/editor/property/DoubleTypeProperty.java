/*
 * Stores a primitive double as localized text through NumberProperty. Incoming doubles are turned
 * into a NumberProperty.Data from their Double.toString form, optionally rounded to the scale, and
 * stored through intern_initData or intern_setData. Outgoing values are parsed back into Data and
 * rebuilt as a Java literal. Scale, value range and thousands separators are kept by
 * NumberProperty and only passed through here.
 */
package com.ixrovio.editor.property;

import java.util.Locale;

/**
 * Supports Doubles in a localized manner. Allows negative and positive
 * values. Optionally allows specification of the number of decimal places
 * after the comma; values are tokenized from Double.toString().
 * 
 * @see com.ixrovio.editor.property.DoubleProperty
 */
public class DoubleTypeProperty extends NumberProperty {

    public DoubleTypeProperty( String propertyName ) {
        super( propertyName );
    }

    public DoubleTypeProperty( String propertyName, Locale locale ) {
        super( propertyName, locale );
    }

    public DoubleTypeProperty( String propertyName, Integer scale ) {
        super( propertyName );
        setScale( scale );
    }

    protected DoubleTypeProperty( String propertyName, Locale locale,
            Class formatRootClass ) {
        super( propertyName, locale, formatRootClass );
    }

    /**
     * Starts from Double.toString, so the tokens follow Java's own notation rather than the
     * locale's separators.
     */
    protected NumberProperty.Data tokenizeJavaDouble( double value ) {
        return tokenizeJavaDouble( Double.toString( value ) );
    }

    public final void initDoubleType( double value ) {
        initDoubleType( value, true );
    }

    public final void setDoubleType( double value ) {
        setDoubleType( value, true );
    }

    /**
     * When the flag is set, round adjusts the tokens before they are stored.
     */
    public void initDoubleType( double value, boolean tryToRoundToScale ) {
        Data data = tokenizeJavaDouble( value );
        if( tryToRoundToScale ) {
            round( data );
        }
        intern_initData( data );
    }

    public void setDoubleType( double value, boolean tryToRoundToScale ) {
        Data data = tokenizeJavaDouble( value );
        if( tryToRoundToScale ) {
            round( data );
        }
        intern_setData( data );
    }

    public double toDoubleType() {
        String s = toString();
        // An empty or unparseable value raises IllegalStateException; it is not read as zero.
        if( s == null || !canParse( s ) ) {
            throw new IllegalStateException( format.getClass()
                    .getName()
                    + " can not convert to Double: " + s );
        }

        Data data = parse( s );
        try {
            // Rebuilds a Java literal from the parsed parts, independent of the locale separators.
            // For example, "-", "12" and "5" give "-12.5"; without a fraction "-12".
            return Double.parseDouble( data.sign + data.i + ( data.d == null ? "" : "." + data.d ) );
        } catch( NumberFormatException ex ) {
            throw new IllegalStateException(
                    "can not convert to double: " + s );
        }
    }

    /**
     * Empty or unparseable values compare as negative infinity, so they sort before every number.
     */
    private final static Double SMALLEST_COMPARABLE = new Double(
            Double.NEGATIVE_INFINITY );

    public Comparable getComparable() {
        String s = toString();
        if( s == null || !canParse( s ) ) {
            return SMALLEST_COMPARABLE;
        }

        try {
            return new Double( toDoubleType() );
        } catch( IllegalStateException ex ) {
            return SMALLEST_COMPARABLE;
        }
    }

    /**
     * Mandatory by default; DoubleProperty overrides this with false.
     */
    protected boolean getDefaultMandatoryFlag() {
        return true;
    }

    public final void enableThousandPoints( boolean b ) {
        intern_enableThousandPoints( b );
    }

    public final void setScale( Integer scale ) {
        super.intern_setScale( scale );
    }

    public final Integer getScale() {
        return super.intern_getScale();
    }

    public final void setValueRange( int valueRange ) {
        super.intern_setValueRange( valueRange );
    }

    public final int getValueRange( int valueRange ) {
        return super.intern_getValueRange();
    }
}
