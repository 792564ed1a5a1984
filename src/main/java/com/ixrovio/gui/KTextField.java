/*
 * Places a label to the left of a text field in one panel and moves the field's border onto the
 * panel, so the pair reads as a single input. While focused, the field also shows its original
 * border; otherwise it shows an empty border with the same insets. Pressing the label focuses the
 * field. Background colours are mirrored in both directions, with equality checks that stop the
 * two setters calling each other forever.
 */
package com.ixrovio.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventListener;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class KTextField extends JPanel
{
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel jLabel1 = new JLabel();
    MyTextField jTextField1 = new MyTextField();

    FocusListener focusListenerONE = new FocusListener() {
        public void focusGained(FocusEvent e) {
            jTextField1.setBorder(normal);
        }
        public void focusLost(FocusEvent e) {
            jTextField1.setBorder(empty);
        }
    };
    Border normal;
    Border empty;

    public KTextField()
    {
        // move focusListener to be first
        EventListener[] listeners = jTextField1.getListeners(FocusListener.class);
        // Removes every existing focus listener and re-adds them after focusListenerONE, so the
        // border swap runs before them on each focus change.
        for (int i=0; i<listeners.length; i++)
            jTextField1.removeFocusListener((FocusListener)listeners[i]);
        jTextField1.addFocusListener(focusListenerONE);
        for (int i=0; i<listeners.length; i++)
            jTextField1.addFocusListener((FocusListener)listeners[i]);

        // Forwarding is turned on only here, so any background the field sets on itself while it
        // is being constructed does not reach the panel.
        jTextField1.forwardBackground = true;

        try
        {
            jbInit();
            normal = jTextField1.getBorder();
            // The empty border has the same insets as the real one, so the text does not shift
            // when the two borders are swapped.
            empty = new EmptyBorder(normal.getBorderInsets(jTextField1));
            jTextField1.setBorder(empty);
            // The panel wears the original border, framing the label and the field together.
            setBorder(normal);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void setOpaque(boolean newOpaque)
    {
        super.setOpaque(newOpaque);
        if (getJTextField() != null)
            getJTextField().setOpaque(newOpaque);
        if (getJLabel() != null)
            jLabel1.setOpaque(newOpaque);
    }

    protected JLabel getJLabel()
    {
        return jLabel1;
    }

    protected JTextField getJTextField()
    {
        return jTextField1;
    }

    void jbInit() throws Exception{
        jLabel1.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                jLabel1_mousePressed(e);
            }
        });
        this.setLayout(borderLayout1);
        setBackground(UIManager.getColor("TextField.background"));
        this.add(jLabel1, BorderLayout.WEST);
        this.add(jTextField1, BorderLayout.CENTER);
    }

    public void setBackground(Color bg)
    {
        super.setBackground(bg);
        // The field is still null while the JPanel constructor sets the first background.
        if (jTextField1 == null)
            return;
        // Copies bg to the field when it differs, or when the field has no colour and bg is not
        // null; if both are null, nothing is copied.
        if (jTextField1.getBackground() != null && !jTextField1.getBackground().equals(bg) || jTextField1.getBackground() == null && bg != null)
            jTextField1.setBackground(bg);
    }

    public void setEditable(boolean isEditable)
    {
        jTextField1.setEditable(isEditable);
    }

    public boolean isEditable()
    {
        return jTextField1.isEditable();
    }

    public void setIcon(Icon icon)
    {
        jLabel1.setIcon(icon);
    }

    public Icon getIcon()
    {
        return jLabel1.getIcon();
    }

    public void setLabel(String label)
    {
        jLabel1.setText(label);
    }

    public String getLabel()
    {
        return jLabel1.getText();
    }

    public void setText(String text)
    {
        jTextField1.setText(text);
    }

    public String getText()
    {
        return jTextField1.getText();
    }

    void jLabel1_mousePressed(MouseEvent e)
    {
        // Focusing the field fires focusListenerONE, so a click on the label also restores the
        // field's border.
        jTextField1.requestFocus();
    }

    class MyTextField extends JTextField
    {
        public boolean forwardBackground = false;
        /**
         * Forwards bg to the panel unless bg is null and the panel has no colour of its own, or
         * the panel already shows bg.
         */
        public void setBackground(Color bg)
        {
            super.setBackground(bg);
            if (!forwardBackground)
                return;
            // forward the background to the surrounding panel
            if (!KTextField.this.isBackgroundSet() && bg == null)
                return;
            if (KTextField.this.getBackground().equals(bg))
                return;
            KTextField.this.setBackground(bg);
        }
    }
}
