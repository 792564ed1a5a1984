/*
 * Keeps a boolean as one of two keyword strings held in trueString and falseString, which are
 * "true" and "false" until setTrueAndFalseString replaces them. Writers map a boolean to the
 * current keyword, readers compare the stored string with the true keyword, and validate accepts
 * only the two keywords.
 */
package com.ixrovio.editor.property;

import com.ixrovio.editor.ValidationState;

/**
 * Boolean properties are string properties with the limitation that the string values have
 * to be some true or false value.
 */
public class BooleanProperty extends StringProperty implements IBooleanProperty {

    private String trueString = Boolean.TRUE.toString();

    private String falseString = Boolean.FALSE.toString();

    public BooleanProperty(String propertyName) {
        this(propertyName, false);
    }

    public BooleanProperty(String propertyName, boolean init) {
        super(propertyName, init ? Boolean.TRUE.toString()
                : Boolean.FALSE.toString());
    }

    public BooleanProperty(String propertyName, Boolean init) {
        // A null Boolean starts the property with a null string instead of either keyword.
        super(propertyName, init == null ? null : init.booleanValue() ? Boolean.TRUE
                .toString() : Boolean.FALSE.toString());
    }

    /**
     * Denotes a new true and a new false keyword. The initial values are "true" and
     * "false" respectively.
     */
    public void setTrueAndFalseString(String trueString, String falseString) {
        // Both keywords are checked before any field changes, so a rejected call leaves the old
        // pair in place.
        if (trueString == null)
            throw new IllegalArgumentException("trueString == null");
        if (falseString == null)
            throw new IllegalArgumentException("falseString == null");

        // The old keywords are kept so that a value written with them can be translated; e.g. a
        // stored "true" becomes "yes" after setTrueAndFalseString("yes", "no"). Any other stored
        // text is left untouched.
        String oldTrue = this.trueString;
        String oldFalse = this.falseString;
        this.trueString = trueString;
        this.falseString = falseString;

        if (oldTrue.equals(toString())) {
            setString(this.trueString);
        } else if (oldFalse.equals(toString())) {
            setString(this.falseString);
        }
    }

    public void setBoolean(boolean data) {
        setString(data ? trueString : falseString);
    }

    public boolean toBoolean() {
        // Only an exact match with the true keyword yields true; a null, empty or unknown string
        // gives false.
        if (trueString.equals(getString())) {
            return true;
        } else {
            return false;
        }
    }

    public void initBoolean(boolean data) {
        initString(data ? trueString : falseString);
    }

    public void setBoolean(Boolean data) {

        // A null Boolean clears the value rather than picking a keyword.
        setString(data == null ? null : data.booleanValue() ? trueString
                : falseString);
    }

    public Boolean toBooleanObject() {
        if (trueString.equals(getString())) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    public void initBoolean(Boolean data) {
        initString(data == null ? null : data.booleanValue() ? trueString
                : falseString);
    }

    public ValidationState validate() {
        ValidationState state = super.validate();
        if (state != null)
            return state;

        // Runs only after the superclass check has passed, then demands an exact, case-sensitive
        // match with one of the two keywords.
        if (getString().equals(trueString) || getString().equals(falseString))
            return null;
        else
            return new ValidationState("Property value must be true or false");
    }

    public String getTrueString() {
        return trueString;
    }

    public String getFalseString() {
        return falseString;
    }
}
