package com.ixrovio.editor.gui.table;

/**
 * A cell editor that can report its current value.
 */
public interface ITableCellEditor {
    /**
     * Returns the editor's value.
     */
    public Object getValue ();
}
