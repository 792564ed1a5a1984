package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.gui.ImageUrls;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;

/**
 * Paints the "not configured" image icon.
 */
public class NotConfiguredIconPainter {

    private static Image image = null;
    /**
     * The same Insets instance is returned to every caller, so changing it affects all of them.
     */
    private static Insets margin = new Insets(2,4,2,4);

    /**
     * Paint the image.
     * 
     * @param g
     *            Graphics instance.
     * @param hasFocus
     *            true if image is painted on a component that has the focus.
     * @param observer
     *            an object waiting for this image to be loaded
     */
    public static void paintImage(Graphics g, int x, int y, boolean hasFocus,
            ImageObserver observer)
    {
        // A null Graphics is ignored.
        if( g == null )
            return;
        // ImageIcon waits for the image to load, so drawImage gets a fully loaded image.
        ImageIcon icon = new ImageIcon(getImage());
        g.drawImage(icon.getImage(), x, y, observer);
    }

    /**
     * @return Returns the image's size.
     */
    public static Dimension getSize() {
        // Always 16x16, whatever size the loaded image has.
        return new Dimension(16, 16);
    }

    /**
     * @return the margin that is intended for the image.
     */
    public static Insets getMargin()
    {
        return margin;
    }

    /**
     * @return the image instance to be painted.
     */
    public synchronized static Image getImage()
    {
        // Loaded lazily and only once; synchronized so concurrent first calls share one Image.
        if (image == null) {
            image = Toolkit.getDefaultToolkit().getImage(ImageUrls.NOT_CONGIGURED);
        }
        return image;
    }

}
