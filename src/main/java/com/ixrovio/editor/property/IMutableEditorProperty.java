/*
 * Editor property whose editor can be replaced through setEditor.
 */
package com.ixrovio.editor.property;

import com.ixrovio.editor.IEditor;

public interface IMutableEditorProperty extends IEditorProperty {
    void setEditor(IEditor e);
}
