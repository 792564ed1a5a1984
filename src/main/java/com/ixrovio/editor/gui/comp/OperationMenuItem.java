package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.IOperation;
import com.ixrovio.editor.event.OperationChangeEvent;
import com.ixrovio.editor.event.OperationChangeListener;
import com.ixrovio.editor.event.WeakOperationChangeListener;
import com.ixrovio.editor.gui.IExceptionHandler;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * This <code>OperationMenuItem</code> is connected to an IEditor operation and
 * gets its enabled property, text, tooltip, mnemonic, accelerator and icon
 * from the operation.
 * <p>
 * If a new operation is set (by using {@link #setOperation setOperation}),
 * it is automatically executed, if the user press the menuitem. This can be modified
 * by {@link #setAutoExecute(boolean) setAutoExecute}.
 */
public class OperationMenuItem extends JMenuItem {
    
    private IOperation operation;
    private boolean connected = false;
    private String orgToolTip;
    private boolean autoExecute;
    /**
     * The default comes from the global Utilities setting.
     */
    private boolean useOperationIcon = Utilities.getMenuItemUseOperationIcon();
    protected IExceptionHandler exceptionHandler = null;
    /**
     * Caller-set accelerator and mnemonic, restored when the operation supplies none.
     */
    KeyStroke origKeyStroke = null;
    int origMnemonic = 0;

    private URL iconURL;
    
    private Icon customIcon = null;
    
    private transient OperationChangeListener operationChangeListener =           
            new WeakOperationChangeListener(){
        public void operationChanged( OperationChangeEvent e ) {
            refresh();
        }
    };

    public OperationMenuItem() {
        super();
        // The field defaults to false; auto-execution is switched on here.
        setAutoExecute( true );
        
        // Not connected yet, so this disables the item until an operation is set.
        refresh();

    }

    public void setUsingOperationIcon( boolean useIt )
    {
        this.useOperationIcon = useIt;
    }

    public boolean isUsingOperationIcon()
    {
        return this.useOperationIcon;
    }

    /**
     * Sets a custom {@link IExceptionHandler}. If no handler is set,
     * {@link Utilities#getGlobalExceptionHandler} is returned by
     * the {@link #getExceptionHandler} method.
     */
    public void setExceptionHandler( IExceptionHandler handler ){
        this.exceptionHandler = handler;
    }
    
    /**
     * @return the exception handler set, by
     * {@link #setExceptionHandler} or an instance provided by
     * {@link Utilities#getGlobalExceptionHandler} if none was set.
     */
    public IExceptionHandler getExceptionHandler(){
        if( this.exceptionHandler == null )
            return Utilities.getGlobalExceptionHandler();
        else
            return this.exceptionHandler;
    }
    
    public void setAutoExecute( boolean autoExecute )
    {
        this.autoExecute = autoExecute;
    }
    
    public boolean isAutoExecute(){
        return this.autoExecute;
    }
    
    /**
     * @return <code>true</code> if this menuitem can be pushed
     */
    public boolean canExecute(){
        return isConnected();
    }
    
    /**
     * Executes this menuitem's operation.
     * @throws Exception
     */
    public void execute() throws Exception {
        operation.execute();
        
    }
    
    /** Fired when the menu item has been selected. Executes the
     *  operation later on the event dispatch thread if auto execution
     *  is on and an operation is connected.
     */
    protected void fireActionPerformed(final ActionEvent evt) {

        // Unlike OperationButton, the operation runs later on the event dispatch thread, and
        // fireActionPerformed returns before it runs. The operation field is read when the
        // Runnable runs, not at selection.
        if( canExecute() && isAutoExecute() ){
            SwingUtilities.invokeLater(new Runnable(){
                public void run()
                {
                    final IOperation op = operation;
                    if( op == null )
                        return;
                    try 
                    {
                        execute();
                        superFireActionPerformed(evt);
                    }
                    catch( final Throwable t )
                    {
                        if( operation == null )
                            Thread.dumpStack();

                        handleException(
                            "Error during invocation of operation '"
                                + op.getName() + "'",
                            t);
                    }     
                }
            });
            
        }
        else
        {
            super.fireActionPerformed(evt);
        }
    }

    /**
     * Lets the Runnable notify listeners through JMenuItem's fireActionPerformed without
     * re-entering this override.
     */
    private void superFireActionPerformed( final ActionEvent evt )
    {
        super.fireActionPerformed(evt);
    }

    /**
     * Standard <code>fireActionPerformed</code> method has been overriden, so
     * this handles exceptions caused by invocating the associated operation.
     *
     * @param t exception caused while executing the operation
     * @see #getOperation
     * @see #setExceptionHandler
     */
    protected void handleException( String description, Throwable t ){
        getExceptionHandler().handleException(description, t);

    }
    
    public void setOperation( IOperation operation )
    {
        // Setting the same operation again does nothing; no reconnect and no refresh.
        if( this.operation == operation )
            return;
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
    
    private boolean isConnected(){
        return connected;
    }
    


    protected void refresh(){

        if (this.isConnected() ) {
            setEnabled( operation.isEnabled() );

            String displayName = operation.getDisplayName();

            // Text falls back from display name to description to name; a blank display name
            // counts as missing.
            if( displayName == null || displayName.trim().length() == 0 )
                displayName = operation.getDescription() != null
                        ?
                    operation.getDescription()
                        :
                    operation.getName();

            setText(displayName);

            // While the operation reports an error, only the tooltip changes; accelerator and
            // mnemonic keep their previous values.
            if( operation.getError() != null )
                super.setToolTipText( operation.getError() );
            else {
                if( operation.getDescription() != null )
                    super.setToolTipText(operation.getDescription());
                else
                    super.setToolTipText( orgToolTip );
                
                final KeyStroke keyStroke = operation.getKeyStroke();
                if( keyStroke != null )
                    super.setAccelerator( keyStroke );
                else super.setAccelerator(origKeyStroke);
                
                final int mnemonic = operation.getMnemonic();
                final int currMnemonic = this.getMnemonic();
                if( mnemonic == 0 && currMnemonic != this.origMnemonic )
                {
                    super.setMnemonic(origMnemonic);
                }
                else if( mnemonic != 0 && currMnemonic != mnemonic )
                {
                    super.setMnemonic(mnemonic);
                }
            }

            // When disabled, the operation's icon is never applied, and the current icon stays.
            if( useOperationIcon )
            {
                final URL iconURL = operation.getIconURL();
                if( iconURL == null && this.iconURL != null
                    || iconURL != null && !iconURL.equals(this.iconURL) )
                {
                    this.iconURL = iconURL;
                    if( iconURL != null )
                    {
                        final ImageIcon imageIcon = new ImageIcon( operation.getImage() );
                        super.setIcon( imageIcon );
                        
                        // let the parent lay out again for the new icon
                        if( getParent() != null )
                            getParent().invalidate();
                    }
                    else
                        super.setIcon( customIcon );
                }
            }
            
        }
        else {
            setEnabled(false);
        }

    }
    
    public void setToolTipText(String newToolTip)
    {
        this.orgToolTip = newToolTip;
        super.setToolTipText(newToolTip);
    }
    
    /**
     * Remembered as the fallback accelerator; refresh sets the operation's accelerator through
     * super so this value survives.
     */
    public void setAccelerator( KeyStroke keyStroke )
    {
        this.origKeyStroke = keyStroke;
        super.setAccelerator(keyStroke);
    }

    /**
     * Remembered as the fallback mnemonic, which is restored when the operation reports 0.
     */
    public void setMnemonic( int mnemonic )
    {
        this.origMnemonic = mnemonic;
        super.setMnemonic(mnemonic);
    }
    
    public void setIcon( Icon icon )
    {
        this.customIcon = icon; 
        super.setIcon(icon);
    }
    
}
