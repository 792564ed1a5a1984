package com.ixrovio.editor.property;

import java.util.Locale;

/**
 * is the basic input property for a text field or a plain memory storage.
 * <p/>
 * for inputting texts is is fail fast, that means: it always returns <b>true</b> for {@link #canStartWith(String)}, no matter which text was given.
 * <p/>
 * data storage is a <b>null-value</b> and <b>empty-string</b> identical concept. so {@link #getString()} returns an empty string on empty values
 * but {@link #toString()} returns <b>null</b>.
 * 
 * @see RegexProperty
 * @see PatternUseProperty
 */
public class StringProperty extends Property implements IStringProperty
{
    // ////////////////////////////////////////////////////////////////////////////
    // ////////////Members/////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////

    protected static final String ATTRIBUTE_STRINGVALUE = "stringValue";

    /**
     * Stays null until the first setLocale. PatternUseProperty relies on this to tell its first
     * call apart from later ones.
     */
    protected Locale locale = null;

    // ////////////////////////////////////////////////////////////////////////////
    // ////////////Constructors&Initialization/////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////

    public StringProperty(String propertyName)
    {
        this(propertyName, "");
    }

    public StringProperty(String propertyName, String initialValue)
    {
        super(propertyName);
        if (initialValue == null)
            initialValue = "";
        // Null is stored as "", so the attribute always holds a String.
        getInitialStateReference().put(ATTRIBUTE_STRINGVALUE, initialValue);
    }

    // //////////////////////////////////////////////////////////////////////////////
    // ////////////Data-Methods////////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////

    public void initString(String value)
    {
        if (value == null)
            value = "";
        getInitialStateReference().put(ATTRIBUTE_STRINGVALUE, value);
        // Discards any current edits and fires at most one change event.
        reset();
    }

    public void setString(String newValue)
    {
        if (newValue == null)
            newValue = "";
        // An unchanged value fires no event and is not revalidated.
        boolean equal = newValue.equals(getCurrentStateReference().get(ATTRIBUTE_STRINGVALUE));
        if (equal)
            return; // nothing to do here
        // -> NO EVENT
        try
        {
            blockEvents();
            getCurrentStateReference().put(ATTRIBUTE_STRINGVALUE, newValue);
            revalidate();
        }
        finally
        {
            unblockEvents();
            fireOnChange();
        }
    }

    public String getString()
    {
        return (String) getCurrentStateReference().get(ATTRIBUTE_STRINGVALUE);
    }

    public String toString()
    {
        // Whitespace-only text counts as empty. Other text is returned untrimmed, so "  " gives
        // null and " a " gives " a ".
        return getString().trim().length() == 0 ? null : getString();
    }

    public Comparable getComparable()
    {
        // Lowercase gives case-insensitive ordering.
        return getString().toLowerCase(); // lowercase - we always return strings
    }

    public boolean isEmpty()
    {
        return toString() == null;
    }

    public void clear()
    {
        setString(null);
    }

    public boolean canStartWith(String text)
    { // Fail-Fast
        return true;
    }

    // ////////////////////////////////////////////////////////////////////////////
    // ////////////Input-Methods///////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////

    public String getInputString()
    {
        return getString();
    }

    public void formatString()
    {
        // do nothing
    }

    public boolean isModified()
    {
        // this test using plain string comparison, no matter of whitespaces of null
        String initStr = (String) getInitialStateReference().get(ATTRIBUTE_STRINGVALUE);
        String currStr = (String) getCurrentStateReference().get(ATTRIBUTE_STRINGVALUE);
        // Exact comparison, so "a" and "a " count as a modification.
        if (initStr == null && currStr != null)
            return true;
        else if (initStr != null)
            return !initStr.equals(currStr);
        return false;
    }

    public void setLocale(Locale locale)
    {
        if (locale == null)
            locale = Locale.getDefault();
        this.locale = locale;
    }

    public Locale getLocale()
    {
        return locale;
    }

    @Override
    protected void internalFireOnChange(State aOldState, State aNewState)
    {
        String oldValue = (String) aOldState.get(ATTRIBUTE_STRINGVALUE);
        String newValue = (String) aNewState.get(ATTRIBUTE_STRINGVALUE);

        // Only a change in the stored string fires a value event. Attribute-only changes do not.
        if ((oldValue != null && oldValue.equals(newValue)) || (oldValue == null && newValue == null))
        {
            // Values are equal -> no change
        }
        else
        {
            propertySupport.fireValueChange(StringProperty.this, oldValue, newValue);
        }
    }
}
