/*
 * Describes EditorCheckBox to JavaBeans tools. It binds the IEditor and propertyName properties to
 * explicit accessors, pairs the class with its customizer, supplies one 32x32 colour icon, and
 * adds the BeanInfo of PropertyCheckBox, the superclass.
 */
package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EditorCheckBoxBeanInfo extends SimpleBeanInfo{
    private final static Class beanClass = com.ixrovio.editor.gui.EditorCheckBox.class;
    private final static Class customizerClass = com.ixrovio.editor.gui.customizer.EditorCheckBoxCustomizer.class;
    String iconColor16x16Filename;
    /**
     * Only the 32x32 colour icon has a file name; the other kinds resolve to null.
     */
    String iconColor32x32Filename = "images/EditorCheckBox32c.gif";
    String iconMono16x16Filename;
    String iconMono32x32Filename;

    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor result = new BeanDescriptor(beanClass, customizerClass);
        result.setValue("EXPLICIT_PROPERTY_CHANGE", Boolean.TRUE);
        return result;
    }

    /**
     * Both listed properties are preferred. A missing accessor raises IntrospectionException,
     * which is printed, and null is returned instead of the array.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor _IEditor = new PropertyDescriptor("IEditor", beanClass, "getIEditor", "setIEditor");
            _IEditor.setPreferred(true);
            PropertyDescriptor _propertyName = new PropertyDescriptor("propertyName", beanClass, "getPropertyName", "setPropertyName");
            _propertyName.setPreferred(true);

            PropertyDescriptor[] pds = new PropertyDescriptor[] {_IEditor,_propertyName};
            return pds;
        }
        catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    /**
     * For example, ICON_COLOR_32x32 loads "images/EditorCheckBox32c.gif" relative to this class.
     * ICON_MONO_16x16 returns null because its name is unset.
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
     * Adding the PropertyCheckBox BeanInfo lets its properties appear beside the two declared
     * here. If introspecting it fails, null is returned and nothing extra is added.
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
