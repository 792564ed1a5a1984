/*
 * Stores a single character as a one-character string; toChar reads the first character, and
 * validate reports any text that toChar cannot convert.
 */
package com.ixrovio.editor.property;

import com.ixrovio.editor.ValidationState;

public class CharProperty extends StringProperty {

    public CharProperty(String propertyName) {
        super(propertyName);
    }

    public void initChar(char data) {
        initString(Character.toString(data));
    }

    public void setChar(char data) {
        setString(Character.toString(data));
    }

    public char toChar() {
        try {
            // A null or empty string makes this call fail, and the failure is rethrown as a
            // RuntimeException; longer text passes, and only its first character is returned.
            return getString().charAt(0);
        } catch (Exception e) {
            throw new RuntimeException("Can't convert property to char");
        }
    }

    public ValidationState validate() {
        ValidationState state = super.validate();
        if (state != null)
            return state;

        try {
            toChar();
        } catch (Exception e) {
            return new ValidationState("Property value must be a char");
        }
        return null;

    }

    protected boolean getDefaultMandatoryFlag() {
        return true;
    }
}
