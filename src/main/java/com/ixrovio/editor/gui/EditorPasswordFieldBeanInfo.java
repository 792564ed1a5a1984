/*
 * Supplies JavaBeans metadata for EditorPasswordField: a bean descriptor naming a customizer
 * class, the IEditor and propertyName properties marked preferred, the superclass's BeanInfo as
 * additional info, and icons from optional filenames. Both Class objects are resolved by name once
 * through static caches.
 */
package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EditorPasswordFieldBeanInfo extends SimpleBeanInfo {

    /**
     * The cache fields are declared later without an initializer, so the value stored here during
     * static initialization is not overwritten when their declarations are reached.
     */
    private final static Class beanClass = EditorPasswordFieldBeanInfo.editorPasswordFieldClassCache==null? EditorPasswordFieldBeanInfo.editorPasswordFieldClassCache=classForName("com.ixrovio.editor.gui.EditorPasswordField") : EditorPasswordFieldBeanInfo.editorPasswordFieldClassCache;
    /**
     * Loaded the same way; a missing customizer class makes this class's static initialization
     * fail with NoClassDefFoundError.
     */
    private final static Class customizerClass = EditorPasswordFieldBeanInfo.basicPropertyComponentCustomizerClassCache==null? EditorPasswordFieldBeanInfo.basicPropertyComponentCustomizerClassCache=classForName("com.ixrovio.editor.gui.customizer.BasicPropertyComponentCustomizer") : EditorPasswordFieldBeanInfo.basicPropertyComponentCustomizerClassCache;

    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;


    /**
     * Pairs the bean with its customizer and sets the EXPLICIT_PROPERTY_CHANGE attribute to TRUE
     * for tools that read it.
     */
    public BeanDescriptor getBeanDescriptor() {
	BeanDescriptor result = new BeanDescriptor(beanClass, customizerClass);
	result.setValue("EXPLICIT_PROPERTY_CHANGE",Boolean.TRUE);
	return result;
    }

    /**
     * Only the editor and property-name pair is described, which together select the bound string
     * property. Returning null on IntrospectionException lets the Introspector reflect on the
     * class on its own.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    PropertyDescriptor _IEditor = new PropertyDescriptor ( "IEditor", beanClass, "getIEditor", "setIEditor" );
	    _IEditor.setPreferred ( true );
	    PropertyDescriptor _propertyName = new PropertyDescriptor ( "propertyName", beanClass, "getPropertyName", "setPropertyName" );
	    _propertyName.setPreferred ( true );

	    PropertyDescriptor[] pds = new PropertyDescriptor[] { _IEditor, _propertyName };
	    return pds;
	} catch (IntrospectionException ex) {
	    ex.printStackTrace();
	    return null;
	}
    }

    public java.awt.Image getIcon(int iconKind) {
	switch ( iconKind ) {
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
     * Adds the BeanInfo of PropertyPasswordField, the direct superclass, so that inherited
     * properties stay visible next to the two declared here.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
	Class superclass = beanClass.getSuperclass();
	try {
	    BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
	    BeanInfo[] bis = new BeanInfo[1];
	    bis[0]=superBeanInfo;
	    return bis;
	} catch (IntrospectionException ex) {
	    ex.printStackTrace();
	    return null;
	}
    }
    // cached class lookup
    static Class editorPasswordFieldClassCache;
    static Class basicPropertyComponentCustomizerClassCache;
    /**
     * Wraps ClassNotFoundException as the cause of a NoClassDefFoundError, an unchecked error that
     * can be thrown from field initializers.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
	}
    }

}
