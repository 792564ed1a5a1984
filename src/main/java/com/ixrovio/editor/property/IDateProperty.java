package com.ixrovio.editor.property;

/**
 * Extends the <code>IProperty</code> interface to support <code>Date</code> values.
 */
public interface IDateProperty extends IStringProperty {
    /**
     * Dates can be set and read as either Date or Calendar.
     */
    void setDate(java.util.Date date);
    java.util.Date toDate();
    void setCalendar(java.util.Calendar cal);
    java.util.Calendar toCalendar();
}
