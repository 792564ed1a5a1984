/*
 * Unchecked error raised when a disabled operation is run.
 */
package com.ixrovio.editor;

public class OperationNotEnabledException extends RuntimeException {

  public OperationNotEnabledException(){}
  
  public OperationNotEnabledException(String msg){
    super(msg);
  }
  
}
