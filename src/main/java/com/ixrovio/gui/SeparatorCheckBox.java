package com.ixrovio.gui;

import java.awt.Graphics;

import javax.swing.JCheckBox;

/**
 * A check box followed by a separator line up to its right edge.
 */
public class SeparatorCheckBox extends JCheckBox
{
  /** The gap between the text and the line, added to the painter's own. */
  private int lineOffsetX = 0;

  public int getLineOffsetX()
  {
    return lineOffsetX;
  }

  public void setLineOffsetX(int lineOffsetX)
  {
    int old = this.lineOffsetX;
    this.lineOffsetX = lineOffsetX;
    firePropertyChange("lineOffsetX", old, lineOffsetX);
    repaint();
  }

  public void paint(Graphics g)
  {
    super.paint(g);
    g.translate(lineOffsetX, 0);
    SeparatorPainter.paint(this, g, getText());
    g.translate(-lineOffsetX, 0);
  }
}
