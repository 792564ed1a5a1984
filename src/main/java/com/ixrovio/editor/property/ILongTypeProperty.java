/*
 * String property that can be initialized, set and read as a long.
 */
package com.ixrovio.editor.property;

public interface ILongTypeProperty extends IStringProperty {
    void initLongType(long value);

    void setLongType(long value);

    long toLongType();
}
