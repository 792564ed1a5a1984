package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EditorRadioButtonBeanInfo extends SimpleBeanInfo  {
    
    // Fields:
    
    /** The bean class. */
    private static final Class beanClass = loadClass("com.ixrovio.editor.gui.EditorRadioButton");
    /**
     * Resolved when this class initialises; a missing customizer fails initialisation with
     * NoClassDefFoundError.
     */
    private static final Class customizerClass = loadClass("com.ixrovio.editor.gui.customizer.EditorRadioButtonCustomizer");
    
    /**
     * Icon file name for a 16x16 color icon.
     */
    String iconColor16x16Filename;
    
    /**
     * Icon file name for a 32x32 color icon.
     */
    String iconColor32x32Filename = "images/EditorRadioButton32c.gif"; // NOI18N
    
    /**
     * Icon file name for a 16x16 mono icon.
     */
    String iconMono16x16Filename;
    
    /**
     * Icon file name for a 32x32 mono icon.
     */
    String iconMono32x32Filename;
    
    // -----------------------------------------------------------------------
    // Methods: BeanInfo
    // -----------------------------------------------------------------------
    
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor result = new BeanDescriptor(beanClass, customizerClass);
        result.setValue("EXPLICIT_PROPERTY_CHANGE", Boolean.TRUE);
        return result;
    }
    
    /**
     * Only IEditor and propertyName are listed here. Inherited properties come from
     * getAdditionalBeanInfo. Returns null on IntrospectionException, which requests automatic
     * analysis.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        
        try {
            PropertyDescriptor _IEditor = new PropertyDescriptor("IEditor",
            beanClass, "getIEditor", "setIEditor"); // NOI18N
            _IEditor.setPreferred(true);
            
            PropertyDescriptor _propertyName = new PropertyDescriptor("propertyName",
            beanClass, "getPropertyName", "setPropertyName"); // NOI18N
            _propertyName.setPreferred(true);
            
            PropertyDescriptor[] pds = new PropertyDescriptor[] { 
                _IEditor,
                _propertyName
            };
            return pds;
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
        
    }
    
    /**
     * Returns the icon for this component.
     *
     * @param iconKind the icon kind
     * @return the Image
     */
    public Image getIcon(int iconKind) {
        // Only the 32x32 color kind has a file name, so every other kind returns null. The path is
        // resolved relative to this class.
        switch (iconKind) {
            case ICON_COLOR_16x16:
                return (iconColor16x16Filename != null)
                ? loadImage(iconColor16x16Filename) : null;
            case ICON_COLOR_32x32:
                return (iconColor32x32Filename != null)
                ? loadImage(iconColor32x32Filename) : null;
            case ICON_MONO_16x16:
                return (iconMono16x16Filename != null)
                ? loadImage(iconMono16x16Filename) : null;
            case ICON_MONO_32x32:
                return (iconMono32x32Filename != null)
                ? loadImage(iconMono32x32Filename) : null;
            default:
                return null;
        }
    }
    
    /**
     * Returns the {@link BeanInfo} from the super class of the bean class.
     * @return the BeanInfo for the super class
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        // The superclass's BeanInfo is merged in so properties inherited from PropertyRadioButton
        // remain visible.
        Class superclass = beanClass.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[] {
                superBeanInfo
            };
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // -----------------------------------------------------------------------
    // Methods: private (helpers)
    // -----------------------------------------------------------------------
    /**
     * Loads the class with the given name via {@link Class#forName(String)};
     * a missing class is thrown as {@link NoClassDefFoundError}.
     */
    static Class loadClass(String className) {
        // Any failure, including a missing class as NoClassDefFoundError, is rethrown unchanged
        // without a throws clause.
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Declared to return RuntimeException only so call sites can use "throw"; it always throws.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown; // the generics make javac convert this to unchecked!
    }

    
}
