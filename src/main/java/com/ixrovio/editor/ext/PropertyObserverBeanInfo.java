package com.ixrovio.editor.ext;

import com.ixrovio.editor.gui.customizer.PropertyObserverCustomizer;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for PropertyObserver.java, the BeanCustomizer
 * {@link com.ixrovio.editor.gui.customizer.PropertyObserverCustomizer PropertyObserverCustomizer},
 * and the bean-editable class
 * {@link com.ixrovio.editor.ext.PropertyObserver PropertyObserver}.
 *
 * @see com.ixrovio.editor.ext.PropertyObserver
 * @see com.ixrovio.editor.gui.customizer.PropertyObserverCustomizer
 */
public class PropertyObserverBeanInfo
  extends SimpleBeanInfo
{
  // Beanclass, Customizer and Icons
  Class beanClass = PropertyObserver.class;
  /**
   * Passed into the bean descriptor so builder tools open PropertyObserverCustomizer for this
   * bean.
   */
  private static final Class customizerClass = PropertyObserverCustomizer.class;
  /**
   * No icon file names are assigned here, so getIcon returns null for every kind until they are
   * set.
   */
  String iconColor16x16Filename;
  String iconColor32x32Filename;
  String iconMono16x16Filename;
  String iconMono32x32Filename;

  /**
   * Sets the bean's properties except of the ones defined in this
   * BeanInfo's Class's superclass's BeanInfo.
   * @return the Descriptors for the new properties.
   * @see #getAdditionalBeanInfo()
   */
  public java.beans.PropertyDescriptor[] getPropertyDescriptors()
  {
    try {
      // Read-only descriptor, because the write method is null. getProperty is looked up by name
      // on beanClass, and a missing method throws into the catch below.
      PropertyDescriptor _property = new PropertyDescriptor ( "property", beanClass, "getProperty", null );
      PropertyDescriptor[] pds = new PropertyDescriptor[]
         { _property };
      return pds;
    }
    catch( Exception exception ) {
      exception.printStackTrace();
    }
    // A null result makes the Introspector fall back to reflection to find the properties.
    return null;
  }

  /**
   * Returns explicit bean descriptor information.
   * @return the beam descriptor defined by this BeanInfo.
   */
  
  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor result = new BeanDescriptor( beanClass, customizerClass );
    // Stored as a named attribute for tools that read it. Nothing in this class reads it back.
    result.setValue("EXPLICIT_PROPERTY_CHANGE", Boolean.TRUE);
    return result;
  }

  /**
   * Returns an image object that can be used to represent the bean
   * in toolboxes, toolbars, etc.
   * This default implementation will load and return the default
   * specified in the loadImage() call. Subclasses can override this
   * method to return slightly different icons for different sizes
   * and colours.
   * @param  iconKind one of the constants ICON_COLOR_16x16,
   *         ICON_COLOR_32x32, ICON_MONO_16x16, or ICON_MONO_32x32 which defined in
   *         java.beans.BeanInfo.
   * @return the icon that is already loaded. null is returned if no
   *         icon is available for the requested kind.
   */
  public java.awt.Image getIcon (int iconKind)
  {
    switch (iconKind) {
      // A null file name returns null instead of calling loadImage.
      case ICON_COLOR_16x16: return iconColor16x16Filename == null ? null : loadImage (iconColor16x16Filename);
      case ICON_COLOR_32x32: return iconColor32x32Filename == null ? null : loadImage (iconColor32x32Filename);
      case ICON_MONO_16x16: return iconMono16x16Filename == null ? null : loadImage (iconMono16x16Filename);
      case ICON_MONO_32x32: return iconMono32x32Filename == null ? null : loadImage (iconMono32x32Filename);
    }
    // Any iconKind outside the four BeanInfo constants gets no icon.
    return null;
  }


  public BeanInfo[] getAdditionalBeanInfo()
  {
    // The superclass BeanInfo is returned as additional info, so inherited properties appear
    // beside the single descriptor above.
    Class superclass = beanClass.getSuperclass();
    try {
      BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
      return new BeanInfo[] { superBeanInfo };
    }
    catch(IntrospectionException introspectionException) {
      introspectionException.printStackTrace();
      // On failure, no additional BeanInfo is supplied.
      return null;
    }
  }
}
