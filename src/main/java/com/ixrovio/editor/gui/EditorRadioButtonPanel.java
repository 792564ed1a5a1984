/*
 * Shows an option property as a single column of radio buttons, one per option id, and keeps
 * buttons and property in step both ways. Binding a property, either directly or through the
 * binder calling back into setOptionProperty, attaches a listener so that every value or attribute
 * change runs refresh. refresh rebuilds the buttons only when the options differ from the local
 * copy, then updates selection, tooltip, enabled state and error marker. When the user selects a
 * button, the item listener writes that button's id back with setId. The id-to-button map is the
 * shared state that rebuild, display update and model update all read.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IOptionSet;
import com.ixrovio.editor.OptionSet;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.gui.comp.ErrorImagePainter;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.gui.comp.Utilities;
import com.ixrovio.editor.property.IOptionProperty;
import com.ixrovio.editor.property.IProperty;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.WeakHashMap;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

public class EditorRadioButtonPanel
    extends JPanel
    implements IPropertyComponent
{
    /**
     * Set by setHasError on each updateGUI; decides whether the tooltip shows the error text or
     * the description.
     */
    private boolean hasError = false;
    private IOptionProperty property;
    /**
     * Local copy of the property's options, compared with the property's current set on each
     * refresh to decide whether buttons must be rebuilt; emptied when no property is bound.
     */
    private final OptionSet optionSet = new OptionSet();
    private transient PropertyListener propertyListener = new WeakPropertyListener()
    {
        @Override
        public void valueChange(PropertyValueChangeEvent e)
        {
            refresh();
        }

        @Override
        public void attributesChanged(PropertyAttributesChangeEvent evt)
        {
            refresh();
        }
    };
    /**
     * The binder hands back the property it finds; the cast means a property that is not an
     * IOptionProperty fails here with ClassCastException.
     */
    private PropertyComponentBinder binder = new PropertyComponentBinder()
    {
        @Override
        protected void setProperty(IProperty property)
        {
            setOptionProperty((IOptionProperty) property);
        }
    };
    /**
     * only the selected RB updates the model
     */
    private ItemListener itemListener = new ItemListener()
    {
        @Override
        public void itemStateChanged(ItemEvent e)
        {
            // Only MyRadioButton instances get this listener, so the cast holds; deselect events
            // are ignored so one click writes one id.
            MyRadioButton btn = (MyRadioButton) e.getItem();
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
                updateModel(btn);
            }
        }
    };
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel contentPanel = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * An exception from jbInit is printed and the panel is still constructed, just without its
     * layout.
     */
    public EditorRadioButtonPanel()
    {
        try
        {
            jbInit();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private void jbInit()
        throws Exception
    {
        setLayout(borderLayout1);
        contentPanel.setLayout(gridBagLayout1);
        add(contentPanel, java.awt.BorderLayout.CENTER);
    }

    @Override
    public void setIEditor(IEditor editor)
    {
        binder.setIEditor(editor);
    }

    @Override
    public IEditor getIEditor()
    {
        return binder.getIEditor();
    }

    @Override
    public void setPropertyName(String propertyName)
    {
        binder.setPropertyName(propertyName);
    }

    @Override
    public String getPropertyName()
    {
        return binder.getPropertyName();
    }

    @Override
    public IProperty getIProperty()
    {
        return getOptionProperty();
    }

    /**
     * The listener is removed from the old property before the new one gets it, so the old
     * property stops refreshing this panel; passing null unbinds and refresh then empties the
     * buttons.
     */
    public void setOptionProperty(IOptionProperty property)
    {
        if (this.property != null)
        {
            this.property.removePropertyListener(propertyListener);
        }
        this.property = property;
        if (this.property != null)
        {
            this.property.addPropertyListener(propertyListener);
        }
        refresh();
    }

    public IOptionProperty getOptionProperty()
    {
        return property;
    }

    /**
     * Without a property the buttons are cleared; otherwise buttons are rebuilt only when the
     * option set changed, so value-only changes keep the existing buttons, and updateGUI runs
     * every time.
     */
    protected void refresh()
    {
        if (property == null)
        {
            optionSet.removeAll();
            rebuildGui();
        }
        else
        {
            IOptionSet currentSet = property.getOptions();
            if ((optionSet == null && currentSet != null)
                || !optionSet.equals(currentSet))
            {
                optionSet.copyFrom(currentSet);
                rebuildGui();
            }
            updateGUI();
        }
    }
    /**
     * Old radio button components are reused when the gui is rebuilt.
     */
    private WeakHashMap radiobuttonsById = new WeakHashMap();

    /**
     * Each id either reuses its button from the previous map, updating only the text, or gets a
     * new button with MyButtonModel and the item listener, so a reused button never gets a second
     * listener; buttons whose ids are gone are left behind in oldButtons.
     */
    private void rebuildGui()
    {
        contentPanel.removeAll();
        invalidate();

        if (optionSet == null)
        {
            return;
        }

        Object ids[] = optionSet.getAllIds();
        // Snapshot taken before clearing, so old buttons can be taken out by id while the live map
        // is refilled.
        HashMap oldButtons = new HashMap(radiobuttonsById);
        radiobuttonsById.clear();
        for (int i = 0; i < ids.length; i++)
        {
            Object key = ids[i];
            MyRadioButton btn = (MyRadioButton) oldButtons.remove(key);
            String text = optionSet.getText(ids[i]);
            if (btn == null)
            {
                btn = new MyRadioButton(text);
                btn.setModel(new MyButtonModel());
                btn.addItemListener(itemListener);
            }
            else
            {
                btn.setText(text);
            }
            // Only the last row gets vertical weight 1.0, so it takes the spare height and the
            // buttons stay packed at the top; with three ids, rows 0 and 1 weigh 0 and row 2
            // weighs 1.
            if (i == ids.length - 1)
            {
                contentPanel.add(btn,
                                 new GridBagConstraints(0, i, 1, 1, 1.0, 1.0,
                                                        GridBagConstraints.NORTHWEST,
                                                        GridBagConstraints.HORIZONTAL,
                                                        new Insets(0, 0, 0, 0),
                                                        0, 0));
            }
            else
            {
                contentPanel.add(btn,
                                 new GridBagConstraints(0, i, 1, 1, 1.0, 0.0,
                                                        GridBagConstraints.NORTHWEST,
                                                        GridBagConstraints.HORIZONTAL,
                                                        new Insets(0, 0, 0, 0),
                                                        0, 0));
            }
            if (key == null)
            {
                System.out.println("here");
            }
            radiobuttonsById.put(key, btn);
        }
    }

    /**
     * The selected button is the one whose option text equals the property's string; if no option
     * has that text, btn stays null and every button ends up deselected.
     */
    private void updateGUI()
    {
        boolean writable = property.isWriteable();
        // Must run before hasError is read below, since it stores the fresh flag.
        setHasError(property.hasError());
        String toolTipText = null;
        if (hasError)
        {
            toolTipText = property.getError();
        }
        else
        {
            toolTipText = property.getDescription();
            // An empty description becomes null so the tooltip is removed rather than shown blank.
            if ("".equals(toolTipText))
            {
                toolTipText = null;
            }
        }
        String text = property.getString();
        MyRadioButton btn = null;
        if (optionSet.containsText(text))
        {
            Object key = optionSet.getId(text);
            btn = (MyRadioButton) radiobuttonsById.get(key);
        }
        if (btn != null)
        {
            btn.setSelected(true);
        }
        // No ButtonGroup is used here, so this loop deselects every other button itself and
        // applies tooltip and writable state to all.
        Iterator it = radiobuttonsById.values().iterator();
        while (it.hasNext())
        {
            MyRadioButton rb = (MyRadioButton) it.next();
            rb.setToolTipText(toolTipText);
            if (!rb.equals(btn))
            {
                rb.setSelected(false);
            }
            // setEnabled is called only when the state differs.
            if (rb.isEnabled() != writable)
            {
                rb.setEnabled(writable);
            }
        }
    }

    /**
     * Linear search over the map for the key whose button is the one just selected; that key is
     * the id written to the property.
     */
    private void updateModel(MyRadioButton selectedButton)
    {
        Iterator it = radiobuttonsById.keySet().iterator();
        while (it.hasNext())
        {
            Object key = it.next();
            MyRadioButton rb = (MyRadioButton) radiobuttonsById.get(key);
            if (selectedButton == rb)
            {
                property.setId(key);
                break;
            }
        }
    }

    /**
     * The error marker goes on at most one button: the one matching the current text, or when the
     * text matches no option, the first button the map iterator yields; all others are cleared.
     * With no property only the flag is stored.
     */
    private void setHasError(boolean error)
    {
        hasError = error;
        MyRadioButton btn = null;
        if (property != null)
        {
            String text = property.getString();
            if (optionSet.containsText(text))
            {
                Object key = optionSet.getId(text);
                btn = (MyRadioButton) radiobuttonsById.get(key);
            }
            else
            {
                if (!radiobuttonsById.isEmpty())
                {
                    btn = (MyRadioButton) radiobuttonsById.values().iterator().
                        next();
                }
            }
            Iterator it = radiobuttonsById.values().iterator();
            while (it.hasNext())
            {
                MyRadioButton rb = (MyRadioButton) it.next();
                if (rb == btn)
                {
                    rb.showError(hasError);
                }
                else
                {
                    rb.showError(false);
                }
            }
        }
    }

    public boolean getHasError()
    {
        return hasError;
    }

    /**
     * A press that starts while the button is already selected and armed but not yet pressed
     * returns before super.setPressed, so the release never toggles it off; setSelected from code
     * still works.
     */
    private static class MyButtonModel
        extends JToggleButton.ToggleButtonModel
    {
        @Override
        public void setPressed(boolean pressed)
        {
            if ((isSelected() && !isPressed()) && isArmed())
            {
                /*
                 * Turn the JToggleButton model into "JButton" so it ignores
                 * pressing an already selected button.
                 * Our programm is allowed to toggle the model, but not the user.
                 */
                return;
            }
            super.setPressed(pressed);
        }
    }

    private static class MyRadioButton
        extends JRadioButton
    {
        private boolean showError;

        public MyRadioButton(String text)
        {
            super(text);
        }

        /**
         * Repaints only when the flag actually changes.
         */
        public void showError(boolean showError)
        {
            if (this.showError != showError)
            {
                this.showError = showError;
                repaint();
            }
        }

        @Override
        public void paintComponent(Graphics g)
        {
            super.paintComponent(g);
            paintErrorIcon(g);
        }

        /**
         * Does nothing while the global error-icon switch is off; otherwise draws the image
         * vertically centred at the smaller of two x positions.
         */
        protected void paintErrorIcon(Graphics g)
        {
            if (!Utilities.getShowErrorIcon())
            {
                return;
            }
            if (showError)
            {
                Insets in = ErrorImagePainter.getMargin();
                Dimension dim = ErrorImagePainter.getSize();
                /*
                 * try two positons, align with text and with button edge.
                 */
                int xNice = 20 + 10 + getFontMetrics(getFont()).stringWidth(
                    getText());
                // The smaller x keeps the image inside the button: with text width 60 xNice is 90,
                // and with width 80, image width 16 and right margin 2 xWorks is 62, so x is 62.
                int xWorks = getWidth() - dim.width - in.right;
                int x = Math.min(xNice, xWorks);
                int y = (getHeight() - dim.height) / 2;
                ErrorImagePainter.paintErrorImage(g, x, y, hasFocus(), this);
            }
        }
    }
}
