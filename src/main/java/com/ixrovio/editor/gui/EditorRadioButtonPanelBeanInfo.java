package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean description of EditorRadioButtonPanel for builder tools, naming its customizer and its
 * exposed properties.
 */
public class EditorRadioButtonPanelBeanInfo extends SimpleBeanInfo {

    /**
     * The cache field is still null here, so loadClass runs once during class initialization. A
     * missing class surfaces as NoClassDefFoundError from that initialization.
     */
    private final static Class beanClass = EditorRadioButtonPanelBeanInfo.editorRadioButtonPanelClass == null ? (EditorRadioButtonPanelBeanInfo.editorRadioButtonPanelClass = EditorRadioButtonPanelBeanInfo.loadClass("com.ixrovio.editor.gui.EditorRadioButtonPanel")) : EditorRadioButtonPanelBeanInfo.editorRadioButtonPanelClass;

    private final static Class customizerClass = EditorRadioButtonPanelBeanInfo.editorRadioButtonPanelCustomizerClass == null ? (EditorRadioButtonPanelBeanInfo.editorRadioButtonPanelCustomizerClass = EditorRadioButtonPanelBeanInfo.loadClass("com.ixrovio.editor.gui.customizer.EditorRadioButtonPanelCustomizer")) : EditorRadioButtonPanelBeanInfo.editorRadioButtonPanelCustomizerClass;

    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor result = new BeanDescriptor(beanClass, customizerClass);
        result.setValue("EXPLICIT_PROPERTY_CHANGE", Boolean.TRUE);
        return result;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // IEditor and propertyName are marked preferred so that tools list them first.
            PropertyDescriptor _IEditor = new PropertyDescriptor("IEditor", beanClass, "getIEditor", "setIEditor"); // NOI18N
            _IEditor.setPreferred(true);
            PropertyDescriptor _property = new PropertyDescriptor("property", beanClass, "getOptionProperty", "setOptionProperty"); // NOI18N
            PropertyDescriptor _propertyName = new PropertyDescriptor("propertyName", beanClass, "getPropertyName", "setPropertyName"); // NOI18N
            _propertyName.setPreferred(true);
            PropertyDescriptor[] pds = new PropertyDescriptor[]{
                _IEditor,
                _property,
                _propertyName
            };
            return pds;
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            // Returning null lets the Introspector fall back to reflection for the properties.
            return null;
        }
    }

    /**
     * This method returns an image object that can be used to
     * represent the bean in toolboxes, toolbars, etc.   Icon images
     * will typically be GIFs, but may in future include other formats.
     * <p>
     * Beans aren't required to provide icons and may return null from
     * this method.
     * <p>
     * There are four possible flavors of icons (16x16 color,
     * 32x32 color, 16x16 mono, 32x32 mono).  If a bean choses to only
     * support a single icon we recommend supporting 16x16 color.
     * <p>
     * We recommend that icons have a "transparent" background
     * so they can be rendered onto an existing background.
     *
     * @param  iconKind  The kind of icon requested.  This should be
     *    one of the constant values ICON_COLOR_16x16, ICON_COLOR_32x32,
     *    ICON_MONO_16x16, or ICON_MONO_32x32.
     * @return  An image object representing the requested icon.  May
     *    return null if no suitable icon is available.
     */
    public Image getIcon(int iconKind) {
        // Each icon kind returns null unless its filename field has been set.
        switch (iconKind) {
            case ICON_COLOR_16x16:
                return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
            case ICON_COLOR_32x32:
                return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
            case ICON_MONO_16x16:
                return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
            case ICON_MONO_32x32:
                return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
            default:
                return null;
        }
    }

    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;

    /**
     * Adds the superclass bean info so inherited JPanel properties are also shown. Returns null if
     * introspection fails.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        Class superclass = beanClass.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[]{superBeanInfo};
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    static Class editorRadioButtonPanelClass;
    static Class editorRadioButtonPanelCustomizerClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError with the cause kept. rethrow throws
     * any Throwable unchanged without declaring it.
     */
    static Class loadClass(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    /**
     * The cast to T is erased and never checked, so t is thrown as it is. The return type only
     * lets callers write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
