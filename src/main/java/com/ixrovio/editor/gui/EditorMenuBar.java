/*
 * Builds a Swing menu bar whose menus follow the editor held by a bound editor property. The
 * binder resolves the property from an editor and a property name and passes it to setProperty,
 * which moves the listener onto the new property and hands that property's editor to
 * setMenuBarEditor. Each editor change removes the old menus and adds one EditorMenu per readable
 * editor property of the new editor. Value events on the bound property repeat this only when the
 * held editor is a different object.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;

import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JMenuBar;

/**
 * Menu bar that shows one menu for each readable editor property of the editor
 * held by the bound property.
 */
public class EditorMenuBar extends JMenuBar implements IPropertyComponent
{

    private PropertyComponentBinder binder = new PropertyComponentBinder()
    {
        protected void setProperty(IProperty property)
        {
            // The cast throws ClassCastException when the binder resolves a property that is not
            // an IEditorProperty.
            IEditorProperty edProp = (IEditorProperty)property;
            
            if (EditorMenuBar.this.property != null)
            {
               EditorMenuBar.this.property.removePropertyListener(listener);
            }

            EditorMenuBar.this.property = edProp;

            if (EditorMenuBar.this.property != null)
            {
               EditorMenuBar.this.property.addPropertyListener(listener);
            }
            
            // A null property leaves the bar empty, because setMenuBarEditor(null) removes the old
            // menus and connect() adds none.
            if (EditorMenuBar.this.property != null)
            {
               setMenuBarEditor    ( EditorMenuBar.this.property.getEditor() );
            }
            else
            {
               setMenuBarEditor    (null);
            }
        }
    };
    
    // switch focused property when active property changes
    private WeakPropertyListener listener = new WeakPropertyListener()
    {
        // Compares by identity, so an event that keeps the same editor object does not rebuild the
        // menus; switching from editor A to editor B does.
        public void valueChange(PropertyValueChangeEvent e)
        {
            // update on new event
            if (property.getEditor() == getMenuBarEditor()) return;
            setMenuBarEditor    ( property.getEditor() );
        }
        
        public void attributesChanged(PropertyAttributesChangeEvent e)
        {
        }
    };
    
    private IEditorProperty property;    
    protected IEditor editor;
    public EditorMenuBar()
    {
    }
    
    public void setIEditor(IEditor editor)
    {
        binder.setIEditor(editor);
    }

    public IEditor getIEditor()
    {
        return binder.getIEditor();
    }

    public void setPropertyName(String propertyName)
    {
        binder.setPropertyName(propertyName);
    }
    
    public String getPropertyName()
    {
        return binder.getPropertyName();
    }
    
    public IProperty getIProperty()
    {
        return property;
    }

    /**
     * True only after connect() has run with a non-null editor; with a null editor it stays false
     * and there is nothing to disconnect.
     */
    private boolean connected=false;
    protected LinkedList menues = new LinkedList();

    private boolean isConnected()
    {
        return connected;
    }
    
    private void disconnect()
    {
        // removeAll only takes the menus off the bar; setting each menu's editor to null below
        // also drops its binding before the list is cleared.
        removeAll();
        for (Iterator it=menues.iterator();it.hasNext();)
        {
            EditorMenu menu = (EditorMenu)it.next();
            menu.setIEditor(null);
        }
        menues.clear();
        connected=false;
    }

    private void connect()
    {
        if (connected)
        {
            throw new RuntimeException(
                getClass().getName() + ": Can't reconnect to editor property while still connected. " +
                                     "Call disconnect() first." );
        }
        
        if (editor==null)
            return;

        IProperty[] properties = editor.getProperties();
        for (int i = 0; i < properties.length; i++)
        {
            // Skips plain properties and unreadable ones; an editor with three properties, two of
            // them readable IEditorProperty instances, yields two menus in array order.
            if (!(properties[i] instanceof IEditorProperty))
                continue;
            IEditorProperty prop = (IEditorProperty)properties[i];
            if (prop.isReadable())
            {
                EditorMenu menu = createEditorMenuFor(prop);
                menu.setIEditor(prop.getOwner());
                menu.setPropertyName(prop.getName());
                menu.setMnemonic(prop.getMnemonic());
                add(menu);
                menues.add(menu);
            }
        }
        connected=true;
    }
    
    /**
     * Subclass hook; connect() sets editor, name and mnemonic on the result, so it must not return
     * null.
     */
    protected EditorMenu createEditorMenuFor(IEditorProperty prop)
    {
        EditorMenu result = new EditorMenu();
        return result;
    }
    
    /**
     * Rebuilds even when the same editor is passed again; the change event carries the previous
     * and the new editor.
     */
    public void setMenuBarEditor(IEditor editor)
    {
               IEditor old = this.editor;
        if (isConnected())
            disconnect();
        this.editor = editor;
        connect();
        firePropertyChange("MenuBarEditor",old,this.editor);
    }
    
    public IEditor getMenuBarEditor()
    {
        return editor;
    }
}
