/*
 * Keeps a URL as the string of a StringProperty. A null URL is stored as empty text, and toURL
 * reparses the text, turning any failure into null. Validation rejects non-null text that does not
 * form a URL, and toImage hands the URL to the AWT toolkit.
 */
package com.ixrovio.editor.property;

import com.ixrovio.editor.ValidationState;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

public class ImageProperty extends StringProperty implements IImageProperty {
    public ImageProperty(String name) {
        super(name);
    }

    public void setURL(URL url) {
        if (url == null) {
            setString("");
        } else {
            setString(url.toString());
        }
    }

    public URL toURL() {
        if (toString() == null)
            return null;

        // Any throwable, including a malformed URL, yields null instead of propagating.
        try {
            return new URL(getString());
        } catch (Throwable ex) {
            return null;
        }
    }

    public void initURL(URL url) {
        if (url == null) {
            initString("");
        } else {
            initString(url.toString());
        }
    }

    public ValidationState validate() {
        ValidationState validationState = super.validate();
        if (validationState != null) {
            return validationState;
        }

        // toURL gives null for text that is not a URL.
        if (toString() == null || toURL() != null) {
            return null;
        }
        return new ValidationState("Property value must be a URL");
    }

    public Image toImage() {
        if (toString() == null) {
            return null;
        }

        // Any throwable raised while asking the toolkit for the image also yields null.
        try {
            return Toolkit.getDefaultToolkit().getImage(toURL());
        } catch (Throwable ex) {
            return null;
        }
    }
}
