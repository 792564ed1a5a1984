/*
 * Describes EditorListTabbedPane2 to JavaBeans tools. It supplies the bean and customizer classes,
 * five properties, optional icons, and the bean info of the superclass to merge in. Both classes
 * are loaded by name through loadClass and kept in static caches, so each lookup runs once.
 */
package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EditorListTabbedPane2BeanInfo extends SimpleBeanInfo {
	/**
	 * Although this is an instance field, the static cache means Class.forName runs only for the
	 * first instance.
	 */
	private Class beanClass =
		cachedEditorListTabbedPane2Class == null
		? cachedEditorListTabbedPane2Class = loadClass("com.ixrovio.editor.gui.EditorListTabbedPane2")
		: cachedEditorListTabbedPane2Class;
	private static final Class customizerClass =
		EditorListTabbedPane2BeanInfo.cachedCustomizerClass == null
		? EditorListTabbedPane2BeanInfo.cachedCustomizerClass = loadClass("com.ixrovio.editor.gui.customizer.EditorListTabbedPane2Customizer")
		: EditorListTabbedPane2BeanInfo.cachedCustomizerClass;

	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor result = new BeanDescriptor(beanClass, customizerClass);
		// Stored on the descriptor as a named attribute for tools that look it up.
		result.setValue("EXPLICIT_PROPERTY_CHANGE", Boolean.TRUE);
		return result;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {

			PropertyDescriptor _collectionEditor = new PropertyDescriptor("collectionEditor", beanClass, "getCollectionEditor", "setCollectionEditor" );
			_collectionEditor.setPreferred(true);

			PropertyDescriptor _editorPanelFactory = new PropertyDescriptor("editorPanelFactory", beanClass, "getEditorPanelFactory", "setEditorPanelFactory" );
			_editorPanelFactory.setPreferred(true);

			// The null read method makes showPopup write-only, since the component has no getter
			// for it.
			PropertyDescriptor _showPopup = new PropertyDescriptor("showPopup", beanClass, null, "setShowPopup" );
			_showPopup.setPreferred(true);

			PropertyDescriptor _tabHeaderPropertyName = new PropertyDescriptor("tabHeaderPropertyName", beanClass, "getTabHeaderPropertyName", "setTabHeaderPropertyName" );
			_tabHeaderPropertyName.setPreferred(true);

			// Also write-only, and the only property here not marked preferred.
			PropertyDescriptor _tabPlacement = new PropertyDescriptor("tabPlacement", beanClass, null, "setTabPlacement" );

			PropertyDescriptor[] pds = new PropertyDescriptor[] {
				_collectionEditor,
				_editorPanelFactory,
				_showPopup,
				_tabHeaderPropertyName,
				_tabPlacement,
			};
			return pds;
		}
		catch(IntrospectionException ex) {
			// Returning null tells the Introspector to fall back to reflection for the properties.
			ex.printStackTrace();
			return null;
		}
	}
   
	private String iconColor16x16Filename;
	private String iconColor32x32Filename;
	private String iconMono16x16Filename;
	private String iconMono32x32Filename;

	

	public Image getIcon(int iconKind) {
		switch (iconKind) {
			case BeanInfo.ICON_COLOR_16x16:
				// Null is returned both for a kind without a filename and for any kind outside the
				// four cases.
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

	public BeanInfo[] getAdditionalBeanInfo() {
		Class superclass = beanClass.getSuperclass();
		try {
			// Merges in the bean info of JPanel, the component's superclass, so inherited
			// properties appear next to the listed ones.
			BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
			return new BeanInfo[]{superBeanInfo};
		}
		catch(IntrospectionException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/*
	 * Method to easily load (cache) classes...
	 */
	static Class cachedEditorListTabbedPane2Class;
	static Class cachedCustomizerClass;
	
	static Class loadClass( String className ) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns a missing class into NoClassDefFoundError, keeping the ClassNotFoundException
			// as its cause, so the initializer that loads it fails.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}


}
