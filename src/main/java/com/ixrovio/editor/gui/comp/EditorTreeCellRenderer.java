/*
 * Renders tree nodes with the default renderer and then, for EditorTreeNode values in an
 * EditorTree whose definition names an image property, replaces the icon with that property's
 * image. Icons are cached per renderer instance, keyed by image URL, so an image is wrapped in an
 * ImageIcon once. Other trees and node types keep the default icon.
 */
package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.EditorTree;
import com.ixrovio.editor.gui.tree.EditorTreeDefinition;
import com.ixrovio.editor.gui.tree.EditorTreeNode;
import com.ixrovio.editor.property.IImageProperty;

import java.awt.Component;
import java.awt.Image;
import java.net.URL;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class EditorTreeCellRenderer extends DefaultTreeCellRenderer {
    /**
     * Entries are never removed. A URL whose image loads as null is stored with a null value,
     * which reads back as a miss, so the image is fetched again on the next render.
     */
    private HashMap iconCache = new HashMap();

    /**
     * Sets the icon from the node's image property, if one is defined.
     */
    public Component getTreeCellRendererComponent(JTree tree,
            Object value, boolean sel, boolean expanded, boolean leaf,
            int row, boolean hasFocus) {
        // Sets the default text, colours and icon first; the code below changes only the icon.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
                row, hasFocus);
        if (tree instanceof EditorTree
                && value instanceof EditorTreeNode) {
            EditorTree editorTree = (EditorTree) tree;
            EditorTreeDefinition def = editorTree
                    .getEditorTreeDefinition();
            EditorTreeNode edNode = (EditorTreeNode) value;

            
            String propName = def.getImagePropertyName();
            if (propName != null) {
                IEditor editor = edNode.getEditor();
                IImageProperty imageProperty = (IImageProperty) editor
                        .getProperty(propName);
                if (imageProperty != null && imageProperty.toString() != null) {
                    URL url = imageProperty.toURL();
                    // Images without a URL cannot be loaded, so they get no icon, and nothing is
                    // cached under the null key.
                    Icon icon = (Icon) iconCache.get(url);
                    if (icon == null) {
                        Image image = imageProperty.toImage();
                        icon = image == null ? null : new ImageIcon(image);
                        if (url != null) {
                            iconCache.put(url, icon);
                        }
                    }
                    // A null image sets a null icon, so such a node shows no icon rather than the
                    // default one.
                    setIcon(icon);
                }
            }
        }
        return this;
    }
}
