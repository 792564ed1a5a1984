/*
 * Describes EditorMenuItem to bean tools, naming a customizer and three properties and adding the
 * introspected properties of the bean's superclass, OperationMenuItem. Both classes are loaded by
 * name when this class initializes.
 */
package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EditorMenuItemBeanInfo
	extends SimpleBeanInfo
{
    /**
     * A class missing at load time becomes NoClassDefFoundError, so this class fails to
     * initialize.
     */
    private static final Class beanClass = loadClass("com.ixrovio.editor.gui.EditorMenuItem");
    private static final Class customizerClass = loadClass("com.ixrovio.editor.gui.customizer.BasicOperationComponentCustomizer");
    
    /**
     * Icon resource names; any left null make getIcon return null for that kind.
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
            // The bean property is named editor here, though its accessors are getIEditor and
            // setIEditor.
            PropertyDescriptor _editor = new PropertyDescriptor ( "editor", beanClass, "getIEditor", "setIEditor" );
            _editor.setPreferred ( true );
            // autoExecute is not marked preferred; its accessors are not declared in
            // EditorMenuItem, so they must be inherited or the descriptor constructor throws.
            PropertyDescriptor _autoExecute = new PropertyDescriptor ( "autoExecute", beanClass, "isAutoExecute", "setAutoExecute" );
            PropertyDescriptor _operationName = new PropertyDescriptor ( "operationName", beanClass, "getOperationName", "setOperationName" );
            _operationName.setPreferred ( true );
            PropertyDescriptor[] pds = new PropertyDescriptor[]
            {
                _editor,
                _autoExecute,
                _operationName
            };
            return pds;
        }
        catch ( IntrospectionException ex )
        {
            ex.printStackTrace();
        }
        // Null after an IntrospectionException makes the Introspector analyse the bean
        // automatically instead.
        return null;
    }
    
    public Image getIcon(int iconKind)
    {
        switch ( iconKind )
        {
            case BeanInfo.ICON_COLOR_16x16:
                // loadImage looks the name up relative to this class and yields null when absent.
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
        // getSuperclass gives OperationMenuItem, whose introspected properties are added to those
        // declared here.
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
            // Keeps the ClassNotFoundException as cause; initCause returns the same throwable, so
            // the cast holds.
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
    }
}
