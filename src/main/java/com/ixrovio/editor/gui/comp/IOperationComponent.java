package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.IEditor;

/**
 * An interface for components that are associated with a certain
 * IEditor and operation. 
 * 
 */
public interface IOperationComponent {
    /**
     * The editor and the operation name together select the operation this component is bound to.
     */
    public void setIEditor(IEditor editor);

    public IEditor getIEditor();

    public void setOperationName(String name);

    public String getOperationName();
}
