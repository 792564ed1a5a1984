/*
 * Describes EditorTextArea to JavaBeans tools: a customizer class, two preferred properties that
 * bind the area to an editor and a property name, one colour icon, and the superclass info as
 * additional BeanInfo.
 */
package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** <code>EditorTextAreaBeanInfo</code> */
public class EditorTextAreaBeanInfo extends SimpleBeanInfo {

	/** <code>com.ixrovio.editor.gui.EditorTextArea BeanInfo</code> */
	private static final Class beanClass = com.ixrovio.editor.gui.EditorTextArea.class;

	/** <code>com.ixrovio.editor.gui.EditorTextArea Customizer</code> */
	private static final Class customizerClass = com.ixrovio.editor.gui.customizer.BasicPropertyComponentCustomizer.class;

	/** Icon-Dateiname für ein farbiges 16x16 Bild*/
	String iconColor16x16Filename;

	/** Icon-Dateiname fuer ein farbiges 32x32 Bild */
	String iconColor32x32Filename = "images/EditorTextArea32c.gif";

	/** Icon-Dateiname fuer ein monochromes 16x16 Bild */
	String iconMono16x16Filename;

	/** Icon-Dateiname fuer ein monochromes 32x32 Bild */
	String iconMono32x32Filename;

	/**
	 * <code>EditorTextArea</code> BeanDescriptor
	 *
	 * @return <code>EditorTextArea</code> BeanDescriptor
	 */
	public BeanDescriptor getBeanDescriptor() {

		// Names BasicPropertyComponentCustomizer as the customizer a tool may open for this bean.
		BeanDescriptor result = new BeanDescriptor(beanClass , customizerClass);

		// Stored as a named attribute on the descriptor; only code that reads this key acts on it.
		result.setValue("EXPLICIT_PROPERTY_CHANGE", Boolean.TRUE);

		return result;
	}

	/**
	 * <code>EditorTextArea</code> Eigenschafts-PropertyDescriptors
	 *
	 * @return <code>EditorTextArea</code> PropertyDescriptor
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {

			// Both accessor names are given explicitly, so the property name IEditor is used
			// exactly as written. If either method is missing, the constructor throws and the
			// method returns null.
			PropertyDescriptor _IEditor = new PropertyDescriptor("IEditor", beanClass, "getIEditor", "setIEditor");
			_IEditor.setPreferred(true);

			PropertyDescriptor _propertyName = new PropertyDescriptor("propertyName", beanClass, "getPropertyName", "setPropertyName");
			_propertyName.setPreferred(true);

			// Only these two properties are listed here. Properties inherited from
			// PropertyTextArea reach tools through getAdditionalBeanInfo.
			PropertyDescriptor[] pds = new PropertyDescriptor[] {
				_IEditor,
				_propertyName,
			};
			return pds;

		} catch (IntrospectionException ex) {
			ex.printStackTrace();
			return null;
		}

	}

	/**
	 * <code>EditorTextArea</code> Icon.
	 *
	 * @param iconKind Nummer des Icon Prototypen
	 * @return <code>EditorTextArea</code> Icon
	 */
	public Image getIcon(int iconKind) {
		// Only ICON_COLOR_32x32 has a filename, which is loaded relative to this class. Every
		// other kind, including unknown values, returns null.
		switch (iconKind) {
			case BeanInfo.ICON_COLOR_16x16 :
				return iconColor16x16Filename != null
					? loadImage(iconColor16x16Filename)
					: null;
			case BeanInfo.ICON_COLOR_32x32 :
				return iconColor32x32Filename != null
					? loadImage(iconColor32x32Filename)
					: null;
			case BeanInfo.ICON_MONO_16x16 :
				return iconMono16x16Filename != null
					? loadImage(iconMono16x16Filename)
					: null;
			case BeanInfo.ICON_MONO_32x32 :
				return iconMono32x32Filename != null
					? loadImage(iconMono32x32Filename)
					: null;
		}

		return null;
	}
	/** Liefert alle zusaetzlichen BeanInfo Objekte */
	public BeanInfo[] getAdditionalBeanInfo() {
		// The superclass here is PropertyTextArea. If introspecting it fails, the stack trace is
		// printed and null is returned instead of an array.
		Class superclass = beanClass.getSuperclass();
		try {
			BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
			BeanInfo[] result = new BeanInfo[] { superBeanInfo };
			return result;

		} catch (IntrospectionException ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
