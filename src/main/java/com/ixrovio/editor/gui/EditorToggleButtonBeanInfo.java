package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EditorToggleButtonBeanInfo extends SimpleBeanInfo {

   private final static Class	beanClass = (EditorToggleButtonBeanInfo.cachedBeanClass == null) ? (cachedBeanClass = loadClass("com.ixrovio.editor.gui.EditorToggleButton")) : EditorToggleButtonBeanInfo.cachedBeanClass;
   /**
    * The customizer class name must match the class exactly as spelled, or initializing this class
    * fails with NoClassDefFoundError.
    */
   private final static Class	customizerClass = (EditorToggleButtonBeanInfo.cachedCustomizerClass == null) ? (cachedCustomizerClass = loadClass("com.ixrovio.editor.gui.customizer.EditorToggelButtonCustomizer")) : EditorToggleButtonBeanInfo.cachedCustomizerClass;

   /**
    * Gets the bean's <code>BeanDescriptor</code>s.
    *
    * @return BeanDescriptor describing the bean and its customizer.
    */
   public BeanDescriptor getBeanDescriptor() {
      BeanDescriptor result = new BeanDescriptor(beanClass, customizerClass);
      // Same descriptor attribute as on the other editor beans.
      result.setValue("EXPLICIT_PROPERTY_CHANGE", Boolean.TRUE);
      return result;
   }

   /**
    * Gets the bean's <code>PropertyDescriptor</code>s.
    *
    * @return An array of PropertyDescriptors describing the editable
    * properties supported by this bean.  Returns null if the
    * introspection fails.
    */
   public PropertyDescriptor[] getPropertyDescriptors() {
      try {
         // The getter and setter names must exist on EditorToggleButton; if they do not match,
         // IntrospectionException is thrown.
         PropertyDescriptor _IEditor = new PropertyDescriptor("IEditor",beanClass,"getIEditor","setIEditor");
         _IEditor.setPreferred(true);
         PropertyDescriptor _propertyName = new PropertyDescriptor("propertyName",beanClass,"getPropertyName","setPropertyName");
         _propertyName.setPreferred(true);
         // Only these two properties are described; the rest come through getAdditionalBeanInfo.
         PropertyDescriptor[] pds = new PropertyDescriptor[] { _IEditor, _propertyName };
         return pds;
      } catch(IntrospectionException ex) {
         ex.printStackTrace();
         // null makes the Introspector fall back to reflection.
         return null;
      }//end try-catch
   }

	  // Icon file names of the bean; null means no icon of that kind
	  String iconColor16x16Filename;
	  /**
	   * No icon names are set, so getIcon always returns null for this bean.
	   */
	  String iconColor32x32Filename;
	  String iconMono16x16Filename;
	  String iconMono32x32Filename;
	  
	  /**
	    * Returns an image object that can be used to represent
	    * the bean in toolboxes, toolbars, etc.
	    * @param iconKind  The kind of icon requested.
	    * One of:
	    * <PRE>
	    * BeanInfo.ICON_COLOR_16x16
	    * BeanInfo.ICON_COLOR_32x32
	    * BeanInfo.ICON_MONO_16x16
	    * BeanInfo.ICON_MONO_32x32
	    * </PRE>
	    * @return An image object representing the requested icon.  May
	    * return null if no suitable icon is available.
	    */
	   public java.awt.Image getIcon(int iconKind) {
	      switch (iconKind) {
	      case BeanInfo.ICON_COLOR_16x16:
	         return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
	      case BeanInfo.ICON_COLOR_32x32:
	         return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
	      case BeanInfo.ICON_MONO_16x16:
	         return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
	      case BeanInfo.ICON_MONO_32x32:
	         return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
	      }//end switch
	      return null;
	   }

   /**
    * Returns an array with the <code>BeanInfo</code> of the
    * super class of this bean, or null if the introspection fails.
    */
   public BeanInfo[] getAdditionalBeanInfo() {
      // The superclass's BeanInfo is added so inherited properties remain visible in tools.
      Class superclass = beanClass.getSuperclass();
      try {
         BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
         return new BeanInfo[] {
            superBeanInfo
         };
      } catch(IntrospectionException ex) {
         ex.printStackTrace();
         return null;
      }
   }

   /**
    * These fields must keep no initializer, or it would reset the cache filled by the static
    * initializers above.
    */
   static Class cachedBeanClass;	// Cache the bean class.
   static Class cachedCustomizerClass;
   
   static Class loadClass(String className) {
      try {
         try {
            return Class.forName(className);
         } catch(ClassNotFoundException ex) {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(ex);
         }//end try-catch
      } catch(Throwable e) {
         // Rethrows the Error unchecked; the RuntimeException return type is never actually
         // produced.
         throw sneakyThrow(e);
      }//end try-catch
   }
   
	  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable _t) throws T {
	    throw (T)_t;
	  }

}//end class
