/*
 * Wraps ShortTypeProperty with a boxed Short in which null means an empty value: init and set turn
 * null into an empty string, and toShort returns null when empty.
 */
package com.ixrovio.editor.property;

import java.util.Locale;

public class ShortProperty extends ShortTypeProperty
{

    public ShortProperty(String propertyName)
    {
        this(propertyName, null);
    }

    public ShortProperty(String propertyName, Locale locale)
    {
        super(propertyName, locale);
    }

    public void initShort(Short value)
    {
        if (value == null)
            initString(null);
        else
            initShortType(value.shortValue());
    }

    public void setShort(Short value)
    {
        // null clears the value.
        if (value == null)
            setString(null);
        else
            setShortType(value.shortValue());
    }

    public Short toShort()
    {
        if (isEmpty())
            return null;
        else
            return new Short(toShortType());
    }

    /**
     * Overrides the parent's true, so new fields of this type are optional.
     */
    protected boolean getDefaultMandatoryFlag()
    {
        return false;
    }
}
