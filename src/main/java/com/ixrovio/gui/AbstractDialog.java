package com.ixrovio.gui;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * Base class of the dialogs: centers itself on the screen, and takes EXIT_ON_CLOSE, which a plain
 * JDialog refuses: closing the dialog then disposes it and ends the program.
 */
public abstract class AbstractDialog extends JDialog
{
  private boolean exitOnClose = false;

  /**
   * @param owner the owner frame, or null
   */
  public AbstractDialog(Frame owner, String title, boolean modal)
  {
    super(owner, title, modal);
  }

  /**
   * Centers the dialog by its current size, so it must run after pack or setSize.
   */
  public void centerOnScreen()
  {
    setLocation((Toolkit.getDefaultToolkit().getScreenSize().width - getWidth()) / 2,
        (Toolkit.getDefaultToolkit().getScreenSize().height - getHeight()) / 2);
  }

  public void setDefaultCloseOperation(int operation)
  {
    exitOnClose = operation == EXIT_ON_CLOSE;
    super.setDefaultCloseOperation(exitOnClose ? DISPOSE_ON_CLOSE : operation);
  }

  protected void processWindowEvent(WindowEvent e)
  {
    super.processWindowEvent(e);
    if (exitOnClose && e.getID() == WindowEvent.WINDOW_CLOSING)
      System.exit(0);
  }
}
