/*
 * Supplies JavaBeans metadata for PropertyPanel: a bean descriptor with its customizer, the
 * preferred IEditor and propertyName properties, per-kind icons and the superclass's bean info.
 * Both class objects are looked up by name during class initialization and cached in static
 * fields. getPropertyDescriptors builds a new descriptor array on each call through
 * getPdescriptor.
 */
package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class PropertyPanelBeanInfo extends SimpleBeanInfo {
  // Bean descriptor

  public BeanDescriptor getBeanDescriptor() {
    // Attaches the same EXPLICIT_PROPERTY_CHANGE attribute that tools can read from the
    // descriptor.
    BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, customizerClass);
    beanDescriptor.setValue("EXPLICIT_PROPERTY_CHANGE", Boolean.TRUE);
    return beanDescriptor;
  }

  // Property identifiers
  private static final int PROPERTY_IEditor = 0;
  /**
   * These index constants fix each property's slot in the descriptor array, which is sized 2 to
   * match them.
   */
  private static final int PROPERTY_propertyName = 1;

  /**
   * Evaluated during class initialization, before any descriptor is built; propertyPanelClass is
   * declared later without an initializer, so the cached value stays.
   */
  private static final Class beanClass = PropertyPanelBeanInfo.propertyPanelClass != null ? PropertyPanelBeanInfo.propertyPanelClass : (PropertyPanelBeanInfo.propertyPanelClass = classForName("com.ixrovio.editor.gui.PropertyPanel"));
  private static final java.lang.Class customizerClass = PropertyPanelBeanInfo.propertyPanelCustomizerClass != null ? PropertyPanelBeanInfo.propertyPanelCustomizerClass : (PropertyPanelBeanInfo.propertyPanelCustomizerClass = classForName("com.ixrovio.editor.gui.customizer.PropertyPanelCustomizer"));

  private static PropertyDescriptor[] getPdescriptor() {
    PropertyDescriptor[] properties = new PropertyDescriptor[2];

    try {
      // The name "IEditor" keeps its capital letter because standard bean naming does not
      // lowercase a name whose first two letters are uppercase; getIEditor therefore maps to
      // "IEditor", not "iEditor".
      properties[PROPERTY_IEditor] = new PropertyDescriptor("IEditor", beanClass, "getIEditor", "setIEditor");
      properties[PROPERTY_IEditor].setPreferred(true);
      properties[PROPERTY_propertyName] = new PropertyDescriptor("propertyName", beanClass, "getPropertyName", "setPropertyName");
      properties[PROPERTY_propertyName].setPreferred(true);
    } catch (IntrospectionException ex) {
      ex.printStackTrace();
      // On failure the partly filled array is dropped and null is returned, which makes the
      // Introspector fall back to automatic analysis.
      return null;
    }

    return properties;
  }

  /**
   * Package-private icon names, null unless assigned; a null name gives no icon for that kind.
   */
  String iconColor16x16Filename;
  String iconColor32x32Filename;
  String iconMono16x16Filename;
  String iconMono32x32Filename;

  public BeanInfo[] getAdditionalBeanInfo() {
    // The superclass here is JPanel, so its Swing properties are reported alongside the two above.
    Class superclass = beanClass.getSuperclass();
    try {
      BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
      return new BeanInfo[]{superBeanInfo};
    } catch (IntrospectionException ex) {
      ex.printStackTrace();
      return null;
    }
  }

  /**
   * Wraps ClassNotFoundException in an unchecked NoClassDefFoundError that keeps the cause, so it
   * can run in static initializers.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    // Each call returns a fresh array, so changes a caller makes to it never reach later calls.
    return getPdescriptor();
  }


  static Class propertyPanelClass;
  static Class propertyPanelCustomizerClass;

  // Loads the icon file configured for the requested kind, if any.
  public Image getIcon(int iconKind) {
    // Unknown kinds and unset names both give null; otherwise loadImage resolves the name relative
    // to this class.
    switch (iconKind) {
      case BeanInfo.ICON_COLOR_16x16: {
        return (iconColor16x16Filename != null) ? loadImage(iconColor16x16Filename) : null;
      }
      case BeanInfo.ICON_COLOR_32x32: {
        return (iconColor32x32Filename != null) ? loadImage(iconColor32x32Filename) : null;
      }
      case BeanInfo.ICON_MONO_16x16: {
        return (iconMono16x16Filename != null) ? loadImage(iconMono16x16Filename) : null;
      }
      case BeanInfo.ICON_MONO_32x32: {
        return (iconMono32x32Filename != null) ? loadImage(iconMono32x32Filename) : null;
      }
      default: {
        return null;
      }
    }
  }


}
