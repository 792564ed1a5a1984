/*
 * Builds a menu from the members of an editor. Each operation with a non-empty display name gets
 * an item, and each readable editor property gets a nested EditorMenu, with separators where the
 * editor asks for them. The editor is either set through setMenuEditor or taken from an editor
 * property that the binder follows, and value changes in that property swap in its new editor.
 * Each swap disconnects, which clears and unbinds every child created earlier, and then connects,
 * which builds the children again. The menu stays disabled unless at least one child was added.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IEditorMenuEd;
import com.ixrovio.editor.IMember;
import com.ixrovio.editor.IOperation;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;

import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JMenu;

/**
 * Opens a menu for a editor property containing all editable members
 * of the property editor.
 */
public class EditorMenu extends JMenu {

    private PropertyComponentBinder binder = new PropertyComponentBinder() {
        // Moves the listener to the new property, titles the menu with its display name (or its
        // name if the display name is empty), and rebuilds from the property's editor. A null
        // property empties the menu but leaves the old title.
        protected void setProperty(IProperty property) {
            final IEditorProperty edProp = (IEditorProperty)property;
            if (EditorMenu.this.property != null) {
                EditorMenu.this.property.removePropertyListener(listener);
            }
            EditorMenu.this.property = edProp;
            if (EditorMenu.this.property != null) {
                EditorMenu.this.property.addPropertyListener(listener);
                String displayName = edProp.getDisplayName();
                if (displayName == null || displayName.length() == 0) {
                    displayName = edProp.getName();
                }
                setText(displayName);
            }
            if (EditorMenu.this.property != null) {
                setMenuEditor(EditorMenu.this.property.getEditor());
            } else {
                setMenuEditor(null);
            }
        }
    };
    private WeakPropertyListener listener = new WeakPropertyListener() {

        public void valueChange(PropertyValueChangeEvent e) {
            // No rebuild when the property still holds the same editor.
            if (getMenuEditor() == property.getEditor()) {
                return;
            }
            if (property == null) {
                setMenuEditor(null);
            } else {
                setMenuEditor(property.getEditor());
            }
        }

        public void attributesChanged(PropertyAttributesChangeEvent e) {
        }
    };

    /**
     * Constructor. This menu contains no sub items. Please use
     * the properties {@link #setIEditor} and {@link #setPropertyName} to
     * set the editor correctly.
     * Note this menu will maintain all menus and menu items for all members of
     * the given editor. If the editor is changed each component must be rebuild and
     * revalidated.
     *
     */
    public EditorMenu() {
    }
    
    public void setIEditor(IEditor editor) {
        binder.setIEditor(editor);
    }
    
    public IEditor getIEditor() {
        return binder.getIEditor();
    }
    
    public void setPropertyName(String propertyName) {
        binder.setPropertyName(propertyName);
    }
    
    public String getPropertyName() {
        return binder.getPropertyName();
    }
    
    
    private IEditorProperty property;
    protected IEditor editor;
    /**
     * Stays false after connect with a null editor, so the next setMenuEditor skips disconnect.
     */
    private boolean connected = false;
    /**
     * Children created by connect, kept so disconnect can unbind them; separators are not
     * recorded.
     */
    protected LinkedList createdMenues = new LinkedList();

    private boolean isConnected() {
        return connected;
    }

    private void disconnect() {
        removeAll();
        // Unbinding each child detaches it from its editor or operation, because removeAll only
        // takes it out of the menu.
        Iterator it = createdMenues.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if (obj instanceof EditorMenu) {
                ((EditorMenu)obj).setIEditor(null);
            } else if (obj instanceof EditorMenuItem) {
                ((EditorMenuItem)obj).setOperation(null);
            }
        }
        setEnabled(false);
        createdMenues.clear();
        connected = false;
    }

    private void connect() {
        if (connected) {
            // Prevents a second set of children from being added on top of the existing ones;
            // setMenuEditor disconnects first.
            throw new RuntimeException(getClass().getName()
                    + ": Can't reconnect to editor property while still connected. "
                    + "Call disconnect() first.");
        }
        if (editor == null) {
            return;
        }
        IMember[] members = editor.getMembers();
        int len = members.length;
        boolean hasSubMenues = false;
        for (int i = 0; i < len; i++) {
            if (members[i] instanceof IOperation) {
                // operation
                IOperation op = (IOperation)members[i];
                // Operations with an empty display name get no item; a null display name still
                // gets one.
                if ("".equals(op.getDisplayName())) {
                    continue;
                }
                EditorMenuItem menuItem = createEditorMenuItem(op);
                add(menuItem);
                createdMenues.add(menuItem);
                hasSubMenues = true;
                members[i].revalidate();
            } else if (members[i] instanceof IEditorProperty) {
                IEditorProperty prop = (IEditorProperty)members[i];
                // Unreadable properties get no submenu but can still be followed by a separator.
                if (!prop.isReadable()) {
                    // property is not readable
                } else {
                    EditorMenu menu = createEditorMenuFor(prop);
                    // The submenu is bound by owner and property name rather than given an editor,
                    // so it follows that property through its own binder.
                    menu.setIEditor(prop.getOwner());
                    menu.setPropertyName(prop.getName());
                    menu.setMnemonic(prop.getMnemonic());
                    add(menu);
                    createdMenues.add(menu);
                    hasSubMenues = true;
                }
            }
            if (editor instanceof IEditorMenuEd) {
                IEditorMenuEd ed = (IEditorMenuEd)editor;
                IMember[] seperators = ed.getSeparators();
                // A separator is added after the member for each separator entry equal to it, so a
                // member listed twice gets two separators. This also happens for members that
                // produced no child.
                for (int s = 0; s < seperators.length; s++) {
                    if (members[i].equals(seperators[s])) {
                        this.addSeparator();
                    }
                }
            }
        }
        // A separator alone does not enable the menu; only an added item or submenu does.
        setEnabled(hasSubMenues);
        connected = true;
    }

    /**
     * Hook for subclasses to supply their own submenu type; connect binds the result afterwards.
     */
    protected EditorMenu createEditorMenuFor(IEditorProperty prop) {
        EditorMenu result = new EditorMenu();
        return result;
    }

    protected EditorMenuItem createEditorMenuItem(IOperation op) {
        EditorMenuItem result = new EditorMenuItem();
        result.setIEditor(op.getOwner());
        result.setOperationName(op.getName());
        return result;
    }

    public void setMenuEditor(IEditor editor) {
        IEditor old = this.editor;
        // Disabled first so the menu cannot be used while its children are replaced. With a null
        // editor it stays disabled, since connect returns before enabling.
        setEnabled(false);
        if (isConnected()) {
            disconnect();
        }
        this.editor = editor;
        connect();
        // Listeners hear of the swap under the name MenuEditor; as with any firePropertyChange,
        // nothing is sent when old and new are equal and non-null.
        firePropertyChange("MenuEditor", old, this.editor);
    }

    public IEditor getMenuEditor() {
         return this.editor;
    }
}
