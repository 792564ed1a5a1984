/*
 * Describes EditorLabel to JavaBeans tools. It supplies a bean descriptor pairing the bean with
 * BasicPropertyComponentCustomizer, the preferred IEditor and propertyName properties, a colour
 * 32x32 icon, and the superclass's BeanInfo for the Introspector to merge. Both Class objects are
 * resolved once at static initialisation through loadClass and held in the cached static fields.
 */
package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EditorLabelBeanInfo extends SimpleBeanInfo
{

    /**
     * The qualified name makes this forward reference legal. Because static fields initialise in
     * order, the cache is still null here, and it must keep no initialiser of its own or that
     * would reset it after this line.
     */
    private static final Class beanClass = EditorLabelBeanInfo.cachedEditorLabelClass == null ? EditorLabelBeanInfo.cachedEditorLabelClass = loadClass("com.ixrovio.editor.gui.EditorLabel") : EditorLabelBeanInfo.cachedEditorLabelClass;
    private static final Class customizerClass = EditorLabelBeanInfo.cachedBasicPropertyComponentCustomizerClass == null ? EditorLabelBeanInfo.cachedBasicPropertyComponentCustomizerClass = loadClass("com.ixrovio.editor.gui.customizer.BasicPropertyComponentCustomizer") : EditorLabelBeanInfo.cachedBasicPropertyComponentCustomizerClass;
    String iconColor16x16Filename;
    /**
     * This is the only icon set here, so getIcon returns an image for kind 2 (colour 32x32) and
     * null for kinds 1, 3, 4 or any other value. loadImage finds the path as a resource relative
     * to this class.
     */
    String iconColor32x32Filename = "images/EditorLabel32c.gif";
    String iconMono16x16Filename;
    String iconMono32x32Filename;
    static Class cachedEditorLabelClass;
    static Class cachedBasicPropertyComponentCustomizerClass;

    public BeanDescriptor getBeanDescriptor()
    {
        BeanDescriptor result = new BeanDescriptor(beanClass, customizerClass);
        result.setValue("EXPLICIT_PROPERTY_CHANGE", Boolean.TRUE);
        return result;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            // If EditorLabel lacks either accessor, the constructor throws IntrospectionException
            // and the method returns null, so the Introspector analyses the class itself.
            PropertyDescriptor _ieditor = new PropertyDescriptor("IEditor", beanClass, "getIEditor", "setIEditor");
            _ieditor.setPreferred(true);
            PropertyDescriptor _propertyName = new PropertyDescriptor("propertyName", beanClass, "getPropertyName", "setPropertyName");
            _propertyName.setPreferred(true);
            PropertyDescriptor pds[] = {
                _ieditor, _propertyName
            };
            return pds;
        }
        catch(IntrospectionException ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    public Image getIcon(int iconKind)
    {
        switch(iconKind)
        {
        case 1:
            return iconColor16x16Filename == null ? null : loadImage(iconColor16x16Filename);

        case 2:
            return iconColor32x32Filename == null ? null : loadImage(iconColor32x32Filename);

        case 3:
            return iconMono16x16Filename == null ? null : loadImage(iconMono16x16Filename);

        case 4:
            return iconMono32x32Filename == null ? null : loadImage(iconMono32x32Filename);
        }
        return null;
    }

    public BeanInfo[] getAdditionalBeanInfo()
    {
        // The superclass's info lets inherited properties appear alongside the two declared here.
        Class superclass = beanClass.getSuperclass();
        try
        {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return (new BeanInfo[] {
                superBeanInfo
            });
        }
        catch(IntrospectionException ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    static  Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
    }
}
