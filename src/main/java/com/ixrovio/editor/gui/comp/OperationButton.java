/*
 * A JButton that mirrors an IOperation. setOperation registers a change listener on the operation,
 * and each change calls refresh, which copies the enabled state, tooltip, accelerator, mnemonic,
 * display name and icon onto the button. The tooltip, mnemonic and icon that callers set directly
 * are remembered, so refresh can fall back to them or leave them in place. A click runs the
 * operation first and notifies action listeners only if it succeeds; any failure goes to the
 * exception handler. setOperation always disconnects before it connects, because connect throws
 * while still connected.
 */
package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.IOperation;
import com.ixrovio.editor.event.OperationChangeEvent;
import com.ixrovio.editor.event.OperationChangeListener;
import com.ixrovio.editor.event.WeakOperationChangeListener;
import com.ixrovio.editor.gui.IExceptionHandler;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
 * This <code>OperationButton</code> is connected to an 
 * {@link com.ixrovio.editor.IEditor IEditor} <code>operation</code> and
 * gets its <code>enabled</code> property, tooltip, mnemonic, accelerator,
 * icon and, if set, its display name from the operation.
 * <p>
 * If a new operation is set (by using {@link #setOperation setOperation}),
 * it is automatically executed, if the user press the button. This can be modified
 * by {@link #setAutoExecute(boolean) setAutoExecute}.
 */
public class OperationButton extends JButton {
    
    private IOperation operation;
    
    /**
     * True only between connect and disconnect; refresh and canExecute both depend on it.
     */
    private boolean connected = false;
    
    /**
     * The tooltip given by callers, shown when the operation has neither an error nor a
     * description.
     */
    private String orgToolTip;
    
    private boolean autoExecute = true;
    
    /**
     * The accelerator currently bound in the WHEN_IN_FOCUSED_WINDOW input map, kept so that
     * binding can be removed when the accelerator changes.
     */
    private KeyStroke keyStroke;

    /**
     * The URL of the icon last loaded from the operation, compared on each refresh so the image is
     * not reloaded needlessly.
     */
    private URL iconURL;
    
    /**
     * The mnemonic given by callers, restored when the operation reports 0.
     */
    private int origMnemonic = 0;
    
    /**
     * The icon set through setIcon; while it is non-null, refresh leaves the icon untouched.
     */
    private Icon customIcon = null;

    /**
     * Each change event from the operation triggers refresh.
     */
    private transient OperationChangeListener operationChangeListener =           
            new WeakOperationChangeListener(){
        public void operationChanged( OperationChangeEvent e ) {
            refresh();
        }
    };
    
    protected IExceptionHandler exceptionHandler;
    
    public OperationButton(String text)
    {
        super(text);
    }
    
    public OperationButton(){
        this(null);
    }
    
    /**
     * Sets a custom {@link IExceptionHandler}. If no handler is set,
     * {@link Utilities#getGlobalExceptionHandler} is returned by
     * the {@link #getExceptionHandler} method.
     */
    public void setExceptionHandler( IExceptionHandler handler )
    {
        this.exceptionHandler = handler;
    }
    
    /**
     * @return the exception handler set, by
     * {@link #setExceptionHandler} or an instance provided by
     * {@link Utilities#getGlobalExceptionHandler} if none was set.
     */
    public IExceptionHandler getExceptionHandler()
    {
        if( this.exceptionHandler == null )
            return Utilities.getGlobalExceptionHandler();
        else
            return this.exceptionHandler;
    }
    
    public void setAutoExecute( boolean autoExecute )
    {
        this.autoExecute = autoExecute;
    }
    
    public boolean isAutoExecute()
    {
        return this.autoExecute;
    }
    
    /**
     * @return <code>true</code> if this button can be pushed
     */
    public boolean canExecute(){
        return isConnected();
    }
    
    /**
     * Executes this button's operation.
     * @throws Exception
     */
    public void execute() throws Exception {
        operation.execute();
    }
    
    /** Fired when the button has been pushed.
     */
    protected void fireActionPerformed(ActionEvent evt) {

        // When the button is not connected or auto-execute is off, listeners are still notified
        // but no operation runs.
        if( canExecute() && isAutoExecute() ){
            try {
                execute();
                // Listeners are notified only after execute returns normally; an exception skips
                // them.
                super.fireActionPerformed(evt);
            } catch( final Throwable t )
            {
                handleException("Error during invocation of operation '" + operation.getName() + "'", t);
            }
        }
        else
        {
            super.fireActionPerformed(evt);
        }
    }

    protected void handleException( String description, Throwable t )
    {
        getExceptionHandler().handleException(description, t);
    }

    public void setOperation( IOperation operation )
    {
        // Disconnect first so the old operation loses its listener and connect does not throw;
        // refresh also runs for null, which disables the button.
        disconnect();
        this.operation = operation;
        if( this.operation != null )
            connect();
        refresh();
    }
    
    public IOperation getOperation() {
        return this.operation;
    }
    
    protected void disconnect() {
        if( operation != null )
            operation.removeOperationChangeListener(operationChangeListener);

        connected = false;
    }
    
    protected void connect() {
        if( isConnected() )
            throw new RuntimeException( getClass().getName() + ": " +
                  "Can't reconnect to editor operation while still connected. " +
                  "Call disconnect() first.");
        if( operation == null )
            return;

        operation.addOperationChangeListener( operationChangeListener );

        connected = true;
    }
    
    public boolean isConnected(){
        return connected;
    }
    
    public void setMnemonic( int mnemonic )
    {
        this.origMnemonic = mnemonic;
        super.setMnemonic(mnemonic);
    }

    protected void refresh(){

        if (this.isConnected() ) {
            // Tooltip precedence is error, then description, then the caller's tooltip; super is
            // used so orgToolTip keeps the caller's value.
            setEnabled( operation.isEnabled() );

            if( operation.getError() != null )
            {
                super.setToolTipText( operation.getError() );
            }
            else
            if( operation.getDescription() != null )
            {
                super.setToolTipText(operation.getDescription());
            }
            else
            {
                super.setToolTipText(orgToolTip);
            }
            
            final KeyStroke keyStroke = operation.getKeyStroke();
            if( keyStroke != null )
                setAccelerator( keyStroke );
            else setAccelerator(null);
            
            final int mnemonic = operation.getMnemonic();
            final int currMnemonic = this.getMnemonic();
            // A mnemonic of 0 from the operation means none: if the caller set 'S', the operation
            // gives 0 and 'X' is shown, 'S' is restored; super keeps origMnemonic unchanged.
            if( mnemonic == 0 && currMnemonic != this.origMnemonic )
            {
                super.setMnemonic(origMnemonic);
            }
            else if( mnemonic != 0 && currMnemonic != mnemonic )
            {
                super.setMnemonic(mnemonic);
            }
            
            final String displayName = operation.getDisplayName();
            // A null or blank display name keeps the current text.
            if( displayName != null && displayName.trim().length() != 0)
                setText( displayName );
            
            if( customIcon == null )
            {
                final URL iconURL = operation.getIconURL();
                // The icon is reloaded only when the URL changes. A change to null removes the icon.
                if( iconURL == null && this.iconURL != null
                    || iconURL != null && !iconURL.equals(this.iconURL) )
                {
                    this.iconURL = iconURL;
                    if( iconURL != null )
                    {
                        final ImageIcon imageIcon = new ImageIcon( operation.getImage() );
                        // Set through super so customIcon stays null and later refreshes keep
                        // managing the icon.
                        super.setIcon( imageIcon );
                        
                        // let the parent lay out again for the new icon
                        if( getParent() != null )
                            getParent().invalidate();
                    }
                    else
                        super.setIcon( null );
                }
            }
        }
        else {
            // A button without a connected operation is always disabled.
            setEnabled(false);
        }
    }
    
    public void setToolTipText(String newToolTip)
    {
        // refresh overwrites the visible tooltip while connected but falls back to this stored
        // value.
        this.orgToolTip = newToolTip;
        super.setToolTipText(newToolTip);
    }

    public void setBorderPainted(boolean b) {
        if( b == false )
        {
            // An empty border removes the border's insets as well as its painting.
            setBorder(new EmptyBorder(0,0,0,0));
        }
        super.setBorderPainted(b);
    }

    public void setIcon( Icon icon )
    {
        // After setIcon(null), refresh reloads an icon only when the operation's URL differs from
        // the one last loaded.
        this.customIcon = icon; 
        super.setIcon(icon);
    }
    
    protected void setAccelerator(KeyStroke keyStroke) {
        // The same stroke, or null both times, leaves the bindings as they are.
        if( (this.keyStroke != null && this.keyStroke.equals(keyStroke))
                || (this.keyStroke == keyStroke) )
            return;

        // The old binding is removed so that only the latest accelerator clicks the button.
        if( this.keyStroke != null )
            getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(this.keyStroke);
        this.keyStroke = keyStroke;
        
        final String ACTION_NAME = "WhenInFocusedWindowDoClickOnKeyStroke";
        final int condition = JComponent.WHEN_IN_FOCUSED_WINDOW;
        
        InputMap inputMap = getInputMap(condition);
        inputMap.put(keyStroke, ACTION_NAME);
        
        ActionMap actionMap = getActionMap();
        // Each call puts a new action under the same name, replacing the old one; doClick goes
        // through fireActionPerformed and so runs the operation.
        actionMap.put(ACTION_NAME,
            new AbstractAction() {
                public void actionPerformed( ActionEvent e )
                {
                    doClick();
                }
            }
        );
    }
}
