/*
 * Describes EditorKTextField to JavaBeans tools. It supplies a bean descriptor that pairs the bean
 * with EditorKTextFieldCustomizer, three preferred read/write properties, optional icons, and the
 * superclass's BeanInfo for the Introspector to merge. Both Class objects are resolved once during
 * static initialisation through loadClass and kept in the cached static fields. No icon filename
 * is set in this class, so getIcon returns null for every kind unless the package-private fields
 * are assigned elsewhere.
 */
package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EditorKTextFieldBeanInfo extends SimpleBeanInfo
{

    /**
     * Static fields initialise in textual order, so the cache read here is still null and
     * loadClass runs. Naming it by its qualified name makes this forward reference legal. Giving
     * the cache fields initialisers of their own would overwrite the stored Class afterwards.
     */
    private static final Class beanClass = EditorKTextFieldBeanInfo.cachedEditorKTextFieldClass == null ? EditorKTextFieldBeanInfo.cachedEditorKTextFieldClass = loadClass("com.ixrovio.editor.gui.EditorKTextField") : EditorKTextFieldBeanInfo.cachedEditorKTextFieldClass;
    private static final Class customizerClass = EditorKTextFieldBeanInfo.cachedEditorKTextFieldCustomizerClass == null ? EditorKTextFieldBeanInfo.cachedEditorKTextFieldCustomizerClass = loadClass("com.ixrovio.editor.gui.customizer.EditorKTextFieldCustomizer") : EditorKTextFieldBeanInfo.cachedEditorKTextFieldCustomizerClass;
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;
    static Class cachedEditorKTextFieldClass;
    static Class cachedEditorKTextFieldCustomizerClass;

    public BeanDescriptor getBeanDescriptor()
    {
        BeanDescriptor result = new BeanDescriptor(beanClass, customizerClass);
        // Stores a named attribute on the descriptor, which tools can read back with getValue.
        result.setValue("EXPLICIT_PROPERTY_CHANGE", Boolean.TRUE);
        return result;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            // Each constructor checks that the named getter and setter exist on EditorKTextField
            // and throws IntrospectionException if not, which ends in the null return below. A
            // null array tells the Introspector to use its own reflection.
            PropertyDescriptor _IEditor = new PropertyDescriptor("IEditor", beanClass, "getIEditor", "setIEditor");
            _IEditor.setPreferred(true);
            PropertyDescriptor _propertyName = new PropertyDescriptor("propertyName", beanClass, "getPropertyName", "setPropertyName");
            _propertyName.setPreferred(true);
            PropertyDescriptor _imagePropertyName = new PropertyDescriptor("imagePropertyName", beanClass, "getImagePropertyName", "setImagePropertyName");
            _imagePropertyName.setPreferred(true);
            PropertyDescriptor pds[] = {
                _IEditor, _propertyName, _imagePropertyName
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
        // Kinds 1 to 4 are BeanInfo's ICON_COLOR_16x16, ICON_COLOR_32x32, ICON_MONO_16x16 and
        // ICON_MONO_32x32, and any other value falls through to null.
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
        // The superclass's BeanInfo lets the Introspector merge inherited properties with the
        // three declared above. A failure yields null, meaning no extra info.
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
            // A missing class surfaces as an Error with the ClassNotFoundException as its cause,
            // so static initialisation of this class fails.
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
    }
}
