/*
 * Describes EditorCalendarComponent to JavaBeans tools. It pairs the component with its
 * customizer, lists six named properties with explicit accessors, and supplies a 32x32 colour
 * icon. It has no getAdditionalBeanInfo, so unlike the button and checkbox infos it names no
 * superclass BeanInfo itself.
 */
package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** A BeanInfo for {@link com.ixrovio.editor.gui.EditorCalendarComponent}. */
public class EditorCalendarComponentBeanInfo extends SimpleBeanInfo {
    private final static Class beanClass = com.ixrovio.editor.gui.EditorCalendarComponent.class;
    /**
     * The customizer class is passed to each BeanDescriptor built by getBeanDescriptor.
     */
    private final static Class customizerClass = com.ixrovio.editor.gui.customizer.EditorCalendarComponentCustomizer.class;
    String iconColor16x16Filename;
    /**
     * Only this icon name is set; the other three stay null.
     */
    String iconColor32x32Filename = "images/EditorCalendarComponent32.gif";
    String iconMono16x16Filename;
    String iconMono32x32Filename;
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor result = new BeanDescriptor(beanClass, customizerClass);
        result.setValue("EXPLICIT_PROPERTY_CHANGE", Boolean.TRUE);
        return result;
    }
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // The write method is null, so tools see this property as read-only. The static
            // setBorderBtnBorderPainted on the component is not used here.
            PropertyDescriptor _borderBtnBorderPainted = new PropertyDescriptor ( "borderBtnBorderPainted", beanClass, "getBorderBtnBorderPainted", null );
            PropertyDescriptor _buttonText = new PropertyDescriptor ( "buttonText", beanClass, "getButtonText", "setButtonText" );
            // buttonText, IEditor and propertyName are marked preferred; icon, horizontalAlignment
            // and borderBtnBorderPainted are not.
            _buttonText.setPreferred(true);
            PropertyDescriptor _icon = new PropertyDescriptor ( "icon", beanClass, "getIcon", "setIcon" );
            PropertyDescriptor _IEditor = new PropertyDescriptor ( "IEditor", beanClass, "getIEditor", "setIEditor" );
            _IEditor.setPreferred(true);
            PropertyDescriptor _propertyName = new PropertyDescriptor ( "propertyName", beanClass, "getPropertyName", "setPropertyName" );
            _propertyName.setPreferred(true);
            // horizontalAlignment forwards to the component's inner text field, which the
            // constructor sets to TRAILING.
            PropertyDescriptor _horizontalAlignment = new PropertyDescriptor ( "horizontalAlignment", beanClass, "getHorizontalAlignment", "setHorizontalAlignment" );
            
            PropertyDescriptor[] pds = new PropertyDescriptor[] {_borderBtnBorderPainted,_buttonText,_icon,_IEditor,_propertyName,_horizontalAlignment};
            return pds;
        }
        catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    /**
     * For example, ICON_COLOR_32x32 loads "images/EditorCalendarComponent32.gif". Every other
     * kind, including unknown values, returns null.
     */
    public Image getIcon(int iconKind) {
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
            case BeanInfo.ICON_COLOR_32x32:
                return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
            case BeanInfo.ICON_MONO_16x16:
                return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
            case BeanInfo.ICON_MONO_32x32:
                return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
        }
        return null;
    }
}
