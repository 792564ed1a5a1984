/*
 * Describes KTextField to bean tools. It exposes four properties, editable, icon, label and text,
 * each bound to its named accessor pair. Inherited JPanel properties come in through the
 * superclass BeanInfo. Icons load only for kinds whose filename field is non-null.
 */
package com.ixrovio.gui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class KTextFieldBeanInfo extends SimpleBeanInfo
{
    Class beanClass = com.ixrovio.gui.KTextField.class;
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;

    public KTextFieldBeanInfo()
    {
    }

    /**
     * If any accessor named here is missing, the IntrospectionException is printed and null is
     * returned, which tells the Introspector to analyse the class by reflection instead.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            PropertyDescriptor _editable = new PropertyDescriptor("editable", beanClass, "isEditable", "setEditable");
            PropertyDescriptor _icon = new PropertyDescriptor("icon", beanClass, "getIcon", "setIcon");
            PropertyDescriptor _label = new PropertyDescriptor("label", beanClass, "getLabel", "setLabel");
            PropertyDescriptor _text = new PropertyDescriptor("text", beanClass, "getText", "setText");
            PropertyDescriptor[] pds = new PropertyDescriptor[] { _editable, _icon, _label, _text };
            return pds;
        }
        catch (IntrospectionException ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    public Image getIcon(int iconKind)
    {
        // Any icon kind other than the four BeanInfo constants falls through to null.
        switch (iconKind)
        {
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

    public BeanInfo[] getAdditionalBeanInfo()
    {
        // Adds the superclass's BeanInfo so its properties appear alongside these four; if that
        // lookup fails, null is returned.
        Class superClazz = beanClass.getSuperclass();
        try
        {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superClazz);
            return new BeanInfo[] { superBeanInfo };
        }
        catch (IntrospectionException ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
}
