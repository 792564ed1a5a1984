/*
 * Builds a sortable list with one StringPropertyEditor row for each string property of an attached
 * editor, keyed by that property. setEditor unhooks and removes the rows of any previous editor,
 * builds rows for the new one, and then reapplies the sort that was active before. sortBy passes
 * every sort request to the superclass except a sort by "value".
 */
package com.ixrovio.editor.ext;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.SortStatus;
import com.ixrovio.editor.SortingMapEditor;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;

/**
 * Renders some property values of an underlying editor
 * an editable component.
 */
public class EditorEditor
    extends SortingMapEditor
{
    protected IEditor editor;

    /**
     * Constructor of EditorEditor
     */
    public EditorEditor()
    {
        super();
        editorInit();
    }
    /**
     * Executes all required initialization code for this class
     */
    private void editorInit()
    {
        this.setItemClass(StringPropertyEditor.class);
    }

    public void setEditor(IEditor editor)
    {
        // The sort status is read before the rows change, so the same column and direction can be
        // reapplied to the new rows.
        SortStatus sortStatus = getSortStatus();
        if (this.editor != null) {
            // dispose all previous editor editors
            StringPropertyEditor[] eds = (StringPropertyEditor[]) toArray(new StringPropertyEditor[size()]);
            for (int i=0;i<eds.length;i++) {
                // A null property removes the row's listener from the old property, so a discarded
                // row no longer reacts to it.
                eds[i].setStringProperty(null);
            }
            clear();
        }
        this.editor = editor;
        if (this.editor != null) {
            IProperty[] properties = this.editor.getProperties();
            for (int i=0;i<properties.length;i++) {
                // Properties of other types get no row. For example, an editor with three
                // properties, two of them strings, yields two rows.
                if (properties[i] instanceof IStringProperty) {
                    StringPropertyEditor row = new StringPropertyEditor((IStringProperty)properties[i]);
                    put(properties[i],row);
                }
            }
        }
        if (sortStatus!=null) {
            sortBy(sortStatus.getPropertyName(),sortStatus.isSortedAscending());
        }
    }

    public IEditor getEditor()
    {
        return editor;
    }

    /* (non-Javadoc)
     * @see com.ixrovio.editor.SortingMapEditor#sortBy(java.lang.String,     boolean)
     */
    public synchronized void sortBy(String propertyName, boolean sortAscending)
    {
        /*
         * We may never sort this editor by value!
         */
        if (propertyName.equals("value")) {
            // A sort by "value" is ignored without notice, and the current order stays.
            return;
        }
        super.sortBy(propertyName,sortAscending);
    }
}
