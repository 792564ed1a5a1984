/*
 * Restricts a number property to short integers. It sets scale 0, converts through the parsed sign
 * and integer part, and reports values outside the short range as validation errors. Fields of
 * this type are mandatory by default.
 */
package com.ixrovio.editor.property;

import com.ixrovio.editor.ValidationState;

import java.util.Locale;

public class ShortTypeProperty extends NumberProperty
{

    private static final Integer SCALE_0 = new Integer(0);

    public ShortTypeProperty(String propertyName)
    {
        super(propertyName);
        intern_setScale(SCALE_0);
    }

    public ShortTypeProperty(String propertyName, Locale locale)
    {
        super(propertyName, locale);
        intern_setScale(SCALE_0);
    }

    public ValidationState validate()
    {
        ValidationState result = super.validate();
        if (result != null)
            return result;
        try
        {
            // Conversion is tried only to detect failure; overflowing or unparseable text turns
            // the IllegalStateException into a validation message.
            toShortType();
        }
        catch (IllegalStateException e)
        {
            return new ValidationState("Not a valid short: " + getString());
        }
        return null;
    }

    public void initShortType(short value)
    {
        initFormatted(Short.toString(value));
    }

    public void setShortType(short value)
    {
        setString(Short.toString(value));
        // formatString then normalizes the plain Short.toString text into the format's display
        // form.
        formatString();
    }

    public short toShortType()
    {
        String s = toString();
        if (s == null || !canParse(s))
        {
            throw new IllegalStateException(format.getClass().getName() + " can not convert to short: " + s);
        }
        else
        {
            NumberProperty.Data data = parse(s);
            try
            {
                // The sign and integer part are joined as text and parsed, so a value outside
                // -32768 to 32767, such as 40000, raises NumberFormatException and is reported as
                // IllegalStateException.
                return Short.parseShort("" + data.sign + data.i);
            }
            catch (NumberFormatException e)
            {
                throw new IllegalStateException(" can not convert to short: " + s);
            }
        }
    }

    /**
     * Sort key for unparseable or overflowing text, so such values sort together with a real
     * -32768.
     */
    private static final Short SMALLEST_COMPARABLE = new Short((short) -32768);

    public Comparable getComparable()
    {
        String s = toString();
        if (s != null && canParse(s))
        {
            try
            {
                return new Short(toShortType());
            }
            catch (IllegalStateException e)
            {
                // Exception for overflow
                // we return the smallest short, because we can not parse the value
                return SMALLEST_COMPARABLE;
            }
        }
        else
        {
            return SMALLEST_COMPARABLE;
        }
    }

    protected boolean getDefaultMandatoryFlag()
    {
        return true;
    }

    /**
     * @param flag
     *            activates or deactivates the use of thousand points.
     */
    public final void enableThousandPoints(boolean flag)
    {
        intern_enableThousandPoints(flag);
    }

    /**
     * sets the value range.
     * 
     * @param range
     *            the value range
     */
    public final void setValueRange(int range)
    {
        super.intern_setValueRange(range);
    }

    /**
     * gets the value range; the argument is ignored.
     * 
     * @param range
     *            not used
     * @return the value range
     * 
     */
    public final int getValueRange(int range)
    {
        return super.intern_getValueRange();
    }
}
