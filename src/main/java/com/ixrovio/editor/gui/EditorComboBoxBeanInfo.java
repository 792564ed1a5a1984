/*
 * Describes EditorComboBox to JavaBeans tools: the bean and its customizer class, three preferred
 * properties, one icon and the superclass's bean info. Both classes are looked up by name while
 * this class is initialized and kept in static caches.
 */
package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for EditorComboBox.
 */
public class EditorComboBoxBeanInfo extends SimpleBeanInfo
{
    /**
     * Static fields initialize in source order, and the caches declared below have no initializer,
     * so they are still null here and each class loads once. A missing class makes initialization
     * of this BeanInfo fail.
     */
    private static final Class beanClass = (EditorComboBoxBeanInfo.editorComboBoxClassCache == null) ? (EditorComboBoxBeanInfo.editorComboBoxClassCache = loadClass("com.ixrovio.editor.gui.EditorComboBox"))
            : EditorComboBoxBeanInfo.editorComboBoxClassCache;
    private static final Class customizerClass = (EditorComboBoxBeanInfo.customizerClassCache == null) ? (EditorComboBoxBeanInfo.customizerClassCache = loadClass("com.ixrovio.editor.gui.customizer.EditorComboBoxCustomizer"))
            : EditorComboBoxBeanInfo.customizerClassCache;


    /**
     * Each call builds a new descriptor that pairs the bean with its customizer and sets the
     * EXPLICIT_PROPERTY_CHANGE attribute to true.
     */
    @Override
    public BeanDescriptor getBeanDescriptor()
    {
        BeanDescriptor result = new BeanDescriptor(beanClass, customizerClass);
        result.setValue("EXPLICIT_PROPERTY_CHANGE", Boolean.TRUE);
        return result;
    }

    /**
     * Exposes only the binding and sizing properties, all preferred. If a getter or setter name
     * doesn't match EditorComboBox, the IntrospectionException is printed and null is returned,
     * which lets the Introspector fall back to reflection.
     */
    @Override
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            PropertyDescriptor _IEditor = new PropertyDescriptor("IEditor", beanClass, "getIEditor", "setIEditor");
            _IEditor.setPreferred(true);
            PropertyDescriptor _propertyName = new PropertyDescriptor("propertyName", beanClass, "getPropertyName", "setPropertyName");
            _propertyName.setPreferred(true);
            PropertyDescriptor _sizeStrategy = new PropertyDescriptor("sizeStrategy", beanClass, "getSizeStrategy", "setSizeStrategy");
            _sizeStrategy.setPreferred(true);

            PropertyDescriptor[] pds = new PropertyDescriptor[] {
                    _IEditor,
                    _sizeStrategy,
                    _propertyName
            };
            return pds;
        }
        catch (IntrospectionException ex)
        {
            ex.printStackTrace();
            // should not occur
            return null;
        }

    }

    /**
     * Only the 32x32 colour icon has a file, so the other kinds give null.
     */
    String iconColor16x16Filename;
    String iconColor32x32Filename = "images/EditorComboBox32c.gif";
    String iconMono16x16Filename;
    String iconMono32x32Filename;

    /**
     * loadImage resolves the file name relative to this class; an unknown kind also gives null.
     */
    @Override
    public Image getIcon(int iconKind)
    {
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

        default:
            return null;
        }
    }

    /**
     * Supplies the superclass's bean info so that the Introspector can merge inherited properties
     * into this description; on failure it prints the error and returns null.
     */
    @Override
    public BeanInfo[] getAdditionalBeanInfo()
    {
        Class superclass = beanClass.getSuperclass();
        try
        {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[] {
                    superBeanInfo
            };
        }
        catch (IntrospectionException ex)
        {
            ex.printStackTrace();
            // should not happen
            return null;
        }
    }

    /*
     * Loads a class by name, turning a missing class into a NoClassDefFoundError.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // initCause returns Throwable, hence the cast back for the throw; the
            // ClassNotFoundException stays as the cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /** Caches for the classes loaded by loadClass. */
    static Class editorComboBoxClassCache;
    static Class customizerClassCache;
}
