package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for {@link EditorPropertyPanel}.
 */
public class EditorPropertyPanelBeanInfo extends SimpleBeanInfo  {

    // Fields:
    
    /** The bean class. */
    private static final Class beanClass    = loadClass("com.ixrovio.editor.gui.EditorPropertyPanel");
    /**
     * Both classes are resolved when this BeanInfo class initialises. If one is missing,
     * initialisation fails with NoClassDefFoundError.
     */
    private static final Class customizerClass  = loadClass("com.ixrovio.editor.gui.customizer.EditorPropertyPanelCustomizer");
    
    /**
     * Icon file name for a 16x16 color icon.
     */
    String iconColor16x16Filename;

    /**
     * Icon file name for a 32x32 color icon.
     */
    String iconColor32x32Filename;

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
     * Exposes only these five properties, and "property" is left non-preferred. On
     * IntrospectionException it returns null, which the Introspector treats as a request for
     * automatic analysis.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor _editorWrapper = new PropertyDescriptor("editorWrapper",
            beanClass, "getEditorWrapper", "setEditorWrapper"); // NOI18N
            _editorWrapper.setPreferred(true);

            PropertyDescriptor _IEditor = new PropertyDescriptor("IEditor",
            beanClass, "getIEditor", "setIEditor"); // NOI18N
            _IEditor.setPreferred(true);

            PropertyDescriptor _TargetEditor = new PropertyDescriptor("targetEditor",
            beanClass, "getTargetEditor", "setTargetEditor"); // NOI18N
            _TargetEditor.setPreferred(true);

            PropertyDescriptor _property = new PropertyDescriptor("property",
            beanClass, "getProperty", "setProperty"); // NOI18N

            PropertyDescriptor _propertyName = new PropertyDescriptor("propertyName",
            beanClass, "getPropertyName", "setPropertyName"); // NOI18N
            _propertyName.setPreferred(true);

            PropertyDescriptor[] pds = new PropertyDescriptor[] {
                _editorWrapper,
                _TargetEditor,
                _IEditor,
                _property,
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
        // A kind whose file name is null yields no image. loadImage resolves names relative to
        // this class.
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
        // Adds the superclass BeanInfo so inherited JPanel properties stay visible next to the
        // explicit ones. Returns null if introspection fails.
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
        // ClassNotFoundException becomes NoClassDefFoundError with the original as cause. The
        // outer catch rethrows every throwable unchanged, so the static initialisers need no
        // checked-exception handling.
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
     * The RuntimeException return type lets callers write "throw sneakyThrow(t)" so the compiler
     * sees the branch end. The method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown; // the generics make javac convert this to unchecked!
    }

    
}
