/*
 * Receives each ListEditorSortingEvent fired by ListEditorSortingSupport.
 */
package com.ixrovio.editor.event;

import java.util.EventListener;

public interface ListEditorSortingListener extends EventListener {

  public void sortingChanged(ListEditorSortingEvent evt);

}
