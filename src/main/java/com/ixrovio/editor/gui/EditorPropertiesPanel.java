package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.property.IBooleanProperty;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IOptionProperty;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 
 * EditorPropertiesPanel.
 * 
 * <p />
 * <b>Bound properties</b>
 * <table width="100%">
 * <tr>
 *     <th align="right" width="1%" nowrap="nowrap" valign="top">columns</th>
 *     <td width="99%">the number of (label/component) pairs in a row</td>
 * </tr>
 * <tr>
 *     <th align="right" width="1%" nowrap="nowrap" valign="top">firstLevelOnly</th>
 *     <td width="99%">if <code>true</code>, sub {@link IEditorProperty}s are <b>not</b> displayed</td>
 * </tr>
 * </table>
 * 
 *
 */
public class EditorPropertiesPanel extends EditorPanel {

    // -----------------------------------------------------------------------
    // Fields: property
    // -----------------------------------------------------------------------

    /** Holds value of property. */
    private boolean propertyConnected = false;
    
    /** Holds value of property. */
    private IEditorProperty property;

    /** This is used to bind the property to the Editor. */
    private PropertyComponentBinder binder = new PropertyComponentBinder() {
        
        // The cast is unchecked, so a bound property that is not an IEditorProperty fails here
        // with ClassCastException. Null passes through and detaches this panel.
        protected void setProperty(IProperty property) {
            EditorPropertiesPanel.this.setProperty((IEditorProperty) property);
        }
    };

    /** This is used to register at property. */
    private transient PropertyListener propertyListener = new WeakPropertyListener() {

        /**
         * When a property has changed, this listener will be informed. 
         * Then the target editor of this panel is refreshed from the property.
         */
        public void valueChange(PropertyValueChangeEvent e) {
            // Value and attribute changes both re-read the editor from the property.
            // refreshProperty skips the rebuild when the editor instance is unchanged.
            refreshProperty();
        }
        
        public void attributesChanged(PropertyAttributesChangeEvent evt) {
            refreshProperty();
        }
    };

    
    // -----------------------------------------------------------------------
    // Fields: target editor
    // -----------------------------------------------------------------------
    
    /** Holds value of property. */
    private IEditor targetEditor;

    
    // -----------------------------------------------------------------------
    // Fields: gui
    // -----------------------------------------------------------------------

    BorderLayout borderLayout1 = new BorderLayout();

    JPanel mainPanel = new JPanel();

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    JPanel contentPanel = new JPanel();

    // Property: firstLevelOnly

    /** Holds value of property firstLevelOnly. */
    protected boolean firstLevelOnly = true;

    /** The current row index in the GridBagLayout. */
    protected int index = 0;

    /** The current colum index in the GridBagLayout. */
    protected int column = 0;

    // Property: columns

    /** Holds value of property columns. */
    protected int columns = 1;

    BorderLayout borderLayout2 = new BorderLayout();

    // -----------------------------------------------------------------------
    // Constructors
    // -----------------------------------------------------------------------

    public EditorPropertiesPanel() {
        // A failure in jbInit is only printed. The panel is still constructed, possibly without
        // its layout.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // -----------------------------------------------------------------------
    // Methods: gui
    // -----------------------------------------------------------------------

    void jbInit() throws Exception {
        // The grid (contentPanel) sits inside mainPanel at NORTH, so its rows keep their preferred
        // height at the top instead of spreading over the whole panel.
        this.setLayout(borderLayout1);
        contentPanel.setLayout(gridBagLayout1);
        mainPanel.setLayout(borderLayout2);
        this.add(mainPanel, BorderLayout.NORTH);
        mainPanel.add(contentPanel, BorderLayout.CENTER);
    }

    
    // -----------------------------------------------------------------------
    // Methods: EditorComponent
    // -----------------------------------------------------------------------

    public void setIEditor(IEditor editor) {
        // The editor goes to both the superclass and the binder, but getIEditor reads it back from
        // the binder only.
        super.setIEditor(editor);
        binder.setIEditor(editor);
    }

    public IEditor getIEditor() {
        return binder.getIEditor();
    }

    public void setPropertyName(String propertyName) {
        binder.setPropertyName(propertyName);
    }

    public String getPropertyName() {
        return binder.getPropertyName();
    }
    
    // -----------------------------------------------------------------------
    // Methods: property
    // -----------------------------------------------------------------------

    /**
     * Sets the property which must contain an {@link IEditor} as value (in {@link IEditorProperty#getEditor()}.
     *
     * @stereotype facade
     * @param   property the IProperty for this panel
     */
    public void setProperty(IEditorProperty property) {
        // Disconnecting first is required, because connectProperty throws while still connected.
        if(isPropertyConnected()) {
            disconnectProperty();
            // No new property in place of a connected one empties the panel.
            if(property==null) {
                setTargetEditor(null);
            }
        }
        
        this.property = property;
        
        // Connecting sets the target editor from the new property before any change event arrives.
        connectProperty();
    }

    /**
     * Returns the property.
     *
     * @stereotype facade
     * @return    the property
     */
    public IEditorProperty getProperty() {
        return property;
    }

    /**
     * Called when the value or attributes of the property have changed.
     * Here we have to update the target editor.
     */
    private void refreshProperty() {
        // Editors are compared by identity, so an event that keeps the same editor instance leaves
        // the panel untouched.
        if(property==null) {
            setTargetEditor(null);
            return;
        }
        
        IEditor ed = property.getEditor();
        
        if(ed==getTargetEditor()) {
            return;
        }
        
        setTargetEditor(ed);
    }
    
    // -----------------------------------------------------------------------
    // Methods: property listening
    // -----------------------------------------------------------------------

    private boolean isPropertyConnected() {
        return propertyConnected;
    }
    
    /**
     * Disconnects this panel from the property.
     */
    private void disconnectProperty() {
        
        if(property==null) {
            setTargetEditor(null);
            return;
        }
        
        if(propertyConnected) {
            property.removePropertyListener(propertyListener);
            propertyConnected = false;
        }
    }

    /**
     * Connects to the property.
     */
    private void connectProperty() {
        // Enforces the rule that every connect is preceded by a disconnect.
        if(propertyConnected) {
            throw new RuntimeException(getClass().getName()+": Can't reconnect to EditorProperty while still connected. "
                    +"Call disconnect() first.");
        }
        
        if(property==null) {
            return;
        }

        // The target editor is set before the listener is added, so the panel is filled once for
        // the current editor even if no event ever follows.
        IEditor ed = property.getEditor();
        
        setTargetEditor(ed);
        
        property.addPropertyListener(propertyListener);
        propertyConnected = true;
    }
    
    
    // -----------------------------------------------------------------------
    // Methods: TargetEditor
    // -----------------------------------------------------------------------

    /**
     * The properties listed in this panel are from the given editor.
     * The values of all available editor components will be the current values
     * from the targetEditor.
     */
    public void setTargetEditor(IEditor ed) {
        // Passing the same instance does nothing. Otherwise the old rows are removed before the
        // field changes and new rows are built after it, so null just empties the panel.
        if(ed==targetEditor) {
            return;
        }

        if(targetEditor!=null) {
            clearPanel();
        }

        targetEditor = ed;

        if(targetEditor!=null) {
            fillPanel();
        }
    }

    public IEditor getTargetEditor() {
        return targetEditor;
    }

    // -----------------------------------------------------------------------
    // Methods: firstLevelOnly-Property
    // -----------------------------------------------------------------------

    /**
     * Getter for property firstLevelOnly.
     * @return Value of property firstLevelOnly.
     */
    public boolean isFirstLevelOnly() {
        return firstLevelOnly;
    }

    /**
     * Setter for property firstLevelOnly.
     * @param firstLevelOnly New value of property firstLevelOnly.
     */
    public void setFirstLevelOnly(boolean firstLevelOnly) {
        // Only a change event is fired, and the panel is not rebuilt. The new value takes effect
        // at the next fillPanel, i.e. the next target editor change. An event is sent only if the
        // value actually changed.
        boolean oldFirstLevelOnly = this.firstLevelOnly;
        this.firstLevelOnly = firstLevelOnly;
        firePropertyChange("firstLevelOnly", new Boolean(oldFirstLevelOnly), new Boolean(firstLevelOnly));
    }

    // -----------------------------------------------------------------------
    // Methods: columns-Property
    // -----------------------------------------------------------------------

    /**
     * Getter for property columns.
     * @return Value of property columns.
     */
    public int getColumns() {
        return columns;
    }

    /**
     * Setter for property columns.
     * @param columns New value of property columns.
     */
    public void setColumns(int columns) {
        // This also takes effect only at the next fillPanel. A value of 0 or below behaves like 1,
        // since column >= columns is true after every add.
        int oldColumns = this.columns;
        this.columns = columns;
        firePropertyChange("columns", new Integer(oldColumns), new Integer(columns));
    }

    // -----------------------------------------------------------------------
    // Methods: content
    // -----------------------------------------------------------------------

    /**
     * Removes all components from the content-panel.
     */
    protected void clearPanel() {
        // Both cursors are reset, so the next fill starts at grid cell (0,0). The initial focused
        // component is reset as well.
        contentPanel.removeAll();
        index = 0;
        column = 0;
        initalFocusedComponent = null;
    }

    /**
     * Fills the content-panel .
     */
    protected void fillPanel() {
        // Precondition: targetEditor is non-null; setTargetEditor calls this only after its null
        // check.
        IEditor ed = targetEditor;

        IProperty props[] = ed.getProperties();

        for (int i = 0; i < props.length; i++) {
            IProperty prop = props[i];

            if (!prop.isReadable()) {
                continue;
            }

            addProperty(prop);
        }
        // Components may be added while the panel is already showing, so layout and paint are
        // redone explicitly.
        contentPanel.validate();
        repaint();
    }

    /**
     * Add property for display.
     *
     * @param prop a {@link IStringProperty} or rather an {@link IEditorProperty}
     *        if {@link #firstLevelOnly} is false.
     */
    protected void addProperty(IProperty prop) {
        // IStringProperty is tested first, so a property that is also an IEditorProperty is shown
        // as a single field. Types that are neither are dropped silently.
        if (prop instanceof IStringProperty) {
            addStringProperty((IStringProperty) prop);
        } else {
            if (firstLevelOnly) {
                // sub editor properties are not displayed
                return;
            }

            if (prop instanceof IEditorProperty) {
                // The sub editor's properties flow into the same grid and continue from the
                // current row and column. Recursion through addProperty allows any depth of
                // nesting.
                addEditorProperty((IEditorProperty) prop);
            }
        }
    }

    /**
     * Adds a label and an editor component for the given property.
     */
    protected void addStringProperty(IStringProperty prop) {
        JComponent comp = null;
        
        boolean showLabel = true;
        
        // IBooleanProperty is checked before IOptionProperty. Components are bound by owner and
        // property name, not by the property object.
        if (prop instanceof IBooleanProperty) {
            comp = createEditorCheckBox(prop.getOwner(), prop.getName());
            // the checkbox shows the display name itself, so there is no label
            showLabel = false;
        } else if(prop instanceof IOptionProperty) {
            comp = createEditorComboBox(prop.getOwner(), prop.getName());
        } else {
            comp = createEditorTextField(prop.getOwner(), prop.getName());
        }

        if(showLabel) {
            String name;
            // get name and display name
            name = prop.getName();
            String displayName = prop.getDisplayName();
            // A null or empty display name falls back to the property name.
            if (displayName == null || displayName.length() == 0) {
                displayName = name;
            }
            JLabel label = createLabel(displayName);
            // Each logical column uses two grid columns: the label goes at 2*column and the
            // component at 2*column+1. With columns=2, the third property wraps to row 1 at gridx
            // 0. A checkbox leaves its label cell empty.
            addLabel(label, index, column*2+0);
        }

        addEditorComponent(comp, index, column*2+1);

        // The cursor advances once per property, whether or not a label was added.
        column++;
        if (column>=columns) {
            column = 0;
            index++;
        }
    }

    /**
     * Adds the readable properties of the given property's editor.
     */
    protected void addEditorProperty(IEditorProperty edprop) {
        // A sub property without an editor contributes no rows.
        IEditor ed = edprop.getEditor();
        if (ed == null) {
            return;
        }
        IProperty[] props = ed.getProperties();
        for (int i = 0; i < props.length; i++) {
            IProperty prop = props[i];

            if (prop.isReadable()==false) {
                continue;
            }
            addProperty(prop);
        }
    }

    /**
     * Adds the given label to this panel.
     * @param label the label
     */
    protected void addLabel(JLabel label, int row, int col) {
        // Labels get no extra width and sit right-aligned (EAST) against their component, with
        // 4-pixel insets on every side.
        contentPanel.add(label,
                         new GridBagConstraints(col, row, 
                                                1, 1, // cellWidth, cellHeight
                                                0.0, 0.0, // weightX, weightY
                                                GridBagConstraints.EAST,
                                                GridBagConstraints.NONE,
                                                new Insets(4,4,4,4), 0,0));
    }

    /**
     * Adds the given JComponent to this panel.
     * @param comp the JComponent
     */
    protected void addEditorComponent(JComponent comp, int row, int col) {
        // Components get all extra width (weightx 1.0, HORIZONTAL fill) and are anchored WEST.
        contentPanel.add(comp,
                         new GridBagConstraints(col, row, 
                                                1, 1, // cellWidth, cellHeight
                                                1.0, 0.0, // weightX, weightY
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.HORIZONTAL,
                                                new Insets(4,4,4,4), 0,0));
        // Only the first qualifying component is kept as the initial focus; later calls leave it
        // unchanged.
        this.setInitialFocusedComponentIfNecessary(comp);
    }

    /**
     * Creates a control for label.
     * @param text the label-text
     * @return the JLabel
     */
    protected JLabel createLabel(String text) {
        JLabel result = new JLabel(text);
        return result;
    }

    /**
     * Creates a control for editing the property with the given name from the given editor.
     * @param ed the editor
     * @return the text-field
     */
    protected EditorTextField createEditorTextField(IEditor ed, String propName) {
        EditorTextField result = new EditorTextField();
        result.setIEditor(ed);
        result.setPropertyName(propName);
        // Nothing else in this panel uses the size strategy value.
        result.setSizeStrategy(4);
        return result;
    }

    /**
     * Creates a control for editing the property with the given name from the given editor.
     * @param ed the editor
     * @return the check-box
     */
    protected EditorCheckBox createEditorCheckBox(IEditor ed, String propName) {
        EditorCheckBox result = new EditorCheckBox();
        result.setUseDisplayName(true);
        result.setIEditor(ed);
        result.setPropertyName(propName);
        return result;
    }

    /**
     * Creates a control for editing the property with the given name from the given editor.
     * @param ed the editor
     * @return the combo-box
     */
    protected EditorComboBox createEditorComboBox(IEditor ed, String propName) {
        EditorComboBox result = new EditorComboBox();
        result.setIEditor(ed);
        result.setPropertyName(propName);
        return result;
    }

    // focus
    private JComponent initalFocusedComponent = null;

    public JComponent getInitialFocusedComponent() {
        return initalFocusedComponent;
    }

    protected void setInitialFocusedComponentIfNecessary(JComponent c) {
        // take the first enabled component; text fields only if editable
        if (c.isEnabled()
            && initalFocusedComponent == null) {
            // A read-only text field is skipped here, and a later component may take the focus
            // instead.
            if (c instanceof EditorTextField) {
                if (((EditorTextField) c).isEditable()) {
                    initalFocusedComponent = c;
                }
            } else {
                initalFocusedComponent = c;
            }
        }
    }
}
