/*
 * Demo frame for KSplitPane, with a form panel on one side and a tree on the other. The buttons
 * above animate the divider to its minimum, its midpoint or its maximum. The check box switches
 * orientation, and the Drawer toggle slides the divider to the form's preferred width or back to
 * the maximum. Each control's events reach a matching *_actionPerformed method through a small
 * adapter class that holds this frame.
 */
package com.ixrovio.gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JTree;

public class KSplitPanel_TestFrame extends JFrame
{
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel mainPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	KSplitPane kSplitPane1 = new KSplitPane();
	JCheckBox jCheckBox1 = new JCheckBox();
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	JButton jButton3 = new JButton();
	JPanel leftPanel = new JPanel();
	JPanel rightPanel = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel jLabel1 = new JLabel();
	JTextField jTextField1 = new JTextField();
	JLabel jLabel2 = new JLabel();
	JTextField jTextField2 = new JTextField();
	JTree jTree1 = new JTree();
	JToggleButton jToggleButton1 = new JToggleButton();

	/**
	 * Layout failures are printed rather than thrown, so construction still completes, possibly
	 * with an incomplete layout.
	 */
	public KSplitPanel_TestFrame()
	{
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception
	{
		this.getContentPane().setLayout(borderLayout1);
		mainPanel.setLayout(borderLayout2);
		jCheckBox1.setText("horizontal");
		jCheckBox1.addActionListener(new KSplitPanel_TestFrame_jCheckBox1_actionAdapter(this));
		jButton1.setText("Min");
		jButton1.addActionListener(new KSplitPanel_TestFrame_jButton1_actionAdapter(this));
		jButton2.setText("Center");
		jButton2.addActionListener(new KSplitPanel_TestFrame_jButton2_actionAdapter(this));
		jButton3.setText("Max");
		jButton3.addActionListener(new KSplitPanel_TestFrame_jButton3_actionAdapter(this));
		leftPanel.setLayout(gridBagLayout1);
		rightPanel.setLayout(borderLayout4);
		// Starting divider position in pixels; one-touch expanding and continuous layout are
		// switched on further down.
		kSplitPane1.setDividerLocation(120);
		jLabel1.setText("jLabel1");
		jTextField1.setText("jTextField1");
		jLabel2.setText("jLabel2");
		jTextField2.setText("jTextField2");
		jToggleButton1.setText("Drawer");
		jToggleButton1.addActionListener(new KSplitPanel_TestFrame_jToggleButton1_actionAdapter(this));
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.NORTH);
		mainPanel.add(kSplitPane1, BorderLayout.CENTER);
		kSplitPane1.add(leftPanel, JSplitPane.LEFT);
		// Labels sit in grid column 0 with no weight; the text fields in column 1 take weightx 1.0
		// and fill horizontally, so they absorb all extra width.
		leftPanel.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		leftPanel.add(jTextField1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
		, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
		leftPanel.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		leftPanel.add(jTextField2, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
		, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
		kSplitPane1.add(rightPanel, JSplitPane.RIGHT);
		rightPanel.add(jTree1, BorderLayout.CENTER);
		kSplitPane1.setOneTouchExpandable(true);
		kSplitPane1.setContinuousLayout(true);
		buttonPanel.add(jCheckBox1, null);
		buttonPanel.add(jButton1, null);
		buttonPanel.add(jButton2, null);
		buttonPanel.add(jButton3, null);
		buttonPanel.add(jToggleButton1, null);
	}

	public static void main(String[] args)
	{
		KSplitPanel_TestFrame f = new KSplitPanel_TestFrame();
		f.setSize(600, 400);
		f.setLocation(100, 100);
		// Size and location are set before the frame is shown, so it first appears at 600 by 400.
		f.show();
	}

	void jCheckBox1_actionPerformed(ActionEvent e)
	{
		// Selected puts the halves side by side; unselected stacks them top and bottom.
		kSplitPane1.setOrientation( jCheckBox1.isSelected() ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT );
	}

	void jButton1_actionPerformed(ActionEvent e)
	{
		kSplitPane1.moveDividerLocation( kSplitPane1.getMinimumDividerLocation() );
	}

	void jButton2_actionPerformed(ActionEvent e)
	{
		// Midpoint of the allowed range: with minimum 10 and maximum 410 the target is 10 + 400/2
		// = 210.
		kSplitPane1.moveDividerLocation( kSplitPane1.getMinimumDividerLocation()+(kSplitPane1.getMaximumDividerLocation()-kSplitPane1.getMinimumDividerLocation())/2 );
	}

	void jButton3_actionPerformed(ActionEvent e)
	{
		kSplitPane1.moveDividerLocation( kSplitPane1.getMaximumDividerLocation() );
	}

	void jToggleButton1_actionPerformed(ActionEvent e)
	{
		// Selected opens the drawer just wide enough for the form's preferred width; deselecting
		// pushes the divider to its maximum, squeezing the tree side.
		if( jToggleButton1.isSelected() )
		{
			int width = leftPanel.getPreferredSize().width;
			int newLoc = width;
			kSplitPane1.moveDividerLocation( newLoc );
		}
		else
		{
			int newLoc = kSplitPane1.getMaximumDividerLocation();
			kSplitPane1.moveDividerLocation( newLoc );
		}
	}
}
