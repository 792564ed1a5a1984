/*
 * Callbacks for changes to an IOptionSet: single options changed, removed or added, identified by
 * index, plus notices for the whole set.
 */
package com.ixrovio.editor.event;

import com.ixrovio.editor.IOptionSet;

import java.util.EventListener;

public interface IOptionSetListener extends EventListener{

  public void changed(IOptionSet source, int optionIndex);
  public void removed(IOptionSet source, int optionIndex);
  public void added(IOptionSet source, int optionIndex);
  public void removedAll(IOptionSet source);
  public void changedAll(IOptionSet source);

}
