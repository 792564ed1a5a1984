/*
 * A text field for editing table cells that selects all its text on the first mouse release only,
 * and calls an empty hook when Tab is pressed without Shift. It exposes processKeyBinding publicly
 * through KeyBindingProcessor, so a wrapping panel can pass it key bindings the panel did not
 * handle.
 */
package com.ixrovio.editor.gui.table;

import com.ixrovio.editor.gui.EditorTextField;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.KeyStroke;

public class CellEditorTextField extends EditorTextField 
        implements KeyBindingProcessor {

    /**
     * Starts true and is cleared after the first release, so later clicks place the caret instead
     * of reselecting everything.
     */
    boolean selectAllOnMouseReleased;

    public CellEditorTextField() {
        selectAllOnMouseReleased  = true;

        setSelectAll(false);

        addMouseListener(new MouseAdapter () {
            public void mouseReleased(MouseEvent e) {
                if (selectAllOnMouseReleased) {
                    selectAll ();

                    selectAllOnMouseReleased = false;
                }
            }
        });

        addKeyListener(new KeyAdapter () {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_TAB && !e.isShiftDown()) {
                    // Shift+Tab is left out, so only forward tabbing reaches the hook.
                    onTabKeyPressed ();
                }
            }
        });
    }


    public boolean processKeyBinding(KeyStroke ks, KeyEvent e,
            int condition, boolean pressed) {
        return super.processKeyBinding(ks, e, condition, pressed);
    }

    public boolean isManagingFocus() {
        return true;
    }

    /**
     * Does nothing here; subclasses override it to react to Tab.
     */
    protected void onTabKeyPressed () {
    }
}
