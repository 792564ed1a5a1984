/*
 * A JSplitPane whose moveDividerLocation animates the divider: it posts a Runnable to the Swing
 * event queue that steps the divider toward the target and re-posts itself until it arrives.
 */
package com.ixrovio.gui;

import java.awt.Component;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

public class KSplitPane extends JSplitPane
{
	public KSplitPane() 
	{
		super();
	}

	public KSplitPane(int newOrinetation)
	{
		super(newOrinetation);
	}
	
	public KSplitPane(int newOrinetation,boolean newContinuousLayout)
	{
		super(newOrinetation,newContinuousLayout);
	}
	
	public KSplitPane(int newOrinetation,Component newLeftComponent,Component newRightComponent)
	{
		super(newOrinetation,newLeftComponent,newRightComponent);
	}
	
	public KSplitPane(int newOrinetation,boolean newContinuousLayout,Component newLeftComponent, Component newRightComponent)
	{
		super(newOrinetation,newContinuousLayout,newLeftComponent,newRightComponent);
	}
	
	public void setDividerLocation(int location) 
	{
		super.setDividerLocation(location);
	}	
	  
	/**
	 * Returns at once; the divider moves in later event-queue passes, and a target equal to the
	 * current location does nothing.
	 */
	public void moveDividerLocation(int newLocation)
	{
		final int oldLoc = getDividerLocation();
		if( oldLoc==newLocation) return;
		final boolean increase = oldLoc<newLocation;
		final long startTime = System.currentTimeMillis();
		final double VELOCITY = .2; // 0.2 pixel/msec
		Runnable r = new Runnable() 
		{
			int currLoc = oldLoc;
			public void run() 
			{
				long currTime = System.currentTimeMillis();
				// Each pass adds 0.2 times all milliseconds since the start, not since the last
				// pass, so steps grow: a pass at 50 ms adds 10 px, one at 100 ms adds 20 px.
				long step = (long)(VELOCITY*(currTime-startTime));
				if(increase)
				{
					currLoc +=step;
					// Clamping stops overshoot, which lets the equality test below end the loop.
					if(currLoc>newLocation) currLoc = newLocation;
				}
				else
				{
					currLoc -= step;
					if(currLoc<newLocation) currLoc = newLocation;
				}
				setDividerLocation(currLoc);
				if(currLoc!=newLocation)
				{
					SwingUtilities.invokeLater(this);
				}
				else
				{
					// Once the target is reached, the starting position becomes the pane's last
					// divider location.
					setLastDividerLocation(oldLoc);
				}				
			}
		};
		SwingUtilities.invokeLater(r);
	}
}
