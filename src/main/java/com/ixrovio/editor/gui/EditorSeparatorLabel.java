/*
 * Label that paints as an EditorLabel, then draws a separator from its text via SeparatorPainter.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.gui.SeparatorPainter;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.UIManager;

public class EditorSeparatorLabel
    extends EditorLabel
{
    @Override
    public void paint(Graphics g)
    {
        super.paint(g);
        SeparatorPainter.paint(this, g, getText());
    }

    /**
     * After each look-and-feel change, bold font and TitledBorder title colour are re-applied.
     */
    @Override
    public void updateUI()
    {
        super.updateUI();
        setFont(getFont().deriveFont(Font.BOLD));
        setForeground(UIManager.getColor("TitledBorder.titleColor"));
    }
}
