/*
 * Describes EditorTable to JavaBeans tools: a descriptor naming a customizer class, ten property
 * descriptors with mixed read and write access, one colour icon, and the superclass info as
 * additional BeanInfo. The column definitions descriptor also carries a persistence delegate for
 * TableModelColumnDefinition and a dedicated property editor class.
 */
package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.DefaultPersistenceDelegate;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** <code>EditorTableBeanInfo</code> */
public class EditorTableBeanInfo extends SimpleBeanInfo {

	/** <code>com.ixrovio.editor.gui.EditorTable BeanInfo</code> */
	private static final Class beanClass = com.ixrovio.editor.gui.EditorTable.class;

	/** <code>com.ixrovio.editor.gui.EditorTable Customizer</code> */
	private static final Class customizerClass = com.ixrovio.editor.gui.customizer.EditorTableCustomizer.class;

	/** Icon-Dateiname für ein farbiges 16x16 Bild*/
	String iconColor16x16Filename;

	/** Icon-Dateiname fuer ein farbiges 32x32 Bild */
	String iconColor32x32Filename = "images/EditorTable32c.gif";

	/** Icon-Dateiname fuer ein monochromes 16x16 Bild */
	String iconMono16x16Filename;

	/** Icon-Dateiname fuer ein monochromes 32x32 Bild */
	String iconMono32x32Filename;

	/**
	 * <code>EditorTable</code> BeanDescriptor
	 *
	 * @return <code>EditorTable</code> BeanDescriptor
	 */
	public BeanDescriptor getBeanDescriptor() {

		// The second argument names the customizer class that a tool may open for the whole bean.
		BeanDescriptor result = new BeanDescriptor(beanClass , customizerClass);

		// The value is stored as a named attribute on the descriptor; only code that reads this
		// key acts on it.
		result.setValue("EXPLICIT_PROPERTY_CHANGE", Boolean.TRUE);

		return result;
	}

	/**
	 * <code>EditorTable</code> Eigenschafts-PropertyDescriptors
	 *
	 * @return <code>EditorTable</code> PropertyDescriptor
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {

			// A null write method makes enabledDuringDesignTime read-only in tools.
			PropertyDescriptor _enabledDuringDesignTime = new PropertyDescriptor("enabledDuringDesignTime", beanClass, "isEnabledDuringDesignTime", null);

			PropertyDescriptor _listEditor = new PropertyDescriptor("listEditor", beanClass, "getListEditor", "setListEditor");
			_listEditor.setPreferred(true);

			PropertyDescriptor _editor = new PropertyDescriptor("editor", beanClass, "getIEditor", "setIEditor");
			_editor.setPreferred(true);

			PropertyDescriptor _propertyName = new PropertyDescriptor("propertyName", beanClass, "getPropertyName", "setPropertyName");
			_propertyName.setPreferred(true);

			// model, nonFocusedSelectionColor, selectionMode and sortable get only a setter, so
			// they are write-only. A tool can set them but cannot read their current values
			// through these descriptors.
			PropertyDescriptor _model = new PropertyDescriptor("model", beanClass, null, "setModel");

			PropertyDescriptor _nonFocusedSeledtionColor = new PropertyDescriptor("nonFocusedSelectionColor", beanClass, null, "setNonFocusedSelectionColor");

			PropertyDescriptor _selectionMode = new PropertyDescriptor("selectionMode", beanClass, null, "setSelectionMode");

			PropertyDescriptor _sortable = new PropertyDescriptor("sortable", beanClass, null, "setSortable");
			_sortable.setPreferred(true);

			PropertyDescriptor _columnDefinitions = new PropertyDescriptor("columnDefinitions", beanClass, "getColumnDefinitions", "setColumnDefinitions");
			_columnDefinitions.setPreferred(true);
			// Pairs TableModelColumnDefinition with a DefaultPersistenceDelegate. That delegate
			// recreates each definition by calling a constructor whose arguments are the values of
			// these eight properties in this order, so a matching constructor and getters must
			// exist.
			_columnDefinitions.setValue("extraPersistenceDelegates", new Object[] {
				com.ixrovio.editor.gui.TableModelColumnDefinition.class, 
				new DefaultPersistenceDelegate(new String[] { 
						 "columnName", 
						 "propertyName", 
						 "columnFooterPropertyName", 
						 "columnWidth", 
						 "alignment", 
						 "columnWidthIsFixed", 
						 "operationName", 
						 "showButtonInRenderer"
						}
				)
			});                
			_columnDefinitions.setDisplayName("columnDefinitions");
			_columnDefinitions.setShortDescription("columnDefinitions");
			// Marked as bound, so tools expect the bean to fire a property change for
			// columnDefinitions when it is set.
			_columnDefinitions.setBound(true);
			// Tools use this editor class instead of a default one to edit the definitions list.
			_columnDefinitions.setPropertyEditorClass(com.ixrovio.editor.gui.customizer.TableModelColumnDefinitionEditor.class);


			PropertyDescriptor _uniqueTableName = new PropertyDescriptor("uniqueTableName", beanClass, "getUniqueTableName", "setUniqueTableName");
			_uniqueTableName.setPreferred(true);

			// If any descriptor above failed to find its named method, control has already jumped
			// to the catch block, and none of these ten are returned.
			PropertyDescriptor[] pds = new PropertyDescriptor[] {
				_enabledDuringDesignTime,
				_listEditor,
				_editor,
				_propertyName,
				_model,
				_nonFocusedSeledtionColor,
				_selectionMode,
				_sortable,
				_columnDefinitions,
				_uniqueTableName,
			};
			return pds;

		} catch (IntrospectionException ex) {
			ex.printStackTrace();
			return null;
		}

	}

	/**
	 * <code>EditorTable</code> Icon.
	 *
	 * @param iconKind Nummer des Icon Prototypen
	 * @return <code>EditorTable</code> Icon
	 */
	public Image getIcon(int iconKind) {
		// Only the 32x32 colour icon has a filename, so only ICON_COLOR_32x32 loads an image,
		// which SimpleBeanInfo.loadImage resolves relative to this class. Every other kind gives
		// null.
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
		// Introspector merges this superclass info with lower precedence than this class's
		// descriptors. The array holds one element, or the method returns null if introspecting
		// the superclass fails.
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
