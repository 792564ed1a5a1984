package com.ixrovio.editor.property;

import java.util.Locale;

/**
 * Supports Doubles in a localized manner. Allows negative and positive
 * values. Optionally allows specification of the number of decimal places
 * after the comma.
 * 
 * @see com.ixrovio.editor.property.DoubleTypeProperty
 */
public class DoubleProperty extends DoubleTypeProperty {

    public DoubleProperty( String propertyName ) {
        super( propertyName );
    }

    public DoubleProperty( String propertyName, Locale locale ) {
        super( propertyName, locale );
    }

    public DoubleProperty( String propertyName, Integer scale ) {
        super( propertyName, scale );
    }

    public void initDouble( Double value ) {
        initDouble( value, true );
    }

    public void setDouble( Double value ) {
        setDouble( value, true );
    }

    /**
     * When the flag is true, the rounding happens in initDoubleType of the base class.
     */
    public void initDouble( Double value, boolean tryToRoundToScale ) {
        if( value == null ) {
            initString( null );
        } else {
            initDoubleType( value.doubleValue(), tryToRoundToScale );
        }
    }

    public void setDouble( Double value, boolean tryToRoundToScale ) {
        if( value == null ) {
            setString( null );
        } else {
            setDoubleType( value.doubleValue(), tryToRoundToScale );
        }
    }

    public Double toDouble() {
        if( this.isEmpty() ) {
            return null;
        }
        return new Double( toDoubleType() );
    }

    /**
     * Overrides the base default of true, so an empty DoubleProperty is allowed unless it is made
     * mandatory.
     */
    protected boolean getDefaultMandatoryFlag() {
        return false;
    }
}
