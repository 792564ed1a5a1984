/*
 * JUnit test that KTextField passes its background to the inner text field, and that a null
 * background lets the parent's colour show.
 */
package com.ixrovio.gui;

import static org.junit.Assert.*;

import java.awt.Color;
import org.junit.Test;

public class KTextFieldTest
{
  @Test
  public void backgroundReachesTheField()
  {
    KTextField field = new KTextField();
    field.setBackground(Color.RED);
    assertEquals(Color.RED, field.getJTextField().getBackground());
    javax.swing.JPanel parent = new javax.swing.JPanel();
    parent.setBackground(Color.BLUE);
    parent.add(field);
    field.setBackground(null);
    assertEquals(Color.BLUE, field.getJTextField().getBackground());
  }
}
