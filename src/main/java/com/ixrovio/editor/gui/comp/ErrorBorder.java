/*
 * Lowered bevel border in orange tones for marking fields in error; the four-argument constructor
 * keeps the lowered type but takes custom colours.
 */
package com.ixrovio.editor.gui.comp;

import java.awt.Color;

import javax.swing.border.BevelBorder;

public class ErrorBorder extends BevelBorder {
    private static final int type = BevelBorder.LOWERED;

    // Error : Orange Bevel
    public static final Color shadowInner = new Color(238, 129, 0);

    public static final Color highlightOuter = new Color(238, 205, 164);

    public static final Color shadowOuter = new Color(119, 46, 0);

    public static final Color highlightInner = new Color(238, 153, 51);

    public ErrorBorder() {
        // BevelBorder expects the colours in the order highlight outer, highlight inner, shadow
        // outer, shadow inner, which differs from the order of the constants above.
        super(type, highlightOuter, highlightInner, shadowOuter, shadowInner);
    }

    public ErrorBorder(Color highlightOuter, Color highlightInner,
            Color shadowOuter, Color shadowInner) {
        super(type, highlightOuter, highlightInner, shadowOuter, shadowInner);
    }

}
