package com.ixrovio.editor;

import com.ixrovio.editor.event.LoadingListener;

/**
 * This does not extend IEditor; it only manages LoadingListeners.
 */
public interface IReloadingEditor
{

  /**
   * Adds the specified LoadingListener to this editor.
   */
  public void addLoadingListener(LoadingListener listener);
  
  /**
   * Removes the specified LoadingListener.
   */
  public void removeLoadingListener(LoadingListener listener);
  
}
