/*
 * Makes an IEditor the value of a property. The editor is kept under the "editor" attribute of the
 * initial and the current Property.State. Whenever a change notification sees a different editor,
 * internalFireOnChange moves this property's listeners from the old editor to the new one,
 * including the list and selection listeners when the editor supports them. Each listener then
 * revalidates and republishes the editor's event as a value change of this property, and
 * validation can report the editor's own property errors. The State subclass adds a mnemonic key
 * code that counts among the compared attributes.
 */
package com.ixrovio.editor.property;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IListEditor;
import com.ixrovio.editor.ISelectingListEditor;
import com.ixrovio.editor.ValidationState;
import com.ixrovio.editor.event.ListEditorEvent;
import com.ixrovio.editor.event.ListEditorListener;
import com.ixrovio.editor.event.ListEditorSelectionEvent;
import com.ixrovio.editor.event.ListEditorSelectionListener;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.EventObject;

/**
 * A property whose value is an {@link IEditor}. Changes of the editor are
 * forwarded as value changes of this property.
 */
public class EditorProperty extends Property implements IMutableEditorProperty {

    public EditorProperty( String propertyName ) {
        // The IEditor class is looked up once and cached in the static iEditorClass; with it as
        // the type, any IEditor is accepted.
        this( propertyName, iEditorClass == null ? ( iEditorClass = loadClass( "com.ixrovio.editor.IEditor" ) )
                : iEditorClass, null );
    }

    public EditorProperty( String propertyName, Class editorType ) {
        this( propertyName, editorType, null );
    }

    public EditorProperty( String propertyName, IEditor editor ) {
        // The editor's own runtime class becomes the type, so any later editor must be an instance
        // of that class.
        this( propertyName, editor.getClass(), editor );
    }

    public EditorProperty( String propertyName, Class editorType,
            IEditor editor ) {
        super( propertyName );
        // Both checks run before anything is stored, so a wrong type or an editor that does not
        // match leaves no state behind.
        if( !( iEditorClass == null ? ( iEditorClass = loadClass( "com.ixrovio.editor.IEditor" ) )
                : iEditorClass ).isAssignableFrom( editorType ) ) {
            throw new IllegalArgumentException(
                    "editorType must implement IEditor" );
        }
        this.editorType = editorType;
        if( editor != null && !this.editorType.isInstance( editor ) ) {
            throw new IllegalArgumentException( "editor must be an instance of "
                    + this.editorType.getName() );
        }
        // The editor becomes the initial value. The last notified state is taken first, still
        // without the editor, so the change that initEditor fires attaches the listeners.
        if( editor != null ) {
            getLastStateReference();
            initEditor( editor );
        }
    }

    /**
     * The assignable type of editor.
     */
    private Class editorType = null;

    public Class getEditorType() {
        return editorType;
    }

    public IEditor createDefaultEditor() {
        try {
            // Needs an accessible no-argument constructor; the checked reflection exceptions are
            // rethrown unchecked as UndeclaredThrowableException.
            return (IEditor)editorType.newInstance();
        } catch( IllegalAccessException ex ) {
            throw new UndeclaredThrowableException( ex, ex.getMessage() );
        } catch( InstantiationException ex ) {
            throw new UndeclaredThrowableException( ex, ex.getMessage() );
        }
    }

    /**
     * Key of the editor in both the initial and the current state.
     */
    protected final static String ATTRIBUTE_EDITOR = "editor";

    /**
     * Sets the initial editor and resets the property to it.
     */
    public void initEditor( IEditor editor ) {
        if( editor != null && !editorType.isInstance( editor ) ) {
            throw new IllegalArgumentException( "editor must be an instance of "
                    + editorType.getName() );
        }
        // isModified later compares this initial entry with the current one by identity.
        getInitialStateReference().put( ATTRIBUTE_EDITOR, editor );
        reset();
    }

    /**
     * Sets the current editor, revalidates and fires the change.
     */
    public void setEditor( IEditor editor ) {
        if( editor != null && !editorType.isInstance( editor ) ) {
            throw new IllegalArgumentException( "editor must be an instance of "
                    + editorType.getName()
                    + " but was "
                    + editor.getClass() );
        }

        try {
            // Events are blocked while the state changes. The finally block unblocks them and
            // calls fireOnChange even on the early return for the same editor, and also when
            // revalidate throws.
            blockEvents();
            // Editors are compared by identity, not by equals.
            if( editor == getCurrentStateReference().get( ATTRIBUTE_EDITOR ) ) {
                return;
            }
            IEditor oldValue = (IEditor)getCurrentStateReference().get(
                    ATTRIBUTE_EDITOR );
            getCurrentStateReference().put( ATTRIBUTE_EDITOR, editor );
            revalidate();
        } finally {
            unblockEvents();
            fireOnChange();
        }
    }

    public IEditor getEditor() {
        return (IEditor)getCurrentStateReference().get( ATTRIBUTE_EDITOR );
    }

    private boolean revalidateOnEditorChange = true;

    /**
     * If set to <code>true</code> the {@link EditorProperty} will take the
     * property errors of the IEditor into account when validating.
     * 
     * @param revalidate
     */
    public void setRevalidateOnEditorChange( boolean revalidate ) {
        // Revalidates at once, so the new setting takes effect without waiting for the next editor
        // event.
        this.revalidateOnEditorChange = revalidate;
        revalidate();
    }

    public boolean isRevalidateOnEditorChange() {
        return revalidateOnEditorChange;
    }

    /**
     * The <code>int</code> representing the mnemonic key associated with the
     * Property's editor.
     * 
     * @see java.awt.event.KeyEvent#getKeyCode()
     */
    public int getMnemonic() {
        // The cast relies on createState supplying an EditorProperty.State.
        return ( (State)getCurrentStateReference() ).mnemonic;
    }

    /**
     * Set the mnemonic key for this property.
     * 
     * @see java.awt.event.KeyEvent#getKeyCode()
     */
    public void setMnemonic( int mnemonic ) {
        ( (State)getCurrentStateReference() ).mnemonic = mnemonic;
        // Unlike setEditor, this change is not wrapped in blockEvents.
        fireOnChange();
    }

    protected class State extends Property.State {

        protected State() {
        }

        public int mnemonic = 0;

        /**
         * The mnemonic is an attribute: it is compared first, then the base attributes. The
         * inherited equals(Object) compares through this method.
         */
        public boolean equalsAttributes( Object other ) {
            // The cast assumes that other is an EditorProperty.State as well.
            if( mnemonic != ( (EditorProperty.State)other ).mnemonic ) {
                return false;
            }
            return super.equalsAttributes( other );
        }
    }

    protected Property.State createState() {
        // Gives the base class State objects that carry the mnemonic field.
        return new State();
    }

    public ValidationState validate() {
        // With no editor the property is always valid. Otherwise the editor's hasPropertyError
        // decides, but only while revalidateOnEditorChange is true.
        if( getCurrentStateReference().get( ATTRIBUTE_EDITOR ) == null ) {
            return null;
        }
        if( isRevalidateOnEditorChange() ) {
            boolean hasError = ( (IEditor)getCurrentStateReference()
                    .get( ATTRIBUTE_EDITOR ) ).hasPropertyError();
            if( hasError ) {
                return new ValidationState( "There are property errors" );
            }
        }
        return null;
    }

    public boolean isEmpty() {
        return getEditor() == null;
    }

    public void clear() {
        setEditor( null );
    }

    /**
     * Each handler revalidates and then fires a value change with null old and new values and the
     * editor event as its cause, so listeners on this property hear about changes inside the
     * editor. Field initializers run before the constructor body, so these listener objects
     * already exist when the constructor's initEditor attaches them.
     */
    protected ListEditorListener listEditorListener = new ListEditorListener() {

        public void editorsAdded( ListEditorEvent event ) {
            revalidate();
            propertySupport.fireValueChange( EditorProperty.this, null, null,
                    event );
        }

        public void editorsRemoved( ListEditorEvent event ) {
            revalidate();
            propertySupport.fireValueChange( EditorProperty.this, null, null,
                    event );
        }

        public void editorsChanged( ListEditorEvent event ) {
            revalidate();
            // Passes on the event behind the list change when there is one, so listeners see the
            // underlying change rather than the wrapping event.
            EventObject origEvent = event.getOriginalEvent();
            propertySupport
                    .fireValueChange( EditorProperty.this, null, null,
                            ( origEvent == null ? (EventObject)event
                                    : origEvent ) );
        }

        public void editorsReplaced( ListEditorEvent event ) {
            revalidate();
            propertySupport.fireValueChange( EditorProperty.this, null, null,
                    event );
        }
    };
    protected PropertyListener editorListener = new PropertyListener() {

        public void valueChange( PropertyValueChangeEvent event ) {
            revalidate();
            EventObject origEvent = event.getOriginalEvent();
            propertySupport
                    .fireValueChange( EditorProperty.this, null, null,
                            ( origEvent == null ? (EventObject)event
                                    : origEvent ) );
        }

        // Attribute changes of the editor are also published as value changes of this property.
        public void attributesChanged( PropertyAttributesChangeEvent event ) {
            revalidate();
            propertySupport.fireValueChange( EditorProperty.this, null, null,
                    event );
        }
    };

    public boolean isModified() {
        // The comparison is by identity: an editor whose content changed still counts as
        // unmodified as long as the same instance is held.
        return getInitialStateReference().get( ATTRIBUTE_EDITOR ) != getCurrentStateReference()
                .get( ATTRIBUTE_EDITOR );
    }

    protected void internalFireOnChange( Property.State oldState,
            Property.State newState ) {
        IEditor oldValue = (IEditor)oldState.get( ATTRIBUTE_EDITOR );
        IEditor newValue = (IEditor)newState.get( ATTRIBUTE_EDITOR );
        // Same instance: the listeners stay attached and no value change is fired.
        if( oldValue == newValue ) {
            return;
        }
        // Detaching from the old editor first stops it from sending events to this property once
        // it has been replaced.
        if( oldValue != null ) {
            oldValue.removePropertyListener( editorListener );
            if( oldValue instanceof IListEditor ) {
                ( (IListEditor)oldValue )
                        .removeListEditorListener( listEditorListener );
            }
            if( oldValue instanceof ISelectingListEditor ) {
                ( (ISelectingListEditor)oldValue )
                        .removeListEditorSelectionListener( listEditorSelectionListener );
            }
        }
        if( newValue != null ) {
            newValue.addPropertyListener( editorListener );
            if( newValue instanceof IListEditor ) {
                ( (IListEditor)newValue )
                        .addListEditorListener( listEditorListener );
            }
            if( newValue instanceof ISelectingListEditor ) {
                ( (ISelectingListEditor)newValue )
                        .addListEditorSelectionListener( listEditorSelectionListener );
            }
        }

        // The replacement is fired with the real old and new editors only after the listeners have
        // been moved.
        propertySupport.fireValueChange( this, oldValue, newValue );
    }

    /**
     * Selection changes are republished like list changes, after revalidation.
     */
    protected ListEditorSelectionListener listEditorSelectionListener = new ListEditorSelectionListener() {

        public void select( ListEditorSelectionEvent event ) {
            revalidate();
            propertySupport.fireValueChange( EditorProperty.this, null, null,
                    event );
        }

        public void deselect( ListEditorSelectionEvent event ) {
            revalidate();
            propertySupport.fireValueChange( EditorProperty.this, null, null,
                    event );
        }
    };
    static Class iEditorClass;

    /**
     * Same lookup as in DateProperty: a missing class becomes NoClassDefFoundError, with the
     * original exception as its cause.
     */
    static Class loadClass( final String className ) {
        try {
            return Class.forName( className );
        } catch( ClassNotFoundException ex ) {
            throw (NoClassDefFoundError)new NoClassDefFoundError()
                    .initCause( ex );
        }
    }
}
