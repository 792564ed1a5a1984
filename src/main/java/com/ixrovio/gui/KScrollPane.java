package com.ixrovio.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneLayout;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A JScrollPane that can show a footer under its view, scrolled sideways with it (KTable puts its
 * column footer there), and a status text at its bottom.
 */
public class KScrollPane extends JScrollPane
{
  private final JViewport footerViewport = new JViewport();

  private final JLabel statusLabel = new JLabel();

  /** The height kept free at the bottom while the scroll pane lays out its standard parts. */
  private int reservedHeight = 0;

  public KScrollPane()
  {
    super();
    setLayout(new FooterLayout());
    footerViewport.setVisible(false);
    add(footerViewport);
    statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
    statusLabel.setVisible(false);
    add(statusLabel);
    getViewport().addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        footerViewport.setViewPosition(new Point(getViewport().getViewPosition().x, 0));
      }
    });
  }

  /**
   * Shows the text at the bottom; null hides it.
   */
  public void setStatusText(String text)
  {
    statusLabel.setText(text);
    statusLabel.setVisible(text != null);
    revalidate();
    repaint();
  }

  /**
   * Shows the component under the view; null removes it.
   */
  public void setFooter(Component footer)
  {
    footerViewport.setView(footer);
    footerViewport.setVisible(footer != null);
    revalidate();
    repaint();
  }

  public Insets getInsets()
  {
    Insets insets = super.getInsets();
    return new Insets(insets.top, insets.left, insets.bottom + reservedHeight, insets.right);
  }

  /**
   * Lays out the standard parts above the footer and the status text; the footer then goes
   * right under the view, above the horizontal scroll bar.
   */
  private class FooterLayout extends ScrollPaneLayout
  {
    private int footerHeight()
    {
      return footerViewport.isVisible() ? footerViewport.getView().getPreferredSize().height : 0;
    }

    private int statusHeight()
    {
      return statusLabel.isVisible() ? statusLabel.getPreferredSize().height : 0;
    }

    public Dimension preferredLayoutSize(Container parent)
    {
      Dimension size = super.preferredLayoutSize(parent);
      size.height += footerHeight() + statusHeight();
      return size;
    }

    public void layoutContainer(Container parent)
    {
      int footerHeight = footerHeight(), statusHeight = statusHeight();
      reservedHeight = footerHeight + statusHeight;
      try
      {
        super.layoutContainer(parent);
      }
      finally
      {
        reservedHeight = 0;
      }
      Rectangle view = viewport.getBounds();
      footerViewport.setBounds(view.x, view.y + view.height, view.width, footerHeight);
      Component[] below = { hsb, lowerLeft, lowerRight };
      for (int i = 0; i < below.length; i++)
        if (below[i] != null && below[i].isVisible())
          below[i].setLocation(below[i].getX(), below[i].getY() + footerHeight);
      Insets insets = parent.getInsets();
      statusLabel.setBounds(insets.left, parent.getHeight() - insets.bottom - statusHeight,
          parent.getWidth() - insets.left - insets.right, statusHeight);
    }
  }
}
