/*
 * Draws a filled triangle that fills a box of the preferred size, with its tip on the side named
 * by the direction. Any direction other than LEFT, RIGHT or NORTH draws a downward arrow.
 */
package com.ixrovio.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * A filled triangle pointing in one of the directions of SwingConstants (NORTH, SOUTH, LEFT,
 * RIGHT), as large as its preferred size.
 */
public class ArrowIcon implements Icon
{
  private final int direction;

  private Dimension preferredSize = new Dimension(10, 10);

  public ArrowIcon(int direction)
  {
    this.direction = direction;
  }

  public void setPreferredSize(Dimension preferredSize)
  {
    this.preferredSize = preferredSize;
  }

  public int getIconWidth()
  {
    return preferredSize.width;
  }

  public int getIconHeight()
  {
    return preferredSize.height;
  }

  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    // One less than the size keeps the last pixel inside the box; a 10 by 10 icon spans offsets 0
    // to 9, with the tip at offset 4 on the middle axis.
    int w = getIconWidth() - 1, h = getIconHeight() - 1;
    int[] xs, ys;
    switch (direction)
    {
      case SwingConstants.LEFT:
        xs = new int[] { x + w, x + w, x };
        ys = new int[] { y, y + h, y + h / 2 };
        break;
      case SwingConstants.RIGHT:
        xs = new int[] { x, x, x + w };
        ys = new int[] { y, y + h, y + h / 2 };
        break;
      case SwingConstants.NORTH:
        xs = new int[] { x, x + w, x + w / 2 };
        ys = new int[] { y + h, y + h, y };
        break;
      default:
        xs = new int[] { x, x + w, x + w / 2 };
        ys = new int[] { y, y, y + h };
    }
    // A null or disabled component paints in the look and feel's disabled label colour.
    g.setColor(c != null && c.isEnabled() ? c.getForeground() : UIManager.getColor("Label.disabledForeground"));
    g.fillPolygon(xs, ys, 3);
  }
}
