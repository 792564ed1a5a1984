/*
 * Unchecked exception carrying an optional message; callers need not declare it.
 */
package com.ixrovio.editor;

public class TextContainsNewLineException extends RuntimeException {
  
  public TextContainsNewLineException() {
  }
  
  public TextContainsNewLineException( String message) {
    super( message);
  }
  
}
