package com.ixrovio.editor.property;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IMember;
import com.ixrovio.editor.event.PropertyListener;

/**
 * A Property object provides some informations about the own state
 * and notifies own state changes to registered PropertyListeners.
 * Property state informations are: name, error, modified, empty, mandatory.
 * @see com.ixrovio.editor.event.PropertyListener
 */
public interface IProperty extends IMember {

    /**
     * Returns the Properties name.
     * @return the Properties name
     * @pre true
     * @post $none$
     */
    String getName();

    /**
     * Returns true, if this Property is empty.
     * @return true, if this Property is empty
     * @pre true
     * @post $none$
     */
    boolean isEmpty();

    /**
     * Returns true, if this Property was changed, since the last preset
     * @return true, if this Property was changed
     * @pre true
     * @post $none$
     */
    boolean isModified();

    /**
     * Returns is this Property has any errors
     * @return true, if this Property has errors
     * @pre true
     * @post $none$
     */
    boolean hasError();

    /**
     * Returns the String describing the error state, or null, if no error exist.
     * @return the errorstring or null
     * @pre true
     * @post $none$
     */
    String getError();

    /**
     * Returns whether this Property is readable.
     * @return true, if this Property is readable.
     * @pre true
     * @post $none$
     */
    boolean isReadable();

    /**
     * Changes the readable flag of this Property.
     * @param readable the new readable flag.
     * @pre true
     * @post $none$
     */
    void setReadable(boolean readable);

    /**
     * Returns whether this Property is writeable.
     * @return true, if this Property is writeable.
     * @pre true
     * @post $none$
     */
    boolean isWriteable();

    /**
     * Changes the writeable flag of this Property.
     * @param writeable the new writeable flag.
     * @pre true
     * @post $none$
     */
    void setWriteable(boolean writeable);

    /**
     * Indicates whether a value must to be set in this Property instance
     * @return true, if a value must set
     * @pre true
     * @post $none$
     */
    boolean isMandatory();

    /**
     * Changes indication whether a value must to be set in the Property instance.
     * @param mandatory when true, a value must be set
     * @pre true
     * @post $none$
     */
    void setMandatory(boolean mandatory);

    /**
     * Returns the Propertys description
     * @return the description
     * @pre true
     * @post $none$
     */
    String getDescription();

    /**
     * Sets the Propertys description
     * @param value the description
     * @pre true
     * @post $none$
     */
    void setDescription(String value);

    /**
     * Returns the display name of this property.
     * @return the display name
     */
    String getDisplayName();

    /**
     * Set the display name of this property.
     * @param value new display name.
     */
    void setDisplayName(String value);

    /**
     * Stores the current Property state to the preset.
     * After preset() was regular called, modified returns false.
     * Reset() restores the state of the preset.
     * When preset() was not called after instance creation,
     * an initial preset is done.
     * @pre $none$
     * @post modified()==false
     */
    void preset();

    /**
     * Sets the Property in the state of the preset, see also preset().
     * @pre $none$
     * @post $none$
     */
    void reset();

    /**
     * Sets the Property in the empty state, i.e empty() returns true.
     * @pre $none$
     * @post $none$
     */
    void clear();

    /**
     * Sets the owner, or a logical parent, of this Property.
     * @param owner the new owner
     * @pre $none$
     * @post $none$
     */
    void setOwner(IEditor owner);

    /**
     * Returns the owner, or a logical parent, of this Property.
     * @return the owner
     * @pre $none$
     * @post $none$
     */
    IEditor getOwner();

    /**
     * Validates this Property again.
     */
    void revalidate();

    /**
     * Adds an PropertyListeners to the Property
     * @param l the PropertyListener
     * @pre true
     * @post $none$
     */
    void addPropertyListener(PropertyListener l);

    /**
     * Removes an PropertyListener from the Property
     * @param l the PropertyListener
     * @pre true
     * @post $none$
     */
    void removePropertyListener(PropertyListener l);

}
