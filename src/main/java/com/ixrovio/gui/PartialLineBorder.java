/*
 * A LineBorder that paints only the sides whose flags are set, always with square corners. The two
 * shorter constructors paint all four sides.
 */
package com.ixrovio.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.LineBorder;

public class PartialLineBorder extends LineBorder
{
  private boolean paintleft = true;
  private boolean painttop = true;
  private boolean paintright = true;
  private boolean paintbottom = true;

  public PartialLineBorder(Color color) 
  {
  	// Insets still come from LineBorder, so every side reserves thickness pixels even when it is
  	// not painted.
  	super(color, 1, false);
  }

  public PartialLineBorder(Color color, int thickness) 
  {
  	super(color, thickness, false);
  }
  
  public PartialLineBorder(Color color, int thickness, 
  	        	   		   						 		 boolean paintleft, boolean painttop, 
  	        	   		   						 		 boolean paintright, boolean paintbottom) 
  {
  	super(color, thickness, false);
  	this.paintleft = paintleft;
  	this.painttop = painttop;
  	this.paintright = paintright;
  	this.paintbottom = paintbottom;
  }
	  
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) 
  {
  	Color oldColor = g.getColor();
  	g.setColor(lineColor);
  	// One line per pixel of thickness, the i-th one i pixels in from the edge.
  	for (int i=0; i<thickness; i++)
  	{
  		// For example, with thickness 2 and width 10 the top edge runs from x to x+9 on row y,
  		// then from x+1 to x+8 on row y+1.
  		if(painttop)
  	  	g.drawLine(x+i,y+i,x+width-i-1,y+i);
  	  if(paintbottom)
  	  	g.drawLine(x+i,y+height-i-1,x+width-i-1,y+height-i-1);
  	  if(this.paintleft)
  	    g.drawLine(x+i,y+i,x+i,y+height-i-1);
  	  if(paintright)
  	    g.drawLine(x+width-i-1,y+i,x+width-i-1,y+height-i-1);
  	}
  	g.setColor(oldColor);
  }
  
}
