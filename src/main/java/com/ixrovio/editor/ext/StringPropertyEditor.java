package com.ixrovio.editor.ext;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;
import com.ixrovio.editor.property.StringProperty;

import java.beans.PropertyChangeEvent;

/**
 * A generic editor for Strings.<br>
 * This editor renders one underlying string property of another<br>
 * Editor and exposes the property's name and value.
 */
public class StringPropertyEditor
    extends Editor
{
    protected IStringProperty property;

    /**
     * Holds the display name of the rendered property and is shown as the row label.
     */
    protected final StringProperty name = new StringProperty("name");

    // stands in as the "value" property while no property is set
    protected StringProperty valueTMP = new StringProperty("valueTMP");

    /**
     * Constructor of StringPropertyEditor
     */
    public StringPropertyEditor(IStringProperty property)
    {
        super();
        editorInit();
        setStringProperty(property);
    }
    /**
     * Constructor of StringPropertyEditor
     */
    public StringPropertyEditor()
    {
        super();
        editorInit();
    }
    /**
     * Executes all required initialization code for this class
     */
    private void editorInit()
    {
        add(name);

        // The label is read-only; only the underlying property's value is editable.
        this.name.setWriteable(false);

        this.setModified(false);
        this.revalidate();
    }

    /**
     * Events from the watched property get piped through this editor's listeners.
     */
    private PropertyListener targetListener = new PropertyListener() {
        // value change events are piped through
        public void valueChange(PropertyValueChangeEvent e) {
            // The identity check drops late events from a property that was replaced.
            if (e.getProperty() != property) {return;} // event not for me
            // A value change can affect the other properties' validity, so they are revalidated.
            propertyList.validateAllPropertiesExcept(e.getProperty());
            // The event is re-fired with this editor as its source, once to editor listeners and
            // once to java.beans listeners. The bean event uses the underlying property's name,
            // not "value".
            propertySupport.firePropertyChange(new PropertyValueChangeEvent(StringPropertyEditor.this,property,e.getOldValue(),e.getNewValue()));
            PropertyChangeEvent newEvt = new PropertyChangeEvent(StringPropertyEditor.this,e.getProperty().getName(),e.getOldValue(),e.getNewValue());
            propertyChangeSupport.firePropertyChange(newEvt);
        }
        public void attributesChanged(PropertyAttributesChangeEvent e) {
            if (e.getProperty() != property) {return;} // event not for me
            // The editor's error flag is updated before listeners hear of the change.
            updateEditorHasPropertyError();
            propertySupport.fireAttributesChanged(new PropertyAttributesChangeEvent(StringPropertyEditor.this,property));
        }
    };
    /**
     * Sets the underlying string property being rendered by this editor.
     * @param prop the underlying property
     */
    public void setStringProperty(IStringProperty prop)
    {
        if (property != null) {
            // The listener is removed from the old property so its events no longer reach this
            // editor.
            property.removePropertyListener(targetListener);
        }
        this.property = prop;
        if (property != null) {
            property.addPropertyListener(targetListener);
            String displayName = property.getDisplayName();
            // A null or empty display name falls back to the property's name.
            if (displayName == null || displayName.equals("")) {
                displayName = property.getName();
            }
            name.setString(displayName);
        }
        else {
            // With no property, the label is cleared to an empty string.
            name.setString("");
        }

        this.revalidate();
    }

    /* (non-Javadoc)
     * @see com.ixrovio.editor.Editor#getProperty(java.lang.String)
     */
    public IProperty getProperty(String name)
    {
        // "value" maps to the underlying property, or to valueTMP while none is set; it never
        // reaches super.
        if ("value".equals(name)) {
            if (property==null) {
                return valueTMP;
            }
            return property;
        }
        return super.getProperty(name);
    }

    /* (non-Javadoc)
     * @see com.ixrovio.editor.Editor#getProperties()
     */
    public IProperty[] getProperties()
    {
        IProperty[] original = super.getProperties();
        if (original == null) {
            // A null result from super is passed through unchanged.
            return null;
        }
        // The slot for "value" is always last. If super returns [name], the result is [name, value
        // property].
        IProperty[] result = new IProperty[original.length + 1]; // add one: for this editor's property
        System.arraycopy(original,0,result,0,original.length);
        if (property==null) {
            result[result.length-1] = valueTMP;
        }
        else {
            result[result.length-1] = property;
        }
        return result;
    }

    public String[] getPropertyNames() {
        String[] original = super.getPropertyNames();
        if (original == null) {
            return null;
        }
        String[] result = new String[original.length + 1]; // add one: for this editor's property
        System.arraycopy(original,0,result,0,original.length);

        // "value" is always appended, even with no property set, so names and getProperties stay
        // the same length.
        result[result.length-1] = "value";
        return result;
    }
}
