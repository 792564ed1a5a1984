package com.ixrovio.editor.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

/**
 * Paints an icon over its own shadow, which lies a few pixels down and to the right.
 */
public class ShadowedIcon implements Icon
{
  private static final int OFFSET = 2;

  private static final Color SHADOW = new Color(0, 0, 0, 96);

  private final Icon icon;

  public ShadowedIcon(Icon icon)
  {
    this.icon = icon;
  }

  public int getIconWidth()
  {
    return icon.getIconWidth() + OFFSET;
  }

  public int getIconHeight()
  {
    return icon.getIconHeight() + OFFSET;
  }

  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    int w = icon.getIconWidth(), h = icon.getIconHeight();
    if (w > 0 && h > 0)
    {
      // the shadow is the icon's shape in a translucent black
      BufferedImage shadow = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
      Graphics2D sg = shadow.createGraphics();
      icon.paintIcon(c, sg, 0, 0);
      sg.setComposite(AlphaComposite.SrcIn);
      sg.setColor(SHADOW);
      sg.fillRect(0, 0, w, h);
      sg.dispose();
      g.drawImage(shadow, x + OFFSET, y + OFFSET, null);
    }
    icon.paintIcon(c, g, x, y);
  }
}
