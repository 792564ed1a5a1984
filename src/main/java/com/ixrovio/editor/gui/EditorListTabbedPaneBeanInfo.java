/*
 * Describes EditorListTabbedPane to JavaBeans tools. It supplies bean and customizer classes and
 * five preferred properties: the editor and property name binding, the collection editor, the tab
 * header name and the panel factory. It also offers optional icons and the superclass's bean info.
 * Both classes are resolved by name once and kept in static caches.
 */
package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EditorListTabbedPaneBeanInfo extends SimpleBeanInfo {
	/**
	 * Static final, so the lookup happens once, when this class is initialised.
	 */
	private static final Class beanClass =
		EditorListTabbedPaneBeanInfo.cachedEditorListTabbedPaneClass == null
		? EditorListTabbedPaneBeanInfo.cachedEditorListTabbedPaneClass = loadClass("com.ixrovio.editor.gui.EditorListTabbedPane")
		: EditorListTabbedPaneBeanInfo.cachedEditorListTabbedPaneClass;
	private static final Class customizerClass =
		EditorListTabbedPaneBeanInfo.cachedCustomizerClass == null
		? EditorListTabbedPaneBeanInfo.cachedCustomizerClass = loadClass("com.ixrovio.editor.gui.customizer.EditorListTabbedPaneCustomizer")
		: EditorListTabbedPaneBeanInfo.cachedCustomizerClass;

	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor result = new BeanDescriptor(beanClass, customizerClass);
		// Stored on the descriptor as a named attribute for tools that look it up.
		result.setValue("EXPLICIT_PROPERTY_CHANGE", Boolean.TRUE);
		return result;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {

			PropertyDescriptor _IEditor = new PropertyDescriptor("IEditor", beanClass, "getIEditor", "setIEditor" );
			_IEditor.setPreferred(true);

			// Exposed under the name IMutableCollectionEditor, although the accessors are
			// getCollectionEditor and setCollectionEditor.
			PropertyDescriptor _IListEditor = new PropertyDescriptor("IMutableCollectionEditor", beanClass,"getCollectionEditor", "setCollectionEditor" );
			_IListEditor.setPreferred(true);

			PropertyDescriptor _propertyName = new PropertyDescriptor("propertyName", beanClass, "getPropertyName", "setPropertyName" );
			_propertyName.setPreferred(true);

			PropertyDescriptor _tabHeaderPropertyName = new PropertyDescriptor("tabHeaderPropertyName", beanClass,"getTabHeaderPropertyName", "setTabHeaderPropertyName" );
			_tabHeaderPropertyName.setPreferred(true);

			PropertyDescriptor _IEditorPanelFactory = new PropertyDescriptor("editorPanelFactory", beanClass, "getEditorPanelFactory", "setEditorPanelFactory" );
			_IEditorPanelFactory.setPreferred(true);
			// Only tabHeaderPropertyName and editorPanelFactory get display names, descriptions
			// and the bound flag, so tools expect property change events from these two alone.
			_tabHeaderPropertyName.setDisplayName("tabHeaderPropertyName");
			_tabHeaderPropertyName.setShortDescription("tabHeaderPropertyName");
			_tabHeaderPropertyName.setBound(true);

			_IEditorPanelFactory.setDisplayName("IEditorPanelFactory");
			_IEditorPanelFactory.setShortDescription("IEditorPanelFactory");
			_IEditorPanelFactory.setBound(true);

			PropertyDescriptor[] pds = new PropertyDescriptor[] {
				_IEditor,
				_IListEditor,
				_propertyName,
				_tabHeaderPropertyName,
				_IEditorPanelFactory,
			};
			return pds;
		}
		catch(IntrospectionException ex) {
			// Returning null lets the Introspector derive the properties by reflection instead.
			ex.printStackTrace();
			return null;
		}
	}
   
	/**
	 * Package-private, so other classes in this package can set the icon files; a null entry
	 * yields no icon.
	 */
	String iconColor16x16Filename;
	String iconColor32x32Filename;
	String iconMono16x16Filename;
	String iconMono32x32Filename;

	

	public Image getIcon(int iconKind) {
		switch (iconKind) {
			case BeanInfo.ICON_COLOR_16x16:
				return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
			case BeanInfo.ICON_COLOR_32x32:
				return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
			case BeanInfo.ICON_MONO_16x16:
				return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
			case BeanInfo.ICON_MONO_32x32:
				return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
		}
		// Unknown icon kinds fall through to null.
		return null;
	}

	public BeanInfo[] getAdditionalBeanInfo() {
		// The bean info of the described class's superclass is returned as additional info, so
		// inherited properties are merged in.
		Class superclass = beanClass.getSuperclass();
		try {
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
	static Class cachedEditorListTabbedPaneClass;
	static Class cachedCustomizerClass;
	
	static Class loadClass( String className ) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Failing to find either class becomes NoClassDefFoundError with the original
			// exception as its cause, which fails initialisation of this bean info.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}


}
