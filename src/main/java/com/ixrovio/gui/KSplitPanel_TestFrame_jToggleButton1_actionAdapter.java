/*
 * Forwards each action event from the Drawer toggle button to jToggleButton1_actionPerformed on
 * the KSplitPanel_TestFrame given at construction.
 */
package com.ixrovio.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KSplitPanel_TestFrame_jToggleButton1_actionAdapter implements ActionListener
{
	KSplitPanel_TestFrame adaptee;

	KSplitPanel_TestFrame_jToggleButton1_actionAdapter(KSplitPanel_TestFrame adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.jToggleButton1_actionPerformed(e);
	}
}
