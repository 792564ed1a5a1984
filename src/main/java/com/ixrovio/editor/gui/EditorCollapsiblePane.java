/*
 * Shows a target editor's members as an accordion: each editor property becomes a header button,
 * and the header at the expanded index opens a scrolling list of buttons for the operations of
 * that property's own editor. Headers up to and including the expanded one sit in the north panel,
 * and later headers sit in the south panel. The target editor is set directly through
 * setTargetEditor, or through the binder, which resolves a property by editor and name and targets
 * that property's editor. A value change on the target editor tears down and rebuilds every
 * button.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IMember;
import com.ixrovio.editor.IOperation;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class EditorCollapsiblePane extends JPanel
{

    // //////////////////////////////////////////////////////////////////////
    // setter for binder
    // //////////////////////////////////////////////////////////////////////

    PropertyComponentBinder binder = new PropertyComponentBinder()
    {
        // Moves the value listener from the old property to the new one, so that only one property
        // is watched at a time. It then targets the new property's editor, or none when the
        // property is null.
        @Override
        protected void setProperty(IProperty property)
        {
            IEditorProperty edProp = (IEditorProperty) property;
            if (EditorCollapsiblePane.this.property != null)
                EditorCollapsiblePane.this.property
                        .removePropertyListener(EditorCollapsiblePane.this.listener);

            EditorCollapsiblePane.this.property = edProp;

            if (EditorCollapsiblePane.this.property != null)
                EditorCollapsiblePane.this.property
                        .addPropertyListener(EditorCollapsiblePane.this.listener);

            if (EditorCollapsiblePane.this.property != null)
                setTargetEditor(EditorCollapsiblePane.this.property.getEditor());
            else
                setTargetEditor(null);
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

    private String title;
    private IEditorProperty property;

    /**
     * When the bound property's value changes and its editor is no longer the target, the pane is
     * retargeted, which rebuilds all buttons; attribute changes are ignored.
     */
    WeakPropertyListener listener = new WeakPropertyListener()
            {
                @Override
                public void valueChange(PropertyValueChangeEvent e)
                {
                    if (EditorCollapsiblePane.this.getTargetEditor() == EditorCollapsiblePane.this.property.getEditor())
                        return;

                    if (EditorCollapsiblePane.this.property == null)
                        setTargetEditor(null);
                    else
                        setTargetEditor(EditorCollapsiblePane.this.property.getEditor());
                }

                @Override
                public void attributesChanged(PropertyAttributesChangeEvent e)
                {
                }
            };

    protected IEditor editor;

    // //////////////////////////////////////////////////////////////////////
    // Connect to/disconnect from editor properties
    // //////////////////////////////////////////////////////////////////////

    private boolean connected = false;

    /**
     * Holds both the plain header JButtons and the operation EditorButtons, so that they can be
     * detached and removed together.
     */
    protected LinkedList createdButtons = new LinkedList();

    private boolean isConnected()
    {
        return connected;
    }

    /**
     * Leaves the editor field unchanged, so connect can register on the same editor again.
     */
    private void disconnect()
    {
        removeAllCreatedComponents();

        if (editor != null)
            editor.removePropertyListener(targetListener);

        connected = false;
    }

    /**
     * Only build sets the flag, so a null editor leaves the pane disconnected and the next
     * setTargetEditor skips disconnect.
     */
    private void connect()
    {
        if (connected)
            throw new RuntimeException(getClass().getName()
                    + ": Can't reconnect to editor property while still connected. "
                    + "Call disconnect() first.");

        if (editor != null)
        {
            editor.addPropertyListener(targetListener);

            build();
        }
    }

    /**
     * Any value change on the target editor rebuilds everything; disconnect must come first
     * because connect throws while still connected.
     */
    WeakPropertyListener targetListener = new WeakPropertyListener()
    {

        @Override
        public void valueChange(PropertyValueChangeEvent e)
        {
            disconnect();
            connect();
        }

        @Override
        public void attributesChanged(PropertyAttributesChangeEvent e)
        {
        }
    };

    protected void rebuild()
    {
        removeAllCreatedComponents();
        build();
    }

    /**
     * Header buttons carry their member index as action command: command "2" expands members[2].
     */
    ActionListener actionListener = new ActionListener()
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {
            String cmd = e.getActionCommand();
            int index = Integer.parseInt(cmd);

            setExpandedPanelIndex(index);
        }
    };

    /**
     * The index counts all members, not only properties, so it expands something only when it
     * points at an IEditorProperty; without an editor it waits for the next build.
     */
    public void setExpandedPanelIndex(int index)
    {
        expanedPanelIndex = index;

        if (editor != null)
            rebuild();
    }

    private int expanedPanelIndex = 0;

    /**
     * Operations implementing this get buttons with text beside the icon, aligned left, instead of
     * text under it.
     */
    static public interface LeftAligned extends IOperation
    {
    }

    protected class MyEditorButton extends EditorButton
    {

        public MyEditorButton()
        {

        }

        /**
         * Flat, unfocusable, transparent styling with 2-pixel margins; LeftAligned operations put
         * text after the icon, and the others centre text below it.
         */
        @Override
        public void setOperation(IOperation operation)
        {
            super.setOperation(operation);
            setBorderPainted(false);
            setFocusable(false);
            setMargin(new Insets(2, 2, 2, 2));
            setOpaque(false);
            if (operation instanceof LeftAligned)
            {
                setHorizontalTextPosition(JButton.TRAILING);
                setVerticalTextPosition(JButton.CENTER);
                setHorizontalAlignment(JButton.LEADING);
            }
            else
            {
                setHorizontalTextPosition(JButton.CENTER);
                setVerticalTextPosition(JButton.BOTTOM);
            }
        }
    }

    /**
     * Operation buttons lose their editor and header buttons lose the shared action listener, so
     * discarded buttons keep no link to this pane or an editor.
     */
    protected void removeAllCreatedComponents()
    {
        for (Iterator it = createdButtons.iterator(); it.hasNext();)
        {
            Object obj = it.next();
            if (obj instanceof EditorButton)
                ((EditorButton) obj).setIEditor(null);
            if (obj instanceof JButton)
                ((JButton) obj).removeActionListener(actionListener);

        }
        createdButtons.clear();
        upperPanel.removeAll();
        innerPanel.removeAll();
        lowerPanel.removeAll();
    }

    /**
     * Headers fill one grid column of upperPanel until the member at the expanded index; that
     * property's operations then fill innerPanel, and later headers start again at row 0 in
     * lowerPanel. For members [propA, opX, propB, propC] and index 2, propA and propB go to
     * upperPanel rows 0 and 1, and propC goes to lowerPanel row 0. If no property matches the
     * index, innerPanel stays empty. Needs a non-null editor.
     */
    protected void build()
    {
        IMember members[] = editor.getMembers();
        int x = 0;
        int y = 0;
        int len = members.length;
        JPanel targetPanel = upperPanel;
        for (int i = 0; i < len; i++)
        {
           if (members[i] instanceof IEditorProperty)
            {
                IEditorProperty prop = (IEditorProperty) members[i];
                JButton button = createJButtonFor(prop, i);

                targetPanel.add(button, new GridBagConstraints(x, y, 1, 1, 1.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

                y++;

                createdButtons.add(button);

                if (i == expanedPanelIndex)
                {
                    rebuildInnerPanel(prop);
                    targetPanel = lowerPanel;
                    y = 0;
                }
            }
        }

        connected = true;
        revalidate();
        repaint();
    }

    /**
     * A property without its own editor leaves the centre panel empty.
     */
    protected void rebuildInnerPanel(IEditorProperty prop)
    {
        IEditor ed = prop.getEditor();
        if (ed == null)
            return;

        IMember members[] = ed.getMembers();
        int len = members.length;
        boolean hasButtons = false;
         int x = 0;
        int y = 0;

        for (int i = 0; i < len; i++)
        {
            if (members[i] instanceof IOperation)
            {
                IOperation op = (IOperation) members[i];

                // Addresses the operation by a dotted path on the property's owner: property
                // "shape" with operation "reset" gives "shape.reset".
                EditorButton button = createEditorButtonFor(prop.getOwner(),
                        prop.getName() + "." + op.getName());
                innerPanel.add(button, new GridBagConstraints(x, y, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 2, 8, 2), 0, 0));
                y++;

                createdButtons.add(button);
            }
        }
        // The spacer takes all leftover height, keeping the operation buttons packed at the top of
        // the scroll area.
        JPanel spacer = new JPanel();
        spacer.setOpaque(false);
        innerPanel.add(spacer, new GridBagConstraints(x, y, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        innerPanel.revalidate();
        innerPanel.repaint();
    }

    protected EditorButton createEditorButtonFor(IEditor owner, String operationName)
    {
        EditorButton result = new MyEditorButton();
        result.setForeground(getForeground());
        result.setIEditor(owner);
        result.setOperationName(operationName);
        return result;
    }

    /**
     * A null or blank display name falls back to the property name.
     */
    protected JButton createJButtonFor(IEditorProperty prop, int index)
    {
        JButton result = new JButton();
        String displayName = prop.getDisplayName();
        if (displayName == null || displayName.trim().length() == 0)
            displayName = prop.getName();
        result.setText(displayName);
        result.addActionListener(actionListener);
        result.setActionCommand(index + "");
        result.setFocusable(false);
        return result;
    }

    /**
     * Fires "TargetEditor" after reconnecting, with the old and new editors.
     */
    public void setTargetEditor(IEditor editor)
    {
        IEditor old = this.editor;
        if (isConnected())
            disconnect();
        this.editor = editor;
        connect();
        firePropertyChange("TargetEditor", old, this.editor);
    }

    public IEditor getTargetEditor()
    {
        return editor;
    }

    protected void onActionEvent()
    {
        disconnect();
        connect();
    }

    // //////////////////////////////////////////////////////////////////////
    // Implementation
    // //////////////////////////////////////////////////////////////////////

    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel innerPanel = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel upperPanel = new JPanel();
    JPanel lowerPanel = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();

    public EditorCollapsiblePane()
    {
        try
        {
            jbInit();
            setBackground(getBackground());
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The centre scroll pane never scrolls horizontally, so operation buttons wrap to the viewport
     * width.
     */
    private void jbInit() throws Exception
    {
        setLayout(borderLayout1);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        innerPanel.setLayout(gridBagLayout1);
        upperPanel.setLayout(gridBagLayout2);
        lowerPanel.setLayout(gridBagLayout3);
        add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(innerPanel);
        add(lowerPanel, BorderLayout.SOUTH);
        add(upperPanel, BorderLayout.NORTH);
    }

    /**
     * innerPanel fills the scroll viewport and needs the colour too; the null check covers calls
     * made from JPanel's constructor, before this class's fields are initialized.
     */
    public void setBackground(Color color)
    {
        if (innerPanel != null)
        {
            innerPanel.setBackground(color);
        }
        super.setBackground(color);
    }

    /**
     * Only operation buttons get the colour, and header JButtons keep their own; the null check
     * covers calls made during superclass construction.
     */
    public void setForeground(Color color)
    {
        if (createdButtons != null)
        {
            for (Iterator it = createdButtons.iterator(); it.hasNext();)
            {
                Object obj = it.next();
                if (obj instanceof EditorButton)
                    ((EditorButton) obj).setForeground(color);
            }
        }

        super.setForeground(color);
    }
}
