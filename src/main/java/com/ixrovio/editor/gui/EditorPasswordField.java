/*
 * A password field bound by property name to a string property of an editor, with an optional
 * fixed width picked from a small table of size strategies. The binder resolves the property and
 * hands it to setStringProperty. The sizing getters then replace only the width of the
 * superclass's sizes.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.gui.comp.PropertyPasswordField;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;

import java.awt.Dimension;

public class EditorPasswordField extends PropertyPasswordField implements IPropertyComponent {
    public static final int STRATEGY_DEFAULT = 0;
    public static final int STRATGEGY_XS = 1;
    public static final int STRATGEGY_S = 2;
    public static final int STRATEGY_M = 3;
    public static final int STRATEGY_L = 4;
    public static final int STRATEGY_XL = 5;
    public static final int STRATEGY_XXL = 6;
    public static final int STRATGEGY_XM = 7;
    /**
     * Indexed by strategy minus one, so STRATEGY_M (3) gives 100 pixels and STRATGEGY_XM (7) gives
     * 70; strategy 0 has no entry.
     */
    private static final int[] STRATEGY_WIDTHS = { 20, 50, 100, 150, 200, 250, 70 };

    private int sizeStrategy;

    private PropertyComponentBinder binder = new PropertyComponentBinder() {
	protected void setProperty(IProperty property) {
	    // Null passes through to clear the binding; any type other than IStringProperty is
	    // rejected.
	    if (property!=null && !(property instanceof IStringProperty))
		throw new IllegalArgumentException("property '"+property.getName()+"' is not instance of IStringProperty");
	    setStringProperty((IStringProperty)property);
	}
    };

    public void setIEditor(IEditor editor) { binder.setIEditor(editor); }
    public IEditor getIEditor() { return binder.getIEditor(); }
    public void setPropertyName(String propertyName) {binder.setPropertyName(propertyName); }
    public String getPropertyName() { return binder.getPropertyName(); }
    public IProperty getIProperty() { return getStringProperty(); }


    /**
     * Accepts 0 to 7, matching the seven table entries plus the default, then calls validate() so
     * that layout picks up the changed sizes.
     */
    public void setSizeStrategy(int strategy) {
	if (strategy<0 || strategy>7)
	    throw new IllegalArgumentException("strategy must be between 0 and 7");
	sizeStrategy = strategy;
	validate();
    }
    public int getSizeStrategy() { return sizeStrategy; }


    /**
     * Preferred, minimum and maximum sizes all share the table width while keeping the superclass
     * height, which pins the field to that width. For example, strategy 2 yields a width of 50 at
     * the inherited height.
     */
    public Dimension getPreferredSize() {
	Dimension old = super.getPreferredSize();
	if (sizeStrategy==0) return old;
	return new Dimension(STRATEGY_WIDTHS[sizeStrategy-1],old.height);
    }

    public Dimension getMinimumSize() {
	Dimension old = super.getMinimumSize();
	if (sizeStrategy==0) return old;
	return new Dimension(STRATEGY_WIDTHS[sizeStrategy-1],old.height);
    }

    public Dimension getMaximumSize() {
	Dimension old = super.getMaximumSize();
	if (sizeStrategy==0) return old;
	return new Dimension(STRATEGY_WIDTHS[sizeStrategy-1],old.height);
    }

}
