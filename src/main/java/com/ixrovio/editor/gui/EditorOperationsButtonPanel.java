/*
 * Panel showing one EditorButton for each operation of a target editor, where that editor comes
 * from a bound editor property. The binder resolves the property from an editor and a property
 * name and calls setProperty, which detaches the listener from the old property, attaches it to
 * the new one and sets the target to the property's editor. The listener repeats this on value or
 * attribute changes, and setTargetEditor replaces the buttons only when the editor object differs.
 * Layout and button style flags are read when buttons are created.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IOperation;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class EditorOperationsButtonPanel     extends EditorPanel
{
    /**
     * True while propertyListener is registered on property; connectProperty refuses to run while
     * it is set.
     */
    private boolean propertyConnected = false;
    private IEditorProperty property;
    private PropertyComponentBinder binder = new PropertyComponentBinder()
    {
        protected void setProperty(IProperty property)
        {
            EditorOperationsButtonPanel.this.setProperty((IEditorProperty)property);
        }
    };
    /**
     * Both kinds of event go through refreshProperty, which ignores events that leave the same
     * editor object.
     */
    private transient PropertyListener propertyListener = new WeakPropertyListener()
    {
         public void valueChange(PropertyValueChangeEvent e)
         {
             refreshProperty();
         }
         public void attributesChanged(PropertyAttributesChangeEvent evt)
         {
             refreshProperty();
         }
    };

    /**
     * Editor whose operations the buttons show; null means the panel is empty.
     */
    private IEditor targetEditor;
    private boolean toolbarStyle = false;
    BorderLayout borderLayout1 = new BorderLayout();
    GridLayout gridLayout1 = new GridLayout();
    FlowLayout flowLayout = new FlowLayout();
    JPanel mainPanel = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel spacer = new JPanel();
    JPanel contentPanel = new JPanel();
    private boolean buttonsOpaque = true;
    private boolean paintButtonBorder = true;
    private boolean useGridLayout = true;
    private boolean buttonsAreFocusable = true;
    //Construct the panel
    public EditorOperationsButtonPanel()
    {
        try
        {
            jbInit();
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
        }
    }
    //Component initialization
    void jbInit() throws Exception
    {
        contentPanel.setOpaque(false);
        mainPanel.setOpaque(false);
        spacer.setOpaque(false);
        mainPanel.setLayout ( gridBagLayout1 );
        gridLayout1.setVgap ( 4 );
        gridLayout1.setRows ( 1 );
        gridLayout1.setHgap ( 4 );
        this.setLayout ( borderLayout1 );
        spacer.setMinimumSize ( new Dimension ( 0, 0 ) );
        spacer.setPreferredSize ( new Dimension ( 0, 0 ) );
        flowLayout.setAlignment ( FlowLayout.LEFT );
        flowLayout.setHgap ( 3 );
        flowLayout.setVgap ( 1 );
        // contentPanel sits in the top-left cell with no weight and keeps its preferred size; the
        // spacer at (1,1) takes all extra width and height, pushing the buttons into the top-left
        // corner.
        mainPanel.add ( contentPanel, new GridBagConstraints ( 0, 0, 1, 1, 0.0, 0.0
                                                             , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets ( 0, 0, 0, 0 ), 0, 0 ) );
        mainPanel.add ( spacer, new GridBagConstraints ( 1, 1, 1, 1, 1.0, 1.0
                                                       , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets ( 0, 0, 0, 0 ), 0, 0 ) );
        this.add ( mainPanel, BorderLayout.CENTER );
    }

    public void setIEditor(IEditor editor)
    {
        super.setIEditor(editor);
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

    public void setProperty(IEditorProperty property)
    {
        // A connected property is detached first; the target is cleared here only for a null
        // replacement, since connectProperty otherwise sets the new editor.
        if ( isPropertyConnected() )
        {
            disconnectProperty();
            // No new property in place of a connected one clears the buttons.
            if ( property == null )
                setTargetEditor(null);
        }

        this.property = property;

        connectProperty();
    }

    public IEditorProperty getProperty()
    {
        return property;
    }

    /**
     * Example: if the property switches from editor A to editor B, the target becomes B and the
     * buttons are rebuilt; if it still holds A, nothing happens.
     */
    private void refreshProperty()
    {
        if ( property==null )
        {
            setTargetEditor(null);
            return;
        }
        IEditor ed = property.getEditor();
        if ( ed == getTargetEditor() )
            return;

        setTargetEditor(ed);
    }

    private boolean isPropertyConnected()
    {
        return propertyConnected;
    }

    /**
     * With a null property the target is cleared; a property that is not connected is left as it
     * is.
     */
    private void disconnectProperty()
    {
        if ( property != null )
        {
            if ( propertyConnected )
            {
                property.removePropertyListener(propertyListener);
                propertyConnected = false;
            }
        }
        else
            setTargetEditor(null);
    }

    private void connectProperty()
    {
        if ( propertyConnected )
            throw new RuntimeException
                ( getClass().getName()  + ": Can't reconnect to EditorProperty while "+
                  "still connected. Call disconnect() first." );

        // nothing to do
        if ( property == null )
            return;

        // connect to the new readcontrolled property
        IEditor ed = property.getEditor();
        // refresh target
        setTargetEditor(ed);

        // The target is set before the listener is added, so later refreshes start from the
        // property's current editor.
        property.addPropertyListener(propertyListener);
        propertyConnected = true;

    }

    public void setTargetEditor(IEditor ed)
    {
        // Passing the current editor again keeps the existing buttons unchanged.
        if ( ed == targetEditor )
            return;

        if ( targetEditor != null )
        {
            // remove all buttons to a existing a Editor
            clearPanel();
        }

        targetEditor = ed;

        if ( targetEditor != null )
        {
            // add all buttons to the new Editor
            fillPanel();
        }
    }

    public IEditor getTargetEditor()
    {
        return targetEditor;
    }

    /**
     * GridLayout uses the column count only when rows is zero, and rows and columns may not both
     * be zero; with the default of one row and zero columns, call setColumns(n) before setRows(0),
     * or setRows throws IllegalArgumentException.
     */
    public void setColumns(int columns)
    {
        gridLayout1.setColumns ( columns );
        contentPanel.validate();
        validate();
        repaint();
    }

    public int getColumns()
    {
        return gridLayout1.getColumns();
    }

    public void setRows(int rows)
    {
        gridLayout1.setRows ( rows );
        contentPanel.validate();
        validate();
        repaint();
    }

    public int getRows()
    {
        return gridLayout1.getRows();
    }

    public boolean isPaintButtonBorder()
    {
        return paintButtonBorder;
    }

    public void setPaintButtonBorder(boolean paintButtonBorder)
    {
        boolean oldPaintButtonBorder = this.paintButtonBorder;
        this.paintButtonBorder = paintButtonBorder;
        // The border, opacity, toolbar style and layout setters call binder.reconnect() because
        // these values are applied only when createEditorButton builds a button.
        firePropertyChange ( "paintButtonBorder", new Boolean ( oldPaintButtonBorder ), new Boolean ( paintButtonBorder ) );        
        binder.reconnect();
    }
    
    public boolean isButtonsOpaque()
    {
        return buttonsOpaque;
    }
    
    public void setButtonsOpaque(boolean newValue)
    {
        boolean oldValue = buttonsOpaque;
        buttonsOpaque = newValue;
        firePropertyChange ( "buttonsOpaque", new Boolean ( oldValue ), new Boolean ( newValue ) );
        binder.reconnect();
    }

    private void clearPanel()
    {
        contentPanel.removeAll();;
    }

    private void fillPanel()
    {
        // The layout is chosen on each fill, so a changed useGridLayout applies the next time
        // buttons are built: a grid with 4-pixel gaps, or a left-aligned flow with gaps of 3 and
        // 1.
        if ( useGridLayout )
        {
            contentPanel.setLayout ( gridLayout1 );
        }
        else
        {
            contentPanel.setLayout ( flowLayout );
        }

        IEditor ed = targetEditor;
        IOperation[] ops = ed.getOperations();

        for ( int i = 0; i < ops.length; i++ )
        {
            IOperation op = ops[i];
            addOperation ( op );
        }
        updateUI();
    }

    /**
     * Subclass hook; each button is bound to the operation's owner and name and resolves the
     * operation through its own binder rather than holding op.
     */
    protected void addOperation(IOperation op)
    {
        EditorButton btn = createEditorButton ( op.getOwner(), op.getName() );
        addComponent ( btn );
    }

    private void addComponent(JComponent comp)
    {
        contentPanel.add ( comp, null );
    }

    /**
     * Applies the current border, toolbar, opacity and focusable settings; in toolbar style the
     * text is centred below the icon with a 1-pixel margin.
     */
    protected EditorButton createEditorButton(IEditor ed, String opName)
    {
        EditorButton result = new EditorButton();
        result.setOperationName ( opName );
        result.setIEditor ( ed );
        result.setBorderPainted ( paintButtonBorder );
        if ( toolbarStyle )
        {
            result.setHorizontalTextPosition ( SwingUtilities.CENTER );
            result.setMargin ( new Insets ( 1, 1, 1, 1 ) );
            result.setVerticalTextPosition ( SwingUtilities.BOTTOM );
        }
        result.setOpaque(buttonsOpaque);
        result.setFocusable(buttonsAreFocusable);
        return result;
    }

    public void setToolbarStyle(boolean toolbarStyle)
    {
        this.toolbarStyle = toolbarStyle;
        binder.reconnect();
    }

    public boolean getToolbarStyle()
    {
        return toolbarStyle;
    }

    public void setUseGridLayout(boolean gridLayout)
    {
        this.useGridLayout = gridLayout;
        binder.reconnect();
    }

    public boolean getUseGridLayout()
    {
        return useGridLayout;
    }

    /**
        Set wether the buttons will be focusable when added to the panel
        
        @param focusable The focusable state for subsequently created buttons
    */
    public void setButtonsAreFocusable(boolean focusable)
    {
        buttonsAreFocusable = focusable;
    }
    
    /**
        Returns the current focusable state for subsequently added buttons.
    */        
    public boolean isButtonsAreFocusable()
    {
        return buttonsAreFocusable;
    }
}
