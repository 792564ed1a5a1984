/*
 * Describes EditorListPanel to JavaBeans tools with two preferred properties, collectionEditor and
 * editorPanelFactory, plus optional icons and the superclass's BeanInfo for merging. No bean
 * descriptor is supplied, so SimpleBeanInfo's null result leaves the Introspector to build a
 * default one.
 */
package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EditorListPanelBeanInfo extends SimpleBeanInfo
{

    /**
     * Assigned per instance by the constructor, while the looked-up Class is kept in the shared
     * static cache, so later constructions skip loadClass.
     */
    Class beanClass;
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;
    static Class cachedEditorListPanelClass;
    
    public EditorListPanelBeanInfo()
    {
        beanClass = EditorListPanelBeanInfo.cachedEditorListPanelClass == null ? EditorListPanelBeanInfo.cachedEditorListPanelClass = loadClass("com.ixrovio.editor.gui.EditorListPanel") : EditorListPanelBeanInfo.cachedEditorListPanelClass;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            // A missing accessor on EditorListPanel throws IntrospectionException and yields null,
            // leaving property discovery to the Introspector.
            PropertyDescriptor _collectionEditor = new PropertyDescriptor("collectionEditor", beanClass, "getCollectionEditor", "setCollectionEditor");
            _collectionEditor.setPreferred(true);
            PropertyDescriptor _editorPanelFactory = new PropertyDescriptor("editorPanelFactory", beanClass, "getEditorPanelFactory", "setEditorPanelFactory");
            _editorPanelFactory.setPreferred(true);
            PropertyDescriptor pds[] = {
                _collectionEditor, _editorPanelFactory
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
        // No icon filename is set in this class, so each kind, and any value outside 1 to 4,
        // returns null unless the package-private fields are assigned elsewhere.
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
        // The superclass is JPanel, so its BeanInfo adds the inherited properties to the two
        // declared here.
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
            // ClassNotFoundException becomes NoClassDefFoundError, an Error, so a missing
            // EditorListPanel makes the constructor throw rather than leave beanClass null.
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
    }
}
