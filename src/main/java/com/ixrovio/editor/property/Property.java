/*
 * Keeps three State snapshots per editor property: initial, current and last reported. Each holds
 * flags, description, display name, validation result and a map of custom attributes such as a
 * value. Setters change the current snapshot and call fireOnChange, which compares it with the
 * last reported one, runs onChange, records the current state as last and hands old and new to
 * internalFireOnChange so subclasses can notify listeners. An event-block counter lets compound
 * updates such as reset fire once at the end; reset copies initial into current, and preset copies
 * current into initial.
 */
package com.ixrovio.editor.property;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.ValidationState;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertySupport;
import com.ixrovio.editor.gui.comp.Utilities;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Logic behind a property.<br>
 */
public abstract class Property implements IProperty
{

    /**
     * Attribute map for State whose clone is one level deep, so two snapshots never share the map
     * object itself.
     */
    protected static class CustomAttributesMap extends HashMap
    {

        /**
         * clones the map including it's elements.<br>
         * Elements implementing {@link CloneableObject} will be cloned
         * polymorphic via {@link CloneableObject#clone}.<br>
         * Other objects will be added by reference.
         *
         * @return the clone of the map
         */
        public Object clone()
        {
            CustomAttributesMap t = new CustomAttributesMap();
            for (Iterator it = keySet().iterator(); it.hasNext();)
            {
                Object key = it.next();
                Object value = this.get(key);
                if (value instanceof CloneableObject)
                {
                    value = ((CloneableObject) value).clone();

                }
                t.put(key, value);
            }
            return t;
        }
    }

    /**
     * Input State<br>
     * Cloneable
     */
    protected class State implements Cloneable
    {

        public boolean readable = true;

        public boolean writeable = true;

        /**
         * Evaluated each time a State is created and calls the possibly overridden
         * getDefaultMandatoryFlag; for example ShortTypeProperty answers true and ShortProperty
         * false.
         */
        public boolean mandatory = Property.this.getDefaultMandatoryFlag();

        // optional description
        public String description = null;

        // optional displayName
        public String displayName = null;

        // optional validation state
        public ValidationState validationState = null;

        // Attribute Map
        private CustomAttributesMap customAttributes = new CustomAttributesMap();

        /**
         * super.clone copies the fields, then the custom map is replaced by its own clone, so
         * attribute changes in one snapshot do not show up in another.
         */
        public Object clone()
        {
            try
            {
                State result = (State) super.clone();
                result.description = this.description;
                result.readable = this.readable;
                result.writeable = this.writeable;
                result.mandatory = this.mandatory;
                result.validationState = this.validationState;
                result.displayName = this.displayName;
                result.customAttributes = (CustomAttributesMap) customAttributes.clone();
                return result;
            }
            catch (CloneNotSupportedException e)
            {
                // State implements Cloneable, so Object.clone does not throw here.
                throw new Error("Unexpected Error: " + e.getMessage());
            }
        }

        public boolean equals(Object other)
        {
            // After the type check this is exactly equalsAttributes, so two States are equal when
            // flags, texts, validation state and custom attributes all match.
            if (!(other instanceof State))
                return false;
            return equalsAttributes(other);
        }

        public boolean equalsAttributes(Object otherObj)
        {
            // Casts without a type check, so callers must pass a State; nullable fields count as
            // equal when both are null.
            State other = (State) otherObj;

            if (this.readable != other.readable)
                return false;
            if (this.writeable != other.writeable)
                return false;
            if (this.mandatory != other.mandatory)
                return false;
            if (this.validationState == null && other.validationState != null)
                return false;
            if (this.validationState != null && !this.validationState.equals(other.validationState))
                return false;
            if (this.description == null && other.description != null)
                return false;
            if (this.description != null && !this.description.equals(other.description))
                return false;
            if (this.displayName == null && other.displayName != null)
                return false;
            if (this.displayName != null && !this.displayName.equals(other.displayName))
                return false;

            if (this.customAttributes == null && other.customAttributes != null)
                return false;
            else if (this.customAttributes != null && !this.customAttributes.equals(other.customAttributes))
                return false;

            return true;
        }

        // CUSTOM ATTRIBUTES
        // //////////////////////////////////

        public void put(String attribute, Object value)
        {
            customAttributes.put(attribute, value);
        }

        public Object get(String attribute)
        {
            return customAttributes.get(attribute);
        }
    }

    // ////////////////////////////////////////////////////////////////////////////
    // ////////////Members/////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////
    protected transient PropertySupport propertySupport;

    private IEditor owner;

    private final String propertyName;

    /**
     * Created lazily by createState on first access; the current and last reported snapshots both
     * start as clones of it.
     */
    private State initialState = null;

    private State currentState = null;

    /**
     * The state that fireOnChange last reported; any difference between it and the current state
     * triggers the next event.
     */
    private State lastState = null;

    /**
     * A counter rather than a flag, so nested block and unblock pairs work; every blockEvents
     * needs a matching unblockEvents.
     */
    int eventBlocks = 0; // if > 0 firing onChange() is blocked.

    public Property(String propertyName)
    {
        this.propertySupport = new PropertySupport(this);
        this.propertyName = propertyName;
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////////////////////

    public void setOwner(IEditor editor)
    {
        owner = editor;
    }

    public IEditor getOwner()
    {
        return owner;
    }

    public String getName()
    {
        return propertyName;
    }

    // ///////////////////////////////////////////////////////////////////////
    // //////////Basic-Methods////////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////

    public void initWriteable(boolean writeable)
    {
        // Each init method sets the initial snapshot, then applies the same value to the current
        // one through the setter, which may fire a change, and then revalidates.
        getInitialStateReference().writeable = writeable;
        setWriteable(writeable);
        revalidate();
    }

    public void initReadable(boolean readable)
    {
        getInitialStateReference().readable = readable;
        setReadable(readable);
        revalidate();
    }

    public void initMandatory(boolean mandatory)
    {
        getInitialStateReference().mandatory = mandatory;
        setMandatory(mandatory);
        revalidate();
    }

    public void initDescription(String description)
    {
        getInitialStateReference().description = description;
        setDescription(description);
        revalidate();
    }

    public void initDisplayName(String name)
    {
        getInitialStateReference().displayName = name;
        setDisplayName(name);
        revalidate();
    }

    public void reset()
    {
        try
        {
            // Events are blocked so that replacing the state and revalidating end in a single
            // fireOnChange in the finally block, which runs even if revalidation throws.
            blockEvents();

            // A clone is used so that later edits to the current state leave the initial snapshot
            // unchanged.
            currentState = getInitialStateClone();

            revalidate();
        }
        finally
        {
            unblockEvents();
            fireOnChange();
        }
    }

    public void preset()
    {
        // Makes the current state the baseline that reset restores and that
        // StringProperty.isModified compares with; no event is fired and the last reported
        // snapshot is left as it is.
        initialState = getCurrentStateClone();
    }

    public void revalidate()
    {
        // The validate result, null meaning no error, is stored in the current state and may fire
        // a change.
        setValidationState(validate());
    }

    public ValidationState validate()
    {
        // OVERRIDE
        return null;
    }

    public void setValidationState(ValidationState state)
    {
        getCurrentStateReference().validationState = state;
        fireOnChange();
    }

    public ValidationState getValidationState()
    {
        return getCurrentStateReference().validationState;
    }

    public abstract boolean isEmpty();

    public abstract boolean isModified();

    /**
     * An empty value is an error only when mandatory, and any stored validation state is then
     * ignored; a non-empty value is an error exactly when a validation state is set.
     */
    public boolean hasError()
    {
        if (this.isEmpty())
        {
            if (isMandatory())
                return true;
            return false;
        }
        else
        { // this is not empty
            if (getCurrentStateReference().validationState != null)
                return true; // there is a validation error,
            // we invalidate the field
        }
        return false;
    }

    public String getError()
    {
        // Mirrors hasError. An empty mandatory field returns its description, or a generic text
        // from the UI properties when it has none, and an empty optional field returns null.
        // Otherwise the result is the validation message, if any.
        if (this.isEmpty())
        {
            if (isMandatory())
            {
                String description = getDescription();
                if (description == null)
                {
                    // this field is null and mandatory, but shows no description.
                    // so i show a description that tells you, that the field is
                    // mandatory
                    return Utilities.getProperties().getProperty("Property.errortext.field_is_mandatory");
                }
                else
                {
                    return description; // show description
                }
            }
            return null; // nothing wrong with me. i was formatted and ist is ok
            // to leave me null
        }
        else
        { // this is not empty
            if (getCurrentStateReference().validationState == null)
                return null;
            else
                return getCurrentStateReference().validationState.getMessage();
        }
    }

    public boolean isMandatory()
    {
        return getCurrentStateReference().mandatory;
    }

    public void setMandatory(boolean mandatory)
    {
        getCurrentStateReference().mandatory = mandatory;
        fireOnChange();
    }

    public boolean isReadable()
    {
        return getCurrentStateReference().readable;
    }

    public void setReadable(boolean readable)
    {
        getCurrentStateReference().readable = readable;
        fireOnChange();
    }

    public boolean isWriteable()
    {
        return getCurrentStateReference().writeable;
    }

    public void setWriteable(boolean writeable)
    {
        getCurrentStateReference().writeable = writeable;
        fireOnChange();
    }

    public void setDescription(String description)
    {
        getCurrentStateReference().description = description;
        fireOnChange();
    }

    public String getDescription()
    {
        return getCurrentStateReference().description;
    }

    public void setDisplayName(String displayName)
    {
        getCurrentStateReference().displayName = displayName;
        fireOnChange();
    }

    public String getDisplayName()
    {
        return getCurrentStateReference().displayName;
    }

    /**
     * Mandatory property is overridden by subclasses.<br>
     *
     * @return false
     */
    protected boolean getDefaultMandatoryFlag()
    {
        return false;
    }

    // ///////////////////////////////////////////////////////////////////////
    // /////////////////Event-Stuff//////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////
    // //////////Listener-Methods/////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////
    /**
     * adds a listener that listens on changes of this property.<br>
     *
     * @param l the listener to add
     */
    public void addPropertyListener(PropertyListener l)
    {
        propertySupport.addPropertyListener(this.getName(), l);
    }

    /**
     * removes a listener that listens on changes of this property.<br>
     *
     * @param l the listener to remove
     */
    public void removePropertyListener(PropertyListener l)
    {
        propertySupport.removePropertyListener(this.getName(), l);
    }

    // /////////////////////////////////////////////////////////////////////////
    // ////////////State-Methods////////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////

    protected final State getInitialStateReference()
    {
        // Goes through createState so a subclass can supply its own State type.
        if (initialState == null)
            initialState = createState();
        return initialState;
    }

    protected final State getInitialStateClone()
    {
        return (State) getInitialStateReference().clone();
    }

    protected final State getCurrentStateReference()
    {
        // The first access clones the initial state, so a property that was only initialised
        // starts with current equal to initial.
        if (currentState == null)
            currentState = getInitialStateClone();
        return currentState;
    }

    protected final State getCurrentStateClone()
    {
        return (State) getCurrentStateReference().clone();
    }

    protected final State getLastStateReference()
    {
        // Starts as a clone of the initial state, so the first fireOnChange compares the current
        // state against the initial values.
        if (lastState == null)
            lastState = getInitialStateClone();
        return lastState;
    }

    protected final State getLastStateClone()
    {
        return (State) getLastStateReference().clone();
    }

    protected State createState()
    { // use this method only to overrride
        return new State();
    }

    // ///////////////////////////////////////////////////////////////////////
    // ////////////Event-Stuff//////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////
    // ////////////Helper-Methods///////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////
    protected void blockEvents()
    {
        eventBlocks++; // just block daemon
    }

    protected void unblockEvents()
    {
        eventBlocks--; // just block daemon
    }

    protected boolean isBlockingEvents()
    {
        return eventBlocks > 0;
    }

    // ///////////////////////////////////////////////////////////////////////
    // ////////////FireChange-Methods//////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////
    //
    // //////DAEMONS/////////////////////////////////////////////////////
    //
    /**
     * daemon for onChangeEvent checks if onChangeEvent needed and eventually
     * fires it
     */
    protected void fireOnChange()
    {
        // While a block is active the call is dropped, not queued; whoever blocked must call
        // fireOnChange after unblocking, as reset does.
        if (isBlockingEvents())
            return; // blocked

        boolean equal = getLastStateReference().equals(getCurrentStateReference());

        // Nothing is reported when nothing differs from the last report, so repeating a setter
        // with the same value stays silent.
        if (equal)
            return; // still the same

        // With the base State, equals is this same comparison, so the two results can differ only
        // if a State subclass overrides one of them.
        boolean attributesAreEqual = getLastStateReference().equalsAttributes(getCurrentStateReference());

        // Blocking around onChange keeps changes it makes from starting a nested fireOnChange;
        // those changes are still part of the current state passed on below.
        blockEvents();
        onChange(); // throughoutherited methods that must ensure that no
        // modifications happen
        unblockEvents();

        // Captured before lastState is replaced, so internalFireOnChange receives the previous
        // report and the live current state.
        State tmpLastState = getLastStateReference();
        State tmpCurrentState = getCurrentStateReference();

        // A clone rather than the reference, so later edits to the current state show up as
        // differences on the next call.
        lastState = getCurrentStateClone();

        internalFireOnChange(tmpLastState, tmpCurrentState);

        // Attribute listeners are told after internalFireOnChange has done its own notification.
        if (!attributesAreEqual)
            propertySupport.fireAttributesChanged(this);
    }

    /**
     * implement use {@link PropertySupport} to notify spezifical listeners of
     * {@link PropertyListener}s <br>
     * e.g., use: <tt> <br>
     * propertySupport.fireValueChange( this, oldValue, newValue);
     * </tt>
     *
     * @param aOldState
     * @param aNewState
     */
    protected void internalFireOnChange(State aOldState, State aNewState)
    {
        // The base version always throws; a subclass such as StringProperty must override it
        // because fireOnChange calls it on every reported change.
        throw new UnsupportedOperationException(
                "internalFireOnChange( State aOldState, State aNewState ) must be overridden.");
    }

    protected final void internalFireOnChange()
    {
        throw new UnsupportedOperationException("internalFireOnChange() is not supported anymore");
    }

    // ///////////////////////////////////////////////////////////////////////
    // ////////////WORKERS/////////////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////
    /**
     * observer method that is called, when this property has changed in any way.<br>
     * In the first place, this method serves as hook for {@link #fireOnChange}.
     */
    protected void onChange()
    {
    }

    /**
     * Gives clone a public signature so CustomAttributesMap can clone values through this
     * interface.
     */
    protected static interface CloneableObject extends Cloneable
    {
        public Object clone();
    }

}
