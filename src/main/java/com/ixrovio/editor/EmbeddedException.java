package com.ixrovio.editor;

/**
 * Embedds an existing Exception and allows to get the original
 * Exception via method getEmbeddedException();
 */
public class EmbeddedException extends RuntimeException 
{
  /** The embedded Exception*/ 
  Exception embedded;
  
  
  /**
   * Wraps any exception as unchecked; the message includes the wrapped exception's toString.
   */
  public EmbeddedException(Exception e) 
  {
    super("Embedded Exception is: "+e);
    this.embedded = e;
  }
  
  /** Returnes the embedded Exception */
  public Exception getEmbeddedException() 
  {
    return embedded;
  }
}
