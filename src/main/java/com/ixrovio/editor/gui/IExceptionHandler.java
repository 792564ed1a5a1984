/*
 * A callback that receives a Throwable together with a text description of it.
 */
package com.ixrovio.editor.gui;

public interface IExceptionHandler {

  public void handleException(String description, Throwable exception);

}
