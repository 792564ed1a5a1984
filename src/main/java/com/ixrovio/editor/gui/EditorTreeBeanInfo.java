/*
 * Supplies JavaBeans introspection metadata for the EditorTree class: a bean descriptor with its
 * customizer, two preferred properties, per-kind icons and the superclass's bean info. Each class
 * it refers to is looked up by name through classForName and kept in a static field, so the lookup
 * happens once. A class that cannot be found surfaces as NoClassDefFoundError rather than a
 * checked exception. getAdditionalBeanInfo adds the superclass's introspected info, so properties
 * inherited by EditorTree are reported alongside the two declared here.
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

public class EditorTreeBeanInfo extends SimpleBeanInfo {
  // Bean descriptor
  public BeanDescriptor getBeanDescriptor() {
    // Pairs the bean class with its customizer class and attaches the EXPLICIT_PROPERTY_CHANGE
    // attribute as a named value that builder tools can read from the descriptor.
    BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, customizerClass);
    beanDescriptor.setValue("EXPLICIT_PROPERTY_CHANGE", Boolean.TRUE);
    return beanDescriptor;
  }

  /**
   * An instance field, but the result is cached in the static editorTreeClass, so only the first
   * instance pays for the Class.forName lookup.
   */
  private Class beanClass = editorTreeClass != null ? editorTreeClass : (editorTreeClass = classForName("com.ixrovio.editor.gui.EditorTree"));
  /**
   * Resolved during class initialization; editorTreeCustomizerClass is declared later without an
   * initializer, so the value stored here is not overwritten.
   */
  private static final java.lang.Class customizerClass = EditorTreeBeanInfo.editorTreeCustomizerClass != null ? EditorTreeBeanInfo.editorTreeCustomizerClass : (EditorTreeBeanInfo.editorTreeCustomizerClass = classForName("com.ixrovio.editor.gui.customizer.EditorTreeCustomizer"));

  public PropertyDescriptor[] getPropertyDescriptors() {

    try {
      // The getter and setter are named explicitly; if either method is missing from beanClass, an
      // IntrospectionException is thrown and the whole array is abandoned.
      PropertyDescriptor _editorTreeDefinition = new PropertyDescriptor("editorTreeDefinition", beanClass, "getEditorTreeDefinition", "setEditorTreeDefinition");
      _editorTreeDefinition.setPreferred(true);
      PropertyDescriptor _treeEditor = new PropertyDescriptor("treeEditor", beanClass, "getTreeEditor", "setTreeEditor");
      _treeEditor.setPreferred(true);
      _editorTreeDefinition.setPropertyEditorClass(editorTreeDefinitionEditorClass != null ? editorTreeDefinitionEditorClass : (editorTreeDefinitionEditorClass = classForName("com.ixrovio.editor.gui.customizer.EditorTreeDefinitionEditor")));
      // The extraPersistenceDelegates value pairs the EditorTreeDefinition class with a
      // DefaultPersistenceDelegate. That delegate tells an encoder such as XMLEncoder to rebuild
      // instances through a constructor taking the handlePropertyName and imagePropertyName
      // properties, in that order.
      _editorTreeDefinition.setValue("extraPersistenceDelegates", new Object[]{editorTreeDefinitionClass != null ? editorTreeDefinitionClass : (editorTreeDefinitionClass = classForName("com.ixrovio.editor.gui.tree.EditorTreeDefinition")), new DefaultPersistenceDelegate(new String[] {"handlePropertyName", "imagePropertyName"})});
      PropertyDescriptor[] pds = new PropertyDescriptor[] {_editorTreeDefinition,
          _treeEditor};
      return pds;
    } catch (IntrospectionException ex) {
      ex.printStackTrace();
    }
    // Returning null makes the Introspector fall back to automatic reflection-based analysis of
    // the bean.
    return null;
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps the
   * original as its cause, so the method can be used in field initializers.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }

  /**
   * Icon resource names for the four icon kinds; a null name yields no icon for that kind.
   */
  private String iconColor16x16Filename;
  private String iconColor32x32Filename;
  private String iconMono16x16Filename;
  private String iconMono32x32Filename;

  // Loads the icon file configured for the requested kind, if any.
  public Image getIcon(int iconKind) {
    // loadImage resolves each name as a resource relative to this class; an unknown kind falls
    // through to null.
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

  public BeanInfo[] getAdditionalBeanInfo() {
    // Introspecting the superclass lets its properties appear next to the ones declared here.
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
   * Lazily filled caches shared by all instances, set by the conditional expressions above.
   */
  static Class editorTreeClass;
  static Class editorTreeCustomizerClass;
  static Class editorTreeDefinitionEditorClass;
  static Class editorTreeDefinitionClass;
}
