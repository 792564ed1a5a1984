/*
 * Wraps a main component in a transparent BorderLayout panel, passes focus gained by the panel on
 * to that component, and offers it key bindings the panel did not consume.
 */
package com.ixrovio.editor.gui.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class ComponentWrapperPanel extends JPanel {
    private Component mainComponent;

    public ComponentWrapperPanel() {
        super(new BorderLayout());

        addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    // Before setMainComponent is called, the panel simply keeps the focus.
                    if (mainComponent != null) {
                        mainComponent.requestFocus();
                    }
                }
            });

        setOpaque(false);
    }


    public void select() {
        if (mainComponent instanceof JTextField) {
            ((JTextField)mainComponent).selectAll();
        }
    }

    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e,
            int condition, boolean pressed) {
        boolean result = super.processKeyBinding(ks, e, condition, pressed);

        // The panel's own bindings win; the main component is asked only when they return false.
        if (!result) {
            if (      mainComponent != null
                      && (mainComponent instanceof KeyBindingProcessor)) {
                // The cast is needed because JComponent.processKeyBinding is protected and cannot
                // be called on another component.
                result = ((KeyBindingProcessor) mainComponent).processKeyBinding(ks, e, condition, pressed);
            }
        }

        return result;
    }

    /**
     * Only records the reference; the caller must still add the component to the panel.
     */
    public void setMainComponent(Component mainComponent) {
        this.mainComponent = mainComponent;
    }

}
