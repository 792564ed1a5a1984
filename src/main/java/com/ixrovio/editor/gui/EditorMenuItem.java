/*
 * Menu item tied to an editor operation chosen by editor and operation name. The binder resolves
 * the operation from those two values and passes it to the setOperation inherited from
 * OperationMenuItem; the accessors here only delegate to the binder.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IOperation;
import com.ixrovio.editor.gui.comp.IOperationComponent;
import com.ixrovio.editor.gui.comp.OperationComponentBinder;
import com.ixrovio.editor.gui.comp.OperationMenuItem;

public class EditorMenuItem extends OperationMenuItem implements IOperationComponent
{
    private OperationComponentBinder binder = new OperationComponentBinder()
    {
        protected void setOperation(IOperation operation)
        {
            EditorMenuItem.this.setOperation(operation);
        }
    };

    public void setIEditor(IEditor editor)
    {
        binder.setIEditor(editor);
    }

    public IEditor getIEditor()
    {
        return binder.getIEditor();
    }

    public void setOperationName(String operationName)
    {
        binder.setOperationName(operationName);
    }
    
    public String getOperationName()
    {
        return binder.getOperationName();
    }

}
