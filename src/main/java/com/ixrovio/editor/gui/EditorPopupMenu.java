/*
 * A popup menu rebuilt from an editor. It holds one item per operation that has a display name,
 * followed by one submenu per editor-valued property that has a display name and a non-null
 * editor. setIEditor tears down the previous contents before connect fills them again, and the
 * connected flag guards against building twice.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IOperation;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;

import java.util.ArrayList;

import javax.swing.JPopupMenu;

public class EditorPopupMenu extends JPopupMenu {
    protected EditorMenuItem[] items;
    protected IEditor editor;

    private boolean connected = false;
    private boolean isConnected() {
        return connected;
    }


    /**
     * Detaching operations from the old items before removeAll stops them from keeping the
     * previous editor's operations. The items field is non-null here because connected becomes
     * true only after addOperations has run.
     */
    private void disconnect() {
        for (int i=0; i<items.length; i++) items[i].setOperation(null);
        removeAll();
        connected = false;
    }

    private void connect() {
        if (connected)
            throw new RuntimeException(getClass().getName()+
                ": Can't reconnect to editor property while still connected. "+
                    "Call disconnect() first.");
        // A null editor leaves the menu empty and unconnected, so the next setIEditor skips
        // disconnect.
        if (editor==null) return;
        addOperations(editor);
        IProperty[] pro = editor.getProperties();
        for (int i=0;i<pro.length;i++) {
            if (pro[i] instanceof IEditorProperty) {
                IEditorProperty ep = (IEditorProperty)pro[i];
                String d = ep.getDisplayName();
                if (d!=null && !"".equals(d) && ep.getEditor()!=null) {
                    EditorMenu men = new EditorMenu();
                    men.setText(ep.getDisplayName());
                    men.setMenuEditor(ep.getEditor());
                    add(men);
                }
            }
        }
        connected = true;
    }


    private void addOperations(IEditor editor) {
        if (editor==null) return;
        IOperation[] operations = editor.getOperations();
	// A list is used because operations without a display name are skipped, so items may be
	// shorter than the operations array.
	ArrayList<EditorMenuItem> list = new ArrayList<EditorMenuItem>();
        for (int i=0; i<operations.length; i++) {
	    if (null!=operations[i].getDisplayName() && !"".equals(operations[i].getDisplayName())) {
		EditorMenuItem item = new EditorMenuItem();
		list.add(item);
		item.setOperation(operations[i]);
		add(item);
	    }
        }
	items = list.toArray(new EditorMenuItem[list.size()]);
    }

    /** Connects to the given editor.
     */
    public void setIEditor(IEditor editor) {
        IEditor old = this.editor;
        if (isConnected()) disconnect();
        this.editor = editor;
        connect();
        firePropertyChange("IEditor", old, this.editor);
    }

    public IEditor getIEditor() { return editor; }

}
