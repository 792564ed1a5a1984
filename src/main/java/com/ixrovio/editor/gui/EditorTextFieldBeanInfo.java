package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EditorTextFieldBeanInfo extends SimpleBeanInfo {

   /**
    * Runs during class initialization; if the class cannot be loaded, loadClass throws
    * NoClassDefFoundError and this BeanInfo class fails to initialize.
    */
   private final static Class	beanClass = (EditorTextFieldBeanInfo.cachedBeanClass == null) ? (cachedBeanClass = loadClass("com.ixrovio.editor.gui.EditorTextField")) : EditorTextFieldBeanInfo.cachedBeanClass;
   private final static Class	customizerClass = (EditorTextFieldBeanInfo.cachedCustomizerClass == null) ? (cachedCustomizerClass = loadClass("com.ixrovio.editor.gui.customizer.BasicPropertyComponentCustomizer")) : EditorTextFieldBeanInfo.cachedCustomizerClass;

   /**
    * Gets the bean's <code>BeanDescriptor</code>s.
    *
    * @return BeanDescriptor describing the bean and its customizer.
    */
   public BeanDescriptor getBeanDescriptor() {
      BeanDescriptor result = new BeanDescriptor(beanClass, customizerClass);
      // Stores a named attribute on the descriptor for tools that read it.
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
         // The getter and setter names must exist on EditorTextField; if one is renamed, the
         // constructor throws IntrospectionException.
         PropertyDescriptor _IEditor = new PropertyDescriptor("IEditor",beanClass,"getIEditor","setIEditor");
         _IEditor.setPreferred(true);
         PropertyDescriptor _propertyName = new PropertyDescriptor("propertyName",beanClass,"getPropertyName","setPropertyName");
         _propertyName.setPreferred(true);
         PropertyDescriptor _sizeStrategy = new PropertyDescriptor("sizeStrategy",beanClass,"getSizeStrategy","setSizeStrategy");
         _sizeStrategy.setPreferred(true);
         PropertyDescriptor[] pds = new PropertyDescriptor[] { _IEditor, _propertyName, _sizeStrategy };
         return pds;
      } catch(IntrospectionException ex) {
         // Returning null makes the Introspector fall back to reflection, so the properties are no
         // longer marked preferred.
         ex.printStackTrace();
         return null;
      }//end try-catch
   }

	  // Icon file names of the bean; null means no icon of that kind
	  String iconColor16x16Filename;
	  /**
	   * Only the 32x32 colour icon is given; loadImage resolves the name as a resource relative to
	   * this class.
	   */
	  String iconColor32x32Filename = "images/EditorTextField32c.gif";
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
      // Adds the superclass's BeanInfo so that inherited properties are still described alongside
      // the three declared here.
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
    * These fields must keep no initializer: they are declared after beanClass, so an initializer
    * would overwrite the value cached at class load.
    */
   static Class cachedBeanClass;	// Cache the bean class.
   static Class cachedCustomizerClass;
   
   static Class loadClass(String className) {
      try {
         try {
            return Class.forName(className);
         } catch(ClassNotFoundException ex) {
            // Turns the checked exception into an Error but keeps the original as its cause.
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(ex);
         }//end try-catch
      } catch(Throwable e) {
         // Rethrows any Throwable unchecked, so loadClass needs no throws clause.
         throw sneakyThrow(e);
      }//end try-catch
   }
   
	  /**
	   * The unchecked cast lets a checked exception escape without being declared; the
	   * RuntimeException return type is never produced and only lets callers write "throw
	   * sneakyThrow(e)".
	   */
	  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable _t) throws T {
	    throw (T)_t;
	  }

}//end class
