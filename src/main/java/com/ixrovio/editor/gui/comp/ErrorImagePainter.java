/*
 * Static helper that draws the alert icon for fields in error, with one image when the field has
 * focus and another when it does not. Each image is loaded lazily through the Toolkit on first use
 * and then kept in a static field; the getters are synchronized so concurrent first calls load it
 * once. getMargin returns the shared Insets object itself, so a change made by any caller affects
 * all of them.
 */
package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.gui.ImageUrls;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;

public class ErrorImagePainter {
    private static Image image_focus = null;

    private static Image image_nonFocus = null;

    private static Insets margin = new Insets(2, 4, 2, 4);

    public static void paintErrorImage(Graphics g, int x, int y,
            boolean hasFocus, ImageObserver observer) {
        if (g == null)
            return;
        // Wrapping the image in an ImageIcon waits for it to finish loading, so drawImage gets a
        // complete image instead of drawing nothing on first use.
        ImageIcon icon = new ImageIcon(hasFocus ? getFocusedImage()
                : getNonFocusedImage());
        g.drawImage(icon.getImage(), x, y, observer);
    }

    public static Dimension getSize() {
        // A fixed 16 by 16 size used for placement, independent of the loaded image's real size.
        return new Dimension(16, 16);
    }

    public static Insets getMargin() {
        return margin;
    }

    public synchronized static Image getFocusedImage() {
        if (image_focus == null)
            image_focus = Toolkit.getDefaultToolkit().getImage(
                    ImageUrls.ALERT_16_ALPHA);
        return image_focus;
    }

    public synchronized static Image getNonFocusedImage() {
        if (image_nonFocus == null)
            image_nonFocus = Toolkit.getDefaultToolkit().getImage(
                    ImageUrls.ALERT_16);
        return image_nonFocus;
    }
}
