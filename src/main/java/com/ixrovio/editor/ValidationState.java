package com.ixrovio.editor;

public class ValidationState {
  
  /**
   * A null message yields null instead of an instance; the constructor itself still accepts null.
   */
  public static ValidationState create( String message) {
    if (message==null) return null;
    else               return new ValidationState( message);
  }
  
  public ValidationState( String message) {
    this.message=message;
  }
  String message;
  
  /**
   * @return - the message
   */
  public String getMessage( ) {
    return this.message;
  }
  
  /**
   * checks if the message of this equals the message of obj 
   * or both message of this and obj are null.
   * 
   * @return - true if the message of this equals the message of obj 
   *           or both message of this and obj are null.
   */
  public boolean equals( Object obj) {
    // Objects of any other type, and null, are never equal; the overload below compares the
    // messages.
    if (!(obj instanceof ValidationState)) return false;
    return equals( (ValidationState)obj);
  }

  /**
   * Two states with null messages are equal; a null argument never is.
   */
  public boolean equals( ValidationState vs) {
    if (vs==null) 
      return false;
    if (message==null && vs.message==null)
      return true;
    if (message!=null && message.equals( vs.message))
      return true;
    return false;
  }
  
}
