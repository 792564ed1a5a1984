/*
 * Describes EditorPanel to JavaBeans introspection. It publishes the IEditor and wrapper
 * properties, merges in the BeanInfo of EditorPanel's superclass, and serves icons from optional
 * filenames. The EditorPanel Class object is looked up by name once and kept in a static cache,
 * which each instance's beanClass field reads.
 */
package com.ixrovio.editor.gui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EditorPanelBeanInfo extends SimpleBeanInfo {
    
    /**
     * On first construction the cache is empty, so the class is loaded and stored; later instances
     * reuse the cached Class. A missing class surfaces as NoClassDefFoundError from classForName.
     */
    Class beanClass = editorPanelClassCache==null? editorPanelClassCache=classForName("com.ixrovio.editor.gui.EditorPanel") : editorPanelClassCache;
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;
    
    
    /**
     * Only these two accessor pairs are described. On IntrospectionException null is returned,
     * which lets the Introspector fall back to reflecting over the class itself.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor _IEditor = new PropertyDescriptor ( "IEditor", beanClass, "getIEditor", "setIEditor" );
            _IEditor.setPreferred ( true );
            _IEditor.setDisplayName ( "IEditor" );
            _IEditor.setShortDescription ( "IEditor" );
            PropertyDescriptor _wrapper = new PropertyDescriptor ( "wrapper", beanClass, "getWrapper", "setWrapper" );
            _wrapper.setPreferred ( true );
            _wrapper.setDisplayName ( "wrapper" );
            _wrapper.setShortDescription ( "EditorWrapper" );
            
            PropertyDescriptor[] pds = new PropertyDescriptor[] { _IEditor, _wrapper };
            return pds;
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    
    
    /**
     * Each icon kind maps to one filename field. A null filename or an unrecognized kind yields
     * null, meaning no icon.
     */
    public java.awt.Image getIcon(int iconKind) {
        switch ( iconKind ) {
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
    
    
    /**
     * Returns the BeanInfo of EditorPanel's superclass, JPanel, so that its properties are merged
     * with the two declared here; returns null on failure.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        Class superclass = beanClass.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            BeanInfo[] bis = new BeanInfo[1];
            bis[0]=superBeanInfo;
            return bis;
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // cached class lookup
    static Class editorPanelClassCache;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    
}
