package com.ixrovio.editor.property;

/**
 * Extends the <code>IProperty</code> interface to support <code>String</code> values.
 */
public interface IStringProperty extends IProperty {

    /**
     * Returns a value which can be compared with values from other objects
     * of this class.
     */
    Comparable getComparable();

    /**
     * Changes the String of this Property.
     * @param str the new String
     * @pre true
     * @post $none$
     */
    void setString(String str);

    /**
     * Returns the String of this Property.
     * @return the String
     * @pre true
     * @post $none$
     */
    String getString();

    /**
     * Returns the String of this Property.
     * toString() equals getString().
     * @return the String
     * @pre true
     * @post $none$
     */
    String toString();

    /**
     * Determines, wheter or not this property can start with the prefix
     * specified by the argument. In order to be a prefix the argument must be
     * equal to a truncation of the String represented by this property.
     * The special argument null shall return true.
     * @param str the prefix
     * @return true, if this property can start with the prefix.
     * @pre true
     * @post $none$
     */
    boolean canStartWith(String str);

    /**
     * Initializes the String and clears the modified flag with preset, i.e.
     * the style of the property will not changed after the method call.
     * The same text is set as by setString().
     * @see #getString
     * @see #setString
     * @see IProperty#preset
     * @pre $none$
     * @post $none$
     */
    void initString(String data);

    /**
     * Returns the String that was entered.
     * <code>getInputString()</code> is equal to <code>getString()</code>
     * onless <code>setString()</code> indroduces errors.
     * @return the String that was entered.
     * @pre true
     * @post $none$
     */
    String getInputString();

    /**
     * Reformat the String of this property depending the
     * Property's <code>Format</code> instance.
     * The style of the property is not changed. If the property is empty
     * or has errrors, nothing will be done.
     * @see #setString
     * @see IProperty#preset
     */

    void formatString();
}
