package com.ixrovio.util;

/**
 * Wraps an exception that the caller cannot handle into a RuntimeException.
 */
public class UnhandledThrowableException extends RuntimeException
{
  public UnhandledThrowableException(String message, Exception cause)
  {
    super(message, cause);
  }
}
