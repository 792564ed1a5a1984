package com.ixrovio.gui;

import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * A label followed by a separator line up to its right edge.
 */
public class SeparatorLabel extends JLabel
{
  public void paint(Graphics g)
  {
    super.paint(g);
    SeparatorPainter.paint(this, g, getText());
  }
}
