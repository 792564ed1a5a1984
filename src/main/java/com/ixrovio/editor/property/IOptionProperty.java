/*
 * String property backed by an option set and selected by an id object.
 */
package com.ixrovio.editor.property;

import com.ixrovio.editor.IOptionSet;

public interface IOptionProperty extends IStringProperty {
    IOptionSet getOptions();

    Object getId();

    void setId(Object id);
}
