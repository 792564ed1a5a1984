/*
 * Combo box for an option property, with a size strategy that can fix its width. A binder resolves
 * the property from an editor and a property name and hands it to setOptionProperty, and
 * getIProperty returns it. Strategy 0 keeps the inherited sizes. Strategies 1 to 7 replace the
 * width in all three size methods while keeping the inherited height.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.PropertyComboBox;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.property.IOptionProperty;
import com.ixrovio.editor.property.IProperty;

import java.awt.Dimension;

/**
 * The EditorComboBox displays IOptionProperties.
 */
public class EditorComboBox extends PropertyComboBox implements IPropertyComponent
{

    /** Creates a new instance of EditorComboBox */
    public EditorComboBox()
    {
    }

    public static final int STRATEGY_DEFAULT = 0;

    public static final int STRATGEGY_XS = 1;

    public static final int STRATGEGY_S = 2;

    public static final int STRATEGY_M = 3;

    public static final int STRATEGY_L = 4;

    public static final int STRATEGY_XL = 5;

    public static final int STRATEGY_XXL = 6;

    public static final int STRATGEGY_XM = 7;

    /**
     * Indexed by strategy minus one, so strategy 1 gives 20, 3 gives 100 and 7 gives 70; the
     * widths do not rise with the constant values.
     */
    private static final int STRATEGY_WIDTHS[] = {20, 50, 100, 150, 200, 250, 70};

    private int sizeStrategy;

    private PropertyComponentBinder binder = new PropertyComponentBinder()
    {

        // A resolved property that is not an IOptionProperty fails this cast with a
        // ClassCastException.
        @Override
        protected void setProperty(IProperty property)
        {
            setOptionProperty((IOptionProperty) property);
        }
    };

    public void setIEditor(IEditor editor)
    {
        binder.setIEditor(editor);
    }

    public IEditor getIEditor()
    {
        return binder.getIEditor();
    }

    public void setPropertyName(String propertyName)
    {
        binder.setPropertyName(propertyName);
    }

    public String getPropertyName()
    {
        return binder.getPropertyName();
    }

    public IProperty getIProperty()
    {
        return getOptionProperty();
    }

    /**
     * The accepted range 0 to 7 matches the seven widths plus the default; validate lets the
     * layout pick up the new size.
     */
    public void setSizeStrategy(int strategy)
    {
        if (strategy < 0 || strategy > 7)
            throw new IllegalArgumentException("strategy must be between 0 and 7");

        sizeStrategy = strategy;
        validate();
    }

    public int getSizeStrategy()
    {
        return sizeStrategy;
    }

    /**
     * Preferred, minimum and maximum sizes share one width, so a layout manager can neither
     * stretch nor shrink the box horizontally.
     */
    public Dimension getPreferredSize()
    {
        Dimension old = super.getPreferredSize();
        if (sizeStrategy == STRATEGY_DEFAULT)
            return old;
        return new Dimension(STRATEGY_WIDTHS[sizeStrategy - 1], old.height);
    }

    public Dimension getMinimumSize()
    {
        Dimension old = super.getMinimumSize();
        if (sizeStrategy == STRATEGY_DEFAULT)
            return old;
        return new Dimension(STRATEGY_WIDTHS[sizeStrategy - 1], old.height);
    }
    public Dimension getMaximumSize()
    {
        Dimension old = super.getMaximumSize();
        if (sizeStrategy == STRATEGY_DEFAULT)
            return old;
        return new Dimension(STRATEGY_WIDTHS[sizeStrategy - 1], old.height);
    }
}
