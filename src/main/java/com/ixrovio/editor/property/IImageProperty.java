/*
 * String property whose text can be set, read as a URL, or loaded as an image.
 */
package com.ixrovio.editor.property;

public interface IImageProperty extends IStringProperty {
    void setURL(java.net.URL url);

    java.net.URL toURL();

    void initURL(java.net.URL url);

    java.awt.Image toImage();
}
