/*
 * Describes a property bound to an editor, with default factory, type and mnemonic.
 */
package com.ixrovio.editor.property;

import com.ixrovio.editor.IEditor;

public interface IEditorProperty extends IProperty {
    IEditor getEditor();
    IEditor createDefaultEditor();
    Class getEditorType();
    int getMnemonic();
}
