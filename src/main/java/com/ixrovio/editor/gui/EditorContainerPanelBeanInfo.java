/*
 * Describes EditorContainerPanel to JavaBeans introspection: bean and customizer classes loaded by
 * name, seven properties with explicit getter and setter names, optional icons, and the
 * superclass's BeanInfo as additional information. The class lookups are cached in static fields,
 * and a missing class fails with NoClassDefFoundError.
 */
package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EditorContainerPanelBeanInfo extends SimpleBeanInfo {

        /**
         * An instance field, but the static cache means Class.forName runs only when the cache is
         * empty.
         */
        Class beanClass = EditorContainerPanelBeanInfo.beanClassCache == null
                ? (EditorContainerPanelBeanInfo.beanClassCache = loadClass("com.ixrovio.editor.gui.EditorContainerPanel"))
                : EditorContainerPanelBeanInfo.beanClassCache;

    /**
     * Resolved during static initialization, so a missing customizer class makes loading this
     * BeanInfo fail.
     */
    private static final Class customizerClass = EditorContainerPanelBeanInfo.customizerClassCache == null
                ? (EditorContainerPanelBeanInfo.customizerClassCache = loadClass("com.ixrovio.editor.gui.customizer.EditorContainerPanelCustomizer"))
                : EditorContainerPanelBeanInfo.customizerClassCache;

        /**
         * Icon resource names; for any kind whose name is null, getIcon returns null.
         */
        String iconColor16x16Filename;
        String iconColor32x32Filename;
        String iconMono16x16Filename;
        String iconMono32x32Filename;

        static Class beanClassCache;

        static Class customizerClassCache;

        public BeanDescriptor getBeanDescriptor() {
            BeanDescriptor result = new BeanDescriptor  ( beanClass , customizerClass );
            result.setValue ( "EXPLICIT_PROPERTY_CHANGE", Boolean.TRUE );

            return result;         }

        public PropertyDescriptor[] getPropertyDescriptors() {
            try {
                            // A missing getter or setter makes the constructor throw
                            // IntrospectionException; the trace is printed and null returned,
                            // which per the BeanInfo contract lets the Introspector analyse the
                            // class by reflection instead.
                            PropertyDescriptor _editorPanelFactory = new PropertyDescriptor ( "editorPanelFactory", beanClass, "getEditorPanelFactory", "setEditorPanelFactory" );
                            // Preferred marks the property for prominent display in builder tools.
                            _editorPanelFactory.setPreferred ( true );
                            PropertyDescriptor _IEditor = new PropertyDescriptor ( "IEditor", beanClass, "getIEditor", "setIEditor" );
                            _IEditor.setPreferred ( true );
                            PropertyDescriptor _layoutLocation = new PropertyDescriptor ( "layoutLocation", beanClass, "getLayoutLocation", "setLayoutLocation" );
                            PropertyDescriptor _panelEditor = new PropertyDescriptor ( "panelEditor", beanClass, "getPanelEditor", "setPanelEditor" );
                            _panelEditor.setPreferred ( true );
                            PropertyDescriptor _property = new PropertyDescriptor ( "property", beanClass, "getProperty", "setProperty" );
                            PropertyDescriptor _propertyName = new PropertyDescriptor ( "propertyName", beanClass, "getPropertyName", "setPropertyName" );
                            _propertyName.setPreferred ( true );
                            PropertyDescriptor _updateLater = new PropertyDescriptor ( "updateLater", beanClass, "isUpdateLater", "setUpdateLater" );
                            PropertyDescriptor[] pds = new PropertyDescriptor[]{
                                    _editorPanelFactory,
                                    _IEditor,
                                    _layoutLocation,
                                    _panelEditor,
                                    _property,
                                    _propertyName,
                                    _updateLater
                            };

                            return pds;     }
            catch(Exception exception) {
                exception.printStackTrace();
            }
            return null;
        }

        public Image getIcon(int iconKind) {
                // Unknown icon kinds fall through to null.
                switch ( iconKind ) {
                case BeanInfo.ICON_COLOR_16x16:
                        return iconColor16x16Filename != null ? loadImage ( iconColor16x16Filename ) : null;
                case BeanInfo.ICON_COLOR_32x32:
                        return iconColor32x32Filename != null ? loadImage ( iconColor32x32Filename ) : null;
                case BeanInfo.ICON_MONO_16x16:
                        return iconMono16x16Filename != null ? loadImage ( iconMono16x16Filename ) : null;
                case BeanInfo.ICON_MONO_32x32:
                        return iconMono32x32Filename != null ? loadImage ( iconMono32x32Filename ) : null;
                }
                return null;
        }
        
        public BeanInfo[] getAdditionalBeanInfo() {
            // Inherited properties are supplied by introspecting the superclass; if that fails,
            // null means no additional info.
            Class superclass = beanClass.getSuperclass();
                try {
                        BeanInfo superBeanInfo = Introspector.getBeanInfo ( superclass );
                        return new BeanInfo [] { superBeanInfo };
                }
                catch ( IntrospectionException e ) {
                        e.printStackTrace ();
                }
                return null;
        }

        static Class loadClass (String className) {
                try {
                        return Class.forName(className);
                }
                catch ( ClassNotFoundException e ) {
                        // Rewraps the checked exception as an Error with the original cause, so it
                        // can be thrown from field initializers.
                        throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
                }
        }
}
