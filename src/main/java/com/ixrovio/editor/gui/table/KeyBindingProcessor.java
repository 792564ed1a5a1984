/*
 * Lets a wrapper call a component's key-binding handling from outside it.
 */
package com.ixrovio.editor.gui.table;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public interface KeyBindingProcessor {
    public boolean  processKeyBinding (KeyStroke ks, KeyEvent e,
            int condition, boolean pressed);
}
