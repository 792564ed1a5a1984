/*
 * Describes the tabbed pane to JavaBeans tools: a descriptor that marks it as a container, two
 * preferred properties backed by its own accessors, no icons, and the superclass's introspected
 * info as additional info so that inherited properties stay visible.
 */
package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** <code>EditorTabbedPaneBeanInfo</code> */
public class EditorTabbedPaneBeanInfo extends SimpleBeanInfo {

	/** <code>com.ixrovio.editor.gui.EditorTabbedPane BeanInfo</code> */
	Class beanClass = com.ixrovio.editor.gui.EditorTabbedPane.class;

	/** Icon-Dateiname für ein Farbiges 16x16 Bild*/
	String iconColor16x16Filename;

	/** Icon-Dateiname fuer ein Farbiges 32x32 Bild */
	String iconColor32x32Filename;

	/** Icon-Dateiname fuer ein Monochromes 16x16 Bild */
	String iconMono16x16Filename;

	/** Icon-Dateiname fuer ein Monochromes 32x32 Bild */
	String iconMono32x32Filename;

	/**
	 * <code>EditorTabbedPane</code> BeanDescriptor
	 *
	 * @return <code>EditorTabbedPane</code> BeanDescriptor
	 */
	public BeanDescriptor getBeanDescriptor() {

		// A null customizer class means the bean offers no customizer of its own.
		BeanDescriptor result = new BeanDescriptor(beanClass , null);

		// The isContainer attribute set to true tells builder tools that read it that child
		// components may be placed into this pane.
		result.setValue("isContainer", Boolean.TRUE);

		return result;
	}

	/**
	 * <code>EditorTabbedPane</code> Eigenschafts-PropertyDescriptors
	 *
	 * @return <code>EditorTabbedPane</code> PropertyDescriptor
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {

			// The getter and setter names are given explicitly and must exist on the bean class.
			// If either is missing, the constructor throws and the whole method returns null.
			PropertyDescriptor _showIcon = new PropertyDescriptor("showIcon", beanClass, "isShowIcon", "setShowIcon");
			_showIcon.setPreferred(true);
			_showIcon.setDisplayName("showIcon");
			_showIcon.setShortDescription("showIcon");

			PropertyDescriptor _tabHeaderPropertyName = new PropertyDescriptor("tabHeaderPropertyName", beanClass, "getTabHeaderPropertyName", "setTabHeaderPropertyName");
			_tabHeaderPropertyName.setPreferred(true);

			// Only these two properties are listed here. Properties inherited from JTabbedPane
			// reach tools through getAdditionalBeanInfo.
			PropertyDescriptor[] pds = new PropertyDescriptor[]{
				_showIcon,
				_tabHeaderPropertyName,
			};
			return pds;

		} catch (IntrospectionException ex) {
			ex.printStackTrace();
			return null;
		}

	}

	/**
	 * <code>EditorTabbedPane</code> Icon.
	 *
	 * @param iconKind Nummer des Icon Prototypen
	 * @return <code>EditorTabbedPane</code> Icon
	 */
	public Image getIcon(int iconKind) {
		// None of the four filenames is assigned in this class, so every icon kind, known or not,
		// yields null here.
		switch (iconKind) {
			case BeanInfo.ICON_COLOR_16x16:
				return iconColor16x16Filename != null
					? loadImage(iconColor16x16Filename)
					: null;
			case BeanInfo.ICON_COLOR_32x32:
				return iconColor32x32Filename != null
					? loadImage(iconColor32x32Filename)
					: null;
			case BeanInfo.ICON_MONO_16x16:
				return iconMono16x16Filename != null
					? loadImage(iconMono16x16Filename)
					: null;
			case BeanInfo.ICON_MONO_32x32:
				return iconMono32x32Filename != null
					? loadImage(iconMono32x32Filename)
					: null;
		}

		return null;
	}
	/** Liefert alle zusaetzlichen BeanInfo Objekte */
	public BeanInfo[] getAdditionalBeanInfo() {
		// The superclass is JTabbedPane, and its introspected info is returned as the single extra
		// BeanInfo. Introspector gives this class's own descriptors precedence over it.
		Class superclass = beanClass.getSuperclass();
		try {
			BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
			BeanInfo[] result = new BeanInfo[] {superBeanInfo};
			return result;

		} catch (IntrospectionException ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
