package com.ixrovio.gui;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Paints a separator line from the end of a label's or button's text to its right edge.
 */
public class SeparatorPainter
{
  /** The gap between the text and the line. */
  private static final int GAP = 4;

  /**
   * Paints the line over the component, after the component has painted itself.
   */
  public static void paint(JComponent c, Graphics g, String text)
  {
    FontMetrics fm = c.getFontMetrics(c.getFont());
    Insets insets = c.getInsets();
    Rectangle view = new Rectangle(insets.left, insets.top, c.getWidth() - insets.left - insets.right,
        c.getHeight() - insets.top - insets.bottom);
    Rectangle iconR = new Rectangle(), textR = new Rectangle();
    if (c instanceof AbstractButton)
    {
      AbstractButton b = (AbstractButton) c;
      // a check box or radio button without an icon of its own shows the look and feel's
      Icon icon = b.getIcon() != null ? b.getIcon()
          : UIManager.getIcon(b instanceof JRadioButton ? "RadioButton.icon" : "CheckBox.icon");
      SwingUtilities.layoutCompoundLabel(c, fm, text, icon, b.getVerticalAlignment(), b.getHorizontalAlignment(),
          b.getVerticalTextPosition(), b.getHorizontalTextPosition(), view, iconR, textR, b.getIconTextGap());
    }
    else if (c instanceof JLabel)
    {
      JLabel l = (JLabel) c;
      SwingUtilities.layoutCompoundLabel(c, fm, text, l.getIcon(), l.getVerticalAlignment(), l.getHorizontalAlignment(),
          l.getVerticalTextPosition(), l.getHorizontalTextPosition(), view, iconR, textR, l.getIconTextGap());
    }
    int x = Math.max(textR.x + textR.width, iconR.x + iconR.width) + GAP;
    int right = view.x + view.width;
    if (x >= right)
      return;
    int y = view.y + view.height / 2;
    g.setColor(UIManager.getColor("Separator.foreground"));
    g.drawLine(x, y, right, y);
    g.setColor(UIManager.getColor("Separator.background"));
    g.drawLine(x, y + 1, right, y + 1);
  }
}
