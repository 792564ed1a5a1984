package com.ixrovio.editor.property;

/**
 * Extends the <code>IProperty</code> interface to support <code>boolean</code> values.
 */
public interface IBooleanProperty extends IStringProperty {
    /**
     * Adds boolean access on top of the property's string value.
     */
    void setBoolean(boolean value);

    boolean toBoolean();

    String getTrueString();

    String getFalseString();
}
