/*
 * Describes EditorMenuBar to bean tools: it names a customizer class, exposes three preferred
 * properties and merges in the introspected properties of the bean's superclass. Both classes are
 * loaded by name when this class initializes.
 */
package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EditorMenuBarBeanInfo 
	extends SimpleBeanInfo
{
    /**
     * A class missing at load time becomes NoClassDefFoundError, so this BeanInfo class fails to
     * initialize.
     */
    private static final Class beanClass = loadClass("com.ixrovio.editor.gui.EditorMenuBar");
    private static final Class customizerClass = loadClass("com.ixrovio.editor.gui.customizer.EditorMenuBarCustomizer");
    
    /**
     * Icon resource names, null unless assigned; getIcon returns null for any kind whose name is
     * null.
     */
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;
    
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
            // Each descriptor maps a name to explicit getter and setter names; if an accessor is
            // missing on EditorMenuBar the constructor throws IntrospectionException.
            PropertyDescriptor _IEditor = new PropertyDescriptor ( "IEditor", beanClass, "getIEditor", "setIEditor" );
            _IEditor.setPreferred ( true );
            PropertyDescriptor _menuBarEditor = new PropertyDescriptor ( "menuBarEditor", beanClass, "getMenuBarEditor", "setMenuBarEditor" );
            _menuBarEditor.setPreferred ( true );
            PropertyDescriptor _propertyName = new PropertyDescriptor ( "propertyName", beanClass, "getPropertyName", "setPropertyName" );
            _propertyName.setPreferred ( true );
            PropertyDescriptor[] pds = new PropertyDescriptor[]
            {
                _IEditor,
                _menuBarEditor,
                _propertyName
            };
            return pds;
        }
        catch ( IntrospectionException ex )
        {
            ex.printStackTrace();
        }
        // Returning null after a failure makes the Introspector fall back to automatic analysis of
        // the bean's properties.
        return null;
    }
    
    public Image getIcon(int iconKind)
    {
        switch ( iconKind )
        {
            case BeanInfo.ICON_COLOR_16x16:
                // loadImage resolves the name as a resource relative to this BeanInfo class and
                // returns null when it is not found.
                return iconColor16x16Filename != null ? loadImage ( iconColor16x16Filename ) : null;
            
            case BeanInfo.ICON_COLOR_32x32:
                return iconColor32x32Filename != null ? loadImage ( iconColor32x32Filename ) : null;
            
            case BeanInfo.ICON_MONO_16x16:
                return iconMono16x16Filename != null ? loadImage ( iconMono16x16Filename ) : null;
            
            case BeanInfo.ICON_MONO_32x32:
                return iconMono32x32Filename != null ? loadImage ( iconMono32x32Filename ) : null;
            
            default:
                return null;
        }
    }
    
    public BeanInfo[] getAdditionalBeanInfo()
    {
        // For EditorMenuBar the superclass is JMenuBar, so its introspected properties are offered
        // besides the three declared here.
        Class superclass = beanClass.getSuperclass();
        try
        {
            BeanInfo superBeanInfo = Introspector.getBeanInfo ( superclass );
            return new BeanInfo[] { superBeanInfo };
        }
        catch ( IntrospectionException ex )
        {
            ex.printStackTrace();
        }
        return null;
    }


    static Class loadClass(String pClass)
    {
        try
        {
            return Class.forName(pClass);
        }
        catch(ClassNotFoundException e)
        {
            // initCause keeps the ClassNotFoundException as the cause; the cast holds because
            // initCause returns the throwable it was called on.
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
    }
}
