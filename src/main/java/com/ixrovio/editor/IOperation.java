package com.ixrovio.editor;

import com.ixrovio.editor.event.OperationChangeListener;

import java.awt.Image;
import java.net.URL;

import javax.swing.KeyStroke;

/**
 * An operation counts as enabled only when it is both valid and enabled. Editor stores validate()
 * through setValidationState after every property value or attribute change and on each
 * setModified call. check throws OperationNotEnabledException when the operation is not enabled.
 */
public interface IOperation extends IMember
{

  /**
   * Returns true, if this operation is enabled.
   * Enabled means, that the operation is valid and
   * can be executed. 
   * Invalid and disabled operations are both 
   * per definition, not enabled and can not be executed. 
   * Enabled and disabled correspond with an optical
   * activation or deactivation of the representation of
   * this Operation; Valid and Invalid correspond with 
   * visibility. 
   */
  public boolean isEnabled();
  
  /**
   * checks the state of the operation. If the operation state
   * is not 'ENABLED' it can't be executed.
   */
  public void check() throws OperationNotEnabledException;
  
  /** The internal name of this Operation */
  public String getName();
  
  /** Adds the specified OperationChangeListener */
  public void addOperationChangeListener(OperationChangeListener listener);
  
  /** Removes the specified OperationChangeListener */
  public void removeOperationChangeListener(OperationChangeListener listener);
  
  /**
   * Returns an error text for the validation state of this
   * operation or null, if there is no error.
   * This Method links to validate and is internaly used 
   * to set the operation error text into the ToolepMouseAdapter
   */
  public String getError();
  
  /**
   * validates the state of this operation. This method in
   * unterdeterministic and links to the implemented 
   * validate(), which can't have any sideeffects and returns
   * the state for the current situation of this
   * operation.
   * 
   * @return the current validation state of those operation
   */
  public ValidationState validate();
  
  /**
   * sets the given ValidationState to this operation.
   * Notifies an operation state change only if the old
   * validation state is different from the new validation state.
   */
  public void setValidationState(ValidationState state);
  
  // es folgen getters setters

  /** 
   * Returns a description for this action that may be used for example
   * as tooltiptext in guis.
   * 
   * @return a description for this action
   */
  public String getDescription();
  
  /** 
   * Returns a display name for this action, that may be used for example
   * as text for buttons in guis.
   * 
   * @return a display name for this action
   */
  public String getDisplayName();
  
  /*
   * since an operation is not built with a litte bit 'setting around'
   * after instanciation, explizit setOwner is called at instantiation.
   */
  public void setOwner(IEditor editor); 

  /**
   * Null until setOwner is called. Editor.add rejects an operation that already has an owner, so
   * an operation belongs to at most one editor.
   */
  public IEditor getOwner();

  /**
   * Editor.revalidate uses validate and setValidationState instead of this method.
   */
  public void revalidate();

  /**
   * Invokes the operations method.
   */
  public void execute() throws Exception;
  
  /**
   * Sets the description of this property.
   * This can happen at any time.
   */
  public void setDescription(String description);

  /**
   * This method sets the description of this property.
   * If this property is resetInitialisable, this can only happen
   * once during live time of this property. (this must be the first 
   * time the setDescription is called).
   */
  public void initDescription(String description);
  
  /**
   * Sets the display name of this property.
   * This attribute defaults to the name of the property.
   * This can happen at any time.
   */
  public void setDisplayName(String displayName);

  /**
   * This method sets the display name of this property.
   * If this property is resetInitialisable, this can only happen
   * once during live time of this property. (this must be the first 
   * time the setDisplayName is called).
   */
  public void initDisplayName(String displayName);
  
  /** 
   * Returns the URL of an optional icon for this action that may be used
   * for example as icon for buttons of a gui.
   * 
   * @return the URL of an optional icon for this action 
   */
  public URL getIconURL();

  /** 
   * Sets the URL of an optional icon for this action that may be used
   * for example as icon for buttons of a gui.
   */
  public void setIconURL(URL iconURL);
  
  /** 
   * Returns an image, that represents this action, that may be used
   * for example as icon buttons of a gui.
   * 
   * @return an image, that represents this action
   */
  public Image getImage();
  
  /**
   * Both setKeyStroke variants define the key stroke returned here.
   */
  public KeyStroke getKeyStroke();
  
  /**
   * Takes the key stroke in text form.
   */
  public void setKeyStroke(String keyStroke);
  
  public void setKeyStroke(KeyStroke keyStroke);
  
  /**
   * The mnemonic is kept as a plain int.
   */
  public int getMnemonic();

  public void setMnemonic(int mnemonic);
}
