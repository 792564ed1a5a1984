/*
 * Operation keeps an editor action's presentable state (validation result, description, display
 * name, keystroke, mnemonic and icon URL) and notifies listeners when that state changes. Three
 * State snapshots work together: the initial one, written by the init methods; the current one,
 * which every setter writes; and the last one announced to listeners. Each setter writes the
 * current state and then calls fireOnChange. fireOnChange fires only when events are not blocked
 * and the current state differs from the last one. Enabled status comes from the validation state,
 * which revalidate fills from the overridable validate method.
 */
package com.ixrovio.editor;

import com.ixrovio.editor.event.OperationChangeListener;
import com.ixrovio.editor.event.OperationChangeSupport;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.KeyStroke;

public class Operation implements IOperation {

//  *************************************************************************************************
//  *                                     INNER TYPES
//  *************************************************************************************************

  protected class State implements Cloneable {
    
    /**
     * Each State bundles every property that listeners can observe. Cloning keeps the initial,
     * current and last snapshots as separate State objects.
     */
    public ValidationState validationState = null;
    public String description = null;
    public String displayName = null;
    public KeyStroke keyStroke = null;
    public int mnemonic = 0;
    public URL iconURL = null;
    
    public Object clone() throws CloneNotSupportedException{
      State result = (State)super.clone();
      result.validationState = this.validationState;
      result.description = this.description;
      result.displayName = this.displayName;
      return result;
    }
    
    
    public boolean equals(Object other){
      if(!(other instanceof State))
        return false;
      else
        return this.equals((State)other);
    }

    /**
     * Compares all six properties field by field and treats two nulls as equal. fireOnChange
     * relies on this to tell whether anything visible changed.
     */
    public boolean equals(State other){
      // validationState equals
      if( this.validationState == null && other.validationState != null)
        return false;
      if( this.validationState != null && !this.validationState.equals(other.validationState) )
        return false;
      // description equals
      if( this.description == null && other.description != null)
        return false;
      if( this.description != null && !this.description.equals(other.description) )
        return false;
      // displayName equals
      if( this.displayName == null && other.displayName != null)
        return false;
      if( this.displayName != null && !this.displayName.equals(other.displayName) )
        return false;
      // keyStroke equals
      if( this.keyStroke == null && other.keyStroke != null)
        return false;
      if( this.keyStroke != null && !this.keyStroke.equals(other.keyStroke) )
        return false;
      // mnemonic equals
      if( this.mnemonic != other.mnemonic )
        return false;
      // iconURL equals
      if( this.iconURL == null && other.iconURL != null)
        return false;
      if( this.iconURL != null && !this.iconURL.equals(other.iconURL) )
        return false;
      return true;
    }
    
  }

//  *************************************************************************************************
//  *                                     FIELDS
//  *************************************************************************************************

  protected IEditor owner;
  /**
   * Listeners are registered with the change support under this key, which getName also returns.
   */
  protected final String actionName;

  private transient OperationChangeSupport support = new OperationChangeSupport(this);

  /**
   * All three snapshots are created lazily on first access, so the init methods can edit the
   * initial state before any current state exists.
   */
  private State initialState = null;
  private State currentState = null;
  /**
   * Holds the snapshot taken at the last fired event. It is compared with the current state so
   * that events which change nothing are dropped.
   */
  private State lastState = null;

  /**
   * Nesting counter: each blockEvents call needs a matching unblockEvents call before events fire
   * again.
   */
  private int eventBlocks = 0;
  
//  *************************************************************************************************
//  *                                   CONSTRUCTORS
//  *************************************************************************************************

  public Operation(String name) {
    this.actionName = name;
  }
  

//  *************************************************************************************************
//  *                                   METHODS
//  *************************************************************************************************

  public String getName() { return actionName; }

  /**
   * Returns null when no validation state is set, which is the same condition under which
   * isEnabled is true.
   */
  public String getError() {
    ValidationState state = getCurrentStateReference().validationState;
    if (state == null)
      return null;
    else
      return state.getMessage();
  }
  
  public void addOperationChangeListener( OperationChangeListener l) {
    support.addOperationChangeListener(getName(), l);
  }

  public void removeOperationChangeListener( OperationChangeListener l) {
    support.removeOperationChangeListener(getName(), l);
  }
  
  /**
   * Drops all current edits and the record of the last event by cloning the initial state twice,
   * so the two snapshots are separate objects. No event is fired.
   */
  protected void reset(){
    currentState = getInitialStateClone();
    lastState = getInitialStateClone();
  }

  public void blockEvents(){
    this.eventBlocks++;
  }
  
  /**
   * Unblocking does not fire pending changes. The next setter announces them all at once, because
   * fireOnChange compares against the snapshot taken before blocking.
   */
  public void unblockEvents(){
    this.eventBlocks--;
  }
  
  public boolean isBlockingEvents(){
    return this.eventBlocks > 0;
  }
  
  private final State getInitialStateReference() {
    if(initialState == null)
      initialState = createInitialState();
    return initialState;
  }

  private final State getInitialStateClone() {
    try{
      return (State)getInitialStateReference().clone();
    }catch(CloneNotSupportedException e){
      throw new RuntimeException(e.getMessage());
    }
  }
  
  private final State getCurrentStateReference() {
    if(currentState == null)
      currentState = getInitialStateClone();
    return currentState;
  }
  
  private final State getCurrentStateClone() {
    try{
      return (State)getCurrentStateReference().clone();
    }catch(CloneNotSupportedException e){
      throw new RuntimeException(e.getMessage());
    }
  }
  
  /**
   * Until the first event, the last-fired state is the initial state, so the first change made by
   * a setter fires.
   */
  private final State getLastStateReference() {
    if(lastState == null)
      lastState = getInitialStateClone();
    return lastState;
  }
  
  private final State getLastStateClone() {
    try{
      return (State)getLastStateReference().clone();
    }catch(CloneNotSupportedException e){
      throw new RuntimeException(e.getMessage());
    }
  }
  
  private State createInitialState() {
    return new State();
  }
  
  /**
   * With the default validate this stores a null state, which enables the operation, and fires
   * only if that differs from the last announced state.
   */
  public void revalidate() {
    setValidationState( validate() );
  }

  public ValidationState validate() {
    return null;
  }

  public void setValidationState(ValidationState state) {
    getCurrentStateReference().validationState = state;
    fireOnChange();
  }

  public void setDescription(String description) {
    getCurrentStateReference().description = description;
    fireOnChange();
  }

  /**
   * Writes the initial snapshot and then resets, so any earlier setter changes are lost and
   * listeners are not told.
   */
  public void initDescription(String description){
    getInitialStateReference().description = description;
    reset();
  }
  
  public String getDescription() {
    return getCurrentStateReference().description;
  }

  public void setDisplayName(String displayName) {
    getCurrentStateReference().displayName = displayName;
    fireOnChange();
  }

  public void initDisplayName(String displayName){
    getInitialStateReference().displayName = displayName;
    reset();
  }
  
  public String getDisplayName() {
    return getCurrentStateReference().displayName;
  }
  
  public URL getIconURL(){
    return getCurrentStateReference().iconURL;
  }
  
  public void setIconURL(URL url){
    getCurrentStateReference().iconURL = url;
    fireOnChange();
  }

  /**
   * Swing's KeyStroke.getKeyStroke returns null for a string it cannot parse, so such a string
   * clears the keystroke.
   */
  public void setKeyStroke(String keyStroke){
    setKeyStroke (KeyStroke.getKeyStroke(keyStroke));
  }

  public KeyStroke getKeyStroke(){
    return getCurrentStateReference().keyStroke;
  }
  
  public void setKeyStroke(KeyStroke keyStroke){
    getCurrentStateReference().keyStroke = keyStroke;
    fireOnChange();
  }

  public int getMnemonic() {
    return getCurrentStateReference().mnemonic;
  }
  
  public void setMnemonic(int mnemonic){
    getCurrentStateReference().mnemonic = mnemonic;
    fireOnChange();
  }
  
  /**
   * Returns null when there is no icon URL; otherwise it returns the default AWT toolkit's image
   * for the current URL.
   */
  public Image getImage() {
    if (getIconURL() == null)
      return null;
    else
      return Toolkit.getDefaultToolkit().getImage(this.getIconURL());
  }

  public void setOwner(IEditor owner) {
    this.owner = owner;
  }

  public IEditor getOwner() {
    return this.owner;
  }

  /**
   * Enabled exactly when no validation state is set. Any non-null state disables the operation,
   * whatever its message.
   */
  public boolean isEnabled() {
    return getCurrentStateReference().validationState == null;
  }
  
  public void execute() throws Exception {
    throw new UnsupportedOperationException("'execute' is not supported. Perhaps a subclass should override it.");
  }

  /**
   * Throws when the operation is disabled and adds the validation message to the text. An enabled
   * operation passes silently.
   */
  public void check() throws OperationNotEnabledException {
    if (!isEnabled() && getCurrentStateReference().validationState != null)
      throw new OperationNotEnabledException("Operation '" + getName() + "' is not enabled. " + getCurrentStateReference().validationState.getMessage());
    if (!isEnabled() && getCurrentStateReference().validationState == null)
      throw new OperationNotEnabledException("Operation '" + getName() + "' is not enabled.");
  }

  /**
   * Example: setDisplayName("Open") on a fresh operation differs from the last snapshot, so it
   * fires. Calling it again with "Open" finds the two snapshots equal and returns without firing.
   */
  protected final void fireOnChange() {
    if(isBlockingEvents())
      return;
    if(getLastStateReference().equals(getCurrentStateReference()))
      return;
    // The snapshot is cloned before listeners run. A listener that calls a setter therefore
    // compares against the new state and fires again only on a real change, and later writes to
    // the current state cannot alter the snapshot.
    lastState = getCurrentStateClone();
    support.fireOperationChanged(this);
    onChange();
  }
  
  /**
   * Subclass hook, called after the listeners once per fired change. It is not called while events
   * are blocked or when nothing changed.
   */
  protected void onChange(){
  }
}
