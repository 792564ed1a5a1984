/*
 * Provides JavaBeans metadata for EditorPopupMenuFactory: a descriptor that ties it to its
 * customizer class, the IEditor and propertyName properties marked preferred, the superclass's
 * BeanInfo, and a 32x32 color icon. Class objects come from name lookups cached in static fields.
 */
package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EditorPopupMenuFactoryBeanInfo extends SimpleBeanInfo {

	/**
	 * The cache field has no initializer, so the Class stored here while static initialization
	 * runs stays in place when its declaration is reached further down.
	 */
	private final static Class beanClass = EditorPopupMenuFactoryBeanInfo.editorPopupMenuFactoryClassCache==null? EditorPopupMenuFactoryBeanInfo.editorPopupMenuFactoryClassCache=classForName("com.ixrovio.editor.gui.EditorPopupMenuFactory") : EditorPopupMenuFactoryBeanInfo.editorPopupMenuFactoryClassCache;
	private final static Class customizerClass = EditorPopupMenuFactoryBeanInfo.editorPopupMenuFactoryCustomizerClassCache==null? EditorPopupMenuFactoryBeanInfo.editorPopupMenuFactoryCustomizerClassCache=classForName("com.ixrovio.editor.gui.customizer.EditorPopupMenuFactoryCustomizer") : EditorPopupMenuFactoryBeanInfo.editorPopupMenuFactoryCustomizerClassCache;

	String iconColor16x16Filename;
	/**
	 * This is the only filename given. loadImage resolves it as a resource relative to this
	 * BeanInfo class, and each other icon kind returns null while its field stays null.
	 */
	String iconColor32x32Filename = "images/EditorTextField32c.gif";
	String iconMono16x16Filename;
	String iconMono32x32Filename;


	/**
	 * Attaches the customizer so that tools can open it for this bean, and records
	 * EXPLICIT_PROPERTY_CHANGE as TRUE on the descriptor.
	 */
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor result = new BeanDescriptor(beanClass, customizerClass);
			  result.setValue("EXPLICIT_PROPERTY_CHANGE",Boolean.TRUE);
		return result;
	}

	/**
	 * Describes only the editor and property name that pick the watched editor property. Returning
	 * null after an IntrospectionException means the Introspector analyses the class itself.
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
	 * EditorPopupMenuFactory extends no class, so this supplies the BeanInfo of Object.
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
  static Class editorPopupMenuFactoryClassCache;
  static Class editorPopupMenuFactoryCustomizerClassCache;
  /**
   * Turns a missing class into NoClassDefFoundError with the original exception as its cause, so
   * it can be thrown from static initializers.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }

}
