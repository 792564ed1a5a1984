/*
 * Describes EditorButton to JavaBeans tools through the Introspector. It pairs the class with its
 * customizer, exposes three named properties, supplies a 32x32 colour icon, and merges in the
 * superclass's BeanInfo.
 */
package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EditorButtonBeanInfo extends SimpleBeanInfo{
    private final static Class beanClass = com.ixrovio.editor.gui.EditorButton.class;
    private final static Class customizerClass = com.ixrovio.editor.gui.customizer.BasicOperationComponentCustomizer.class;
    /**
     * Only the 32x32 colour file is set. getIcon therefore yields null for the other three kinds.
     */
    String iconColor16x16Filename;
    String iconColor32x32Filename = "images/EditorButton32c.gif";
    String iconMono16x16Filename;
    String iconMono32x32Filename;

    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor result = new BeanDescriptor(beanClass, customizerClass);
        result.setValue("EXPLICIT_PROPERTY_CHANGE", Boolean.TRUE);
        return result;
    }

    /**
     * Property names are mapped to accessors explicitly, so "editor" binds to getIEditor and
     * setIEditor. If any accessor is not found, the exception is printed and null is returned, and
     * the Introspector then falls back to its own analysis.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor _editor = new PropertyDescriptor("editor", beanClass, "getIEditor", "setIEditor");
            // editor and operationName are flagged preferred for tools; autoExecute is not.
            _editor.setPreferred(true);
            PropertyDescriptor _autoExecute = new PropertyDescriptor("autoExecute", beanClass, "isAutoExecute", "setAutoExecute");
            PropertyDescriptor _operationName = new PropertyDescriptor("operationName", beanClass, "getOperationName", "setOperationName");
            _operationName.setPreferred(true);

            PropertyDescriptor[] pds = new PropertyDescriptor[] {_editor,_autoExecute,_operationName};
            return pds;
        } catch (IntrospectionException ex) {
        ex.printStackTrace();
        return null;
        }
    }

    /**
     * For example, ICON_COLOR_32x32 loads "images/EditorButton32c.gif" through loadImage, relative
     * to this class. ICON_COLOR_16x16 meets a null name and returns null, as does any unknown
     * kind.
     */
    public Image getIcon(int iconKind) {
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
            case BeanInfo.ICON_COLOR_32x32:
                return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
            case BeanInfo.ICON_MONO_16x16:
                return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
            case BeanInfo.ICON_MONO_32x32:
                return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
        }
        return null;
    }
    /**
     * The superclass is OperationButton, so its bean properties are offered alongside the three
     * listed here. If introspecting it fails, null is returned and no extra info is added.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        Class superclass = beanClass.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[] { superBeanInfo };
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
