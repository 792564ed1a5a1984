/*
 * Stores a decimal number as property text: BigDecimal, double and Double inputs become text, are
 * split into sign, integer and fraction parts by the inherited tokenizer, optionally rounded, and
 * passed to the inherited init or set path. Each one-argument method passes round=true to its
 * two-argument form. The init variants store through intern_initData or initString, and the set
 * variants through intern_setData or setString. Reading works the other way: toBigDecimal parses
 * the stored text and rebuilds a BigDecimal from the token's parts, and getComparable sorts by
 * that value.
 */
package com.ixrovio.editor.property;

import java.math.BigDecimal;
import java.util.Locale;

public class BigDecimalProperty extends NumberProperty {

    public BigDecimalProperty(String propertyName) {
        super(propertyName);
    }

    public BigDecimalProperty(String propertyName, Locale locale) {
        super(propertyName, locale);
    }

    protected BigDecimalProperty(String propertyName, Locale locale,
            Class formatRootClass) {
        super(propertyName, locale, formatRootClass);
    }

    /**
     * Feeds BigDecimal.toString text, for example "12.50", to the string tokenizer inherited from
     * NumberProperty.
     */
    protected final NumberProperty.Data tokenizeJavaDouble(BigDecimal decimal) {
        return tokenizeJavaDouble(decimal.toString());
    }

    /**
     * Uses Double.toString, so a double like 0.5 reaches the tokenizer as "0.5".
     */
    protected final NumberProperty.Data tokenizeJavaDouble(double toStr) {
        return tokenizeJavaDouble(Double.toString(toStr));
    }

    public final void initBigDecimal(BigDecimal data) {
        initBigDecimal(data, true);
    }

    public final void setBigDecimal(BigDecimal data) {
        setBigDecimal(data, true);
    }

    public final void initDoubleType(double data) {
        initDoubleType(data, true);
    }

    public final void setDoubleType(double data) {
        setDoubleType(data, true);
    }

    public final void initDouble(Double data) {
        initDouble(data, true);
    }

    public final void setDouble(Double data) {
        setDouble(data, true);
    }

    /**
     * Performs the standard round operation of Property classes.
     */
    public void initBigDecimal(BigDecimal data, boolean round) {
        // A null value clears the property through initString(null) instead of being tokenized;
        // the round flag is not used then.
        if (data == null) {
            initString(null);
        } else {
            Data token = tokenizeJavaDouble(data);

            // Rounding works on the token before it is stored, so the stored text is already the
            // rounded one.
            if (round) {
                round(token);
            }

            intern_initData(token);
        }
    }

    /**
     * Performs the standard round operation of Property classes.
     */
    public void setBigDecimal(BigDecimal data, boolean round) {
        if (data == null) {
            setString(null);
        } else {
            Data token = tokenizeJavaDouble(data);

            if (round) {
                round(token);
            }

            intern_setData(token);
        }
    }

    /**
     * Performs the standard round operation of Property classes.
     */
    public void initDoubleType(double data, boolean round) {
        // A primitive double cannot be null, so unlike the BigDecimal variant this goes straight
        // to tokenizing.
        Data token = tokenizeJavaDouble(data);

        if (round) {
            round(token);
        }

        intern_initData(token);
    }

    /**
     * Performs the standard round operation of Property classes.
     */
    public void setDoubleType(double data, boolean round) {
        Data token = tokenizeJavaDouble(data);

        if (round) {
            round(token);
        }

        intern_setData(token);
    }

    /**
     * Performs the standard round operation of Property classes.
     */
    public void initDouble(Double data, boolean round) {
        if (data == null) {
            initString(null);
        } else {
            // Unboxes and reuses initDoubleType, so rounding and storing follow the primitive
            // path.
            initDoubleType(data.doubleValue(), round);
        }
    }

    /**
     * Performs the standard round operation of Property classes.
     */
    public void setDouble(Double data, boolean round) {
        if (data == null) {
            setString(null);
        } else {
            setDoubleType(data.doubleValue(), round);
        }
    }

    public BigDecimal toBigDecimal() {
        // Works from the displayed text, so a null text gives null rather than an exception.
        String str = toString();

        if (str == null) {
            return null;
        } else if (canParse(str)) {
            Data token = parse(str);

            // With no fraction part only sign and integer digits are joined; e.g. sign "-" and i
            // "12" build "-12".
            if (token.d == null) {
                return new BigDecimal(new StringBuffer().append(token.sign).append(
                        token.i).toString());
            } else {
                // Otherwise a decimal point separates the parts: sign "-", i "12" and d "50" give
                // "-12.50", keeping the trailing zero as BigDecimal scale 2.
                return new BigDecimal(new StringBuffer().append(token.sign).append(
                        token.i).append('.').append(token.d).toString());
            }
        }
        else {
            // Text that the format cannot parse is reported as an IllegalStateException naming the
            // format class.
            throw new IllegalStateException(new StringBuffer().append(
                    format.getClass().getName()).append(
                    " can not convert to BigDecimal: ").append(str).toString());
        }

    }

    // Overridden
    public Comparable getComparable() {
        // Empty or erroneous values compare as the most negative double, so they sort before
        // every number, as in the sibling properties.
        return (isEmpty() || hasError()) ? new BigDecimal(-Double.MAX_VALUE)
                : toBigDecimal();
    }

    // Overridden
    protected boolean getDefaultMandatoryFlag() {
        // Not mandatory by default, unlike ByteTypeProperty.
        return false;
    }

    /**
     * Scale is kept by NumberProperty; this getter and setter only expose its intern accessors
     * publicly.
     */
    public final void setScale(Integer data) {
        intern_setScale(data);
    }

    public final Integer getScale() {
        return intern_getScale();
    }
}
