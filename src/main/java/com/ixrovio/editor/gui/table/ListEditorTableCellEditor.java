/*
 * Edits the cells of a list-editor table, and tree nodes, by choosing for each cell a Swing
 * component that fits the type of the property behind it: a check box, combo box, calendar, text
 * field or read-only label, with the text field or label wrapped beside an operation button when
 * one is connected. getTableCellEditorComponent resolves the row's editor and property, then calls
 * one of four get... factories. Each factory builds a fresh component, sets editorComponent and
 * replaces delegate. Every CellEditor call from the table (value, stop, cancel, selectability)
 * goes to the delegate installed last, so the component must be created before these calls can
 * read its value. A shared focus listener switches the table's selection colour while the editor
 * has focus.
 */
package com.ixrovio.editor.gui.table;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IOperation;
import com.ixrovio.editor.gui.EditorButton;
import com.ixrovio.editor.gui.EditorCalendarComponent;
import com.ixrovio.editor.gui.EditorCheckBox;
import com.ixrovio.editor.gui.EditorComboBox;
import com.ixrovio.editor.gui.EditorLabel;
import com.ixrovio.editor.gui.EditorTable;
import com.ixrovio.editor.gui.EditorTextField;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.Utilities;
import com.ixrovio.editor.property.IBooleanProperty;
import com.ixrovio.editor.property.IDateProperty;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IOptionProperty;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.TreeCellEditor;

public class ListEditorTableCellEditor extends AbstractCellEditor
    implements TableCellEditor, TreeCellEditor  
{
  /**
   * Fires editingStopped when the editing component reports an action, such as Enter in a text
   * field or a click on the check box; it is attached to the text field, calendar and check box,
   * but not to the combo box.
   */
  private ActionListener 
      stopAction = new ActionListener()
      {
        public void actionPerformed( ActionEvent e)
        {
          fireEditingStopped();
        }
      };
  private EditorTextField textField;
  private EditorCheckBox checkBox;
  private EditorComboBox comboBox;
  private EditorCalendarComponent calComp;
  /**
   * The button's margin as first created, kept so it can be restored after a cell whose operation
   * has an icon has set the margin to zero.
   */
  private Insets insets;
  protected EditorButton button = new EditorButton();
  private ComponentWrapperPanel wrapper;
  /**
   * Table from the last getTableCellEditorComponent call; it is the focus target after the editor
   * and the table recoloured by focusAdapter, so it is null before the first table edit.
   */
  protected EditorTable editorTable;
  /**
   * Component currently being edited; each factory and the label and fallback branches overwrite
   * it.
   */
  protected IPropertyComponent editorComponent;
  protected EditorDelegate delegate;
  /**
   * getEditorTextField resets this to 1 on every call, overriding any value given to
   * setClickCountToStart.
   */
  protected int clickCountToStart = 1;
  
  public ListEditorTableCellEditor() 
  {
    insets = button.getMargin();
    // Placeholder delegate until a cell is edited; each call to getEditorTextField builds a new
    // field and installs that field's own delegate in place of this one.
    delegate = new EditorDelegate() 
    {
      public void setValue(Object value) 
      {
        getEditorTextField().setText((value != null) ? value.toString() : "");
      }

      public Object getCellEditorValue() 
      {
        return getEditorTextField().getText();
      }
    };    
  }
  
  public IPropertyComponent getIPropertyComponent()
  {
    return editorComponent;
  }
  
  /**
   * Creates a new panel on every call; no panel is reused between cells.
   */
  private ComponentWrapperPanel getComponentWrapperPanel()
  {
    wrapper = new ComponentWrapperPanel();
    return wrapper;
  }
  
  /**
   * The component goes in the centre and the button on the east side only if the button is
   * connected; Tab from the button returns focus to the table. For a null component an empty panel
   * is returned.
   */
  private Component wrapComponent( Component comp)
  {
    ComponentWrapperPanel panel = getComponentWrapperPanel();
    panel.removeAll();
    if( comp != null)
    {
      panel.add( "Center", comp);
      panel.setMainComponent( comp);
      if( button.isConnected())
      {
        panel.add( "East", button);
      }
      button.setNextFocusableComponent( editorTable);
    }
    return panel;
  }
  /**
   * While the editor has focus the table shows the look-and-feel selection colour; once focus
   * leaves, it switches to the non-focused colour.
   */
  private final FocusAdapter focusAdapter = new FocusAdapter() 
  {
    public void focusLost(FocusEvent e) 
    {
      editorTable.setSelectionBackground( EditorTable.NON_FOCUSED_SELECTION_COLOR);
    }
    public void focusGained(FocusEvent e) 
    {
      editorTable.setSelectionBackground( UIManager.getColor( "Table.selectionBackground"));
    }
  };
    
  private EditorTextField getEditorTextField() 
  {
    // Detaching the shared listener from the previous field stops a replaced field from
    // recolouring the table.
    if( textField != null)
    {
      textField.removeFocusListener( focusAdapter);
    }
    textField = createCellEditorTextField();
    textField.addFocusListener( focusAdapter);
    clickCountToStart = 1;
    textField.setNextFocusableComponent( editorTable);

    delegate = new EditorDelegate() 
    {
      public void setValue(Object value) 
      {
        textField.setText((value != null) ? value.toString() : "");
      }

      public Object getCellEditorValue() 
      {
        return textField.getText();
      }
    };
    
    textField.addActionListener( stopAction);
    editorComponent = textField;
    return textField;
  }
  
  /**
   * Factory hook so a subclass can supply its own text field type.
   */
  protected CellEditorTextField createCellEditorTextField()
  {
    return new CellEditorTextField();
  }

  private EditorCalendarComponent getEditorCalendarComponent() 
  {
    if( calComp != null)
    {
      calComp.removeFocusListener( focusAdapter);
    }
    // The inner text field of this calendar is a CellEditorTextField, and key strokes the calendar
    // does not handle are passed on to it.
    calComp = new MyEditorCalendarComponent();
    calComp.addFocusListener( focusAdapter);
    calComp.setNextFocusableComponent( editorTable);

    delegate = new EditorDelegate() 
    {
      public void setValue(Object value) 
      {
        calComp.getEditorTextField().setText((value != null) ? value.toString() : "");
      }

      public Object getCellEditorValue() 
      {
        return calComp.getEditorTextField().getText();
      }
    };
    
    calComp.addActionListener( stopAction);
    editorComponent = calComp;
    return calComp;    
  }
  
  private EditorCheckBox getEditorCheckBox() 
  {
    if( checkBox != null)
    {
      checkBox.removeFocusListener( focusAdapter);
    }
    checkBox = new EditorCheckBox();
    checkBox.addFocusListener( focusAdapter);
    // 0 is SwingConstants.CENTER, so the box is centred in the cell.
    checkBox.setHorizontalAlignment( 0);
    checkBox.setNextFocusableComponent( editorTable);
    
    delegate = new EditorDelegate() 
    {
      public void setValue(Object value) 
      {
        // A Boolean is used as is; a String selects the box only when it equals exactly "true", so
        // "TRUE" or "yes" leave it cleared; null or any other type clears it.
        boolean selected = false;
        if( value instanceof Boolean)
        {
          selected = (Boolean)value;
        }else if( value instanceof String) 
        {
          selected = (value.equals("true")); 
        }
        checkBox.setSelected(selected);
      }

      public Object getCellEditorValue() 
      {
        // Returns a Boolean, unlike the text-based delegates, which return a String.
        return (checkBox.isSelected());
      }
    };
    
    checkBox.addActionListener( stopAction);
    editorComponent = checkBox;
    return checkBox;
  }
  
  private EditorComboBox getEditorComboBox() 
  {
    if( comboBox != null)
    {
      comboBox.removeFocusListener( focusAdapter);
    }
    comboBox = new EditorComboBox();
    comboBox.addFocusListener( focusAdapter);
    // Editing ends here on Enter; no stopAction is attached, so picking an item does not stop
    // editing by itself.
    comboBox.addKeyListener( new KeyAdapter() 
    {
      public void keyPressed( KeyEvent e)
      {
        if( e.getKeyCode() == KeyEvent.VK_ENTER)
        {
          fireEditingStopped();
        }
      }
    });
    comboBox.setNextFocusableComponent( editorTable);

    delegate = new EditorDelegate() 
    {
      public void setValue(Object value) 
      {
        comboBox.setSelectedItem( value);
      }

      public Object getCellEditorValue() 
      {
        return comboBox.getSelectedItem();
      }

      public boolean shouldSelectCell( EventObject anEvent)
      {
        if( anEvent instanceof MouseEvent)
        {
          MouseEvent e = (MouseEvent)anEvent;
          // Returns false for mouse drags and true for every other event.
          return (e.getID() != MouseEvent.MOUSE_DRAGGED);
        }
        return true;
      }

      public boolean stopCellEditing()
      {
        if( comboBox.isEditable()) 
        {
          // Commit edited value.
          comboBox.actionPerformed( new ActionEvent(
              ListEditorTableCellEditor.this, 0, ""));
        }
        // After the edited text is committed, the base class fires editingStopped if this delegate
        // is still current.
        return super.stopCellEditing();
      }
    };
    
    editorComponent = comboBox;
    return comboBox;
  }

  public Component getComponent()
  {
    // Returns the inner component, not the wrapper panel that getTableCellEditorComponent may
    // return.
    return (Component)editorComponent;
  }
  
  public void setClickCountToStart( int count)
  {
    clickCountToStart = count;
  }
  
  public int getClickCountToStart()
  {
    return clickCountToStart;
  }

  public Object getCellEditorValue() 
  {
    return delegate.getCellEditorValue();
  }

  public boolean isCellEditable(EventObject anEvent) 
  {
    return delegate.isCellEditable(anEvent);
  }

  public boolean shouldSelectCell(EventObject anEvent) 
  {
    return delegate.shouldSelectCell(anEvent);
  }

  public boolean stopCellEditing() 
  {
    return delegate.stopCellEditing();
  }

  public void cancelCellEditing() 
  {
    delegate.cancelCellEditing();
  }

  public Component getTreeCellEditorComponent(JTree tree, Object value,
      boolean isSelected, boolean expanded, boolean leaf, int row) 
  {
    // No new component is created: the node's text is handed to the current delegate and the
    // component from the last table edit is returned, which is null if no table cell has been
    // edited yet.
    String stringValue = tree.convertValueToText(value, isSelected, expanded, leaf, row, false);
    delegate.setValue(stringValue);
    return (Component)editorComponent;
  }

  //
  // Implementing the CellEditor Interface
  //
  public Component getTableCellEditorComponent(JTable table, Object value,
      boolean isSelected, int row, int column) 
  {        
    // The table must be an EditorTable whose model is a BasicListEditorTableModel.
    editorTable = (EditorTable)table;
    IEditor editor = editorTable.getListEditor().get( row);
    // Converting to the model index keeps reordered columns mapped to their own property name and
    // column definition.
    int modelColumn = editorTable.convertColumnIndexToModel( column);
    String propertyName = ((BasicListEditorTableModel)editorTable.getModel()).getColumnPropertyName( modelColumn);
    IProperty property = getProperty( propertyName, row);
    IStringProperty p = (IStringProperty)property;    
    String operationName = editorTable.getColumnDefinitions()[modelColumn].getOperationName();
    
    // The button is reconfigured for every cell so its operation belongs to this row's editor.
    button.setIEditor( editor);
    button.setOperationName( operationName);
    IOperation op = button.getOperation();
    
    // A check box is used only when the true and false strings are exactly "true" and "false"; a
    // boolean property using, say, "yes" and "no" falls through to the branches below.
    if( property instanceof IBooleanProperty &&
        Boolean.TRUE.toString().equals( ((IBooleanProperty)property).getTrueString()) &&
        Boolean.FALSE.toString().equals( ((IBooleanProperty)property).getFalseString()))
    {
      EditorCheckBox check = getEditorCheckBox();
      check.setIEditor( editor);
      check.setPropertyName( propertyName);
      boolean hasError = property.getError() != null;
      // The border is painted when the cell is selected or has an error; the error border appears
      // only when Utilities reports error borders are enabled, otherwise the look-and-feel focus
      // border is used.
      check.setBorderPainted( isSelected || hasError);
      check.setBorderPaintedFlat( isSelected || hasError);
      check.setBorder( (property != null && hasError && Utilities.getShowErrorBorder()) ? 
          check.getErrorBorder() : UIManager.getBorder( "Table.focusCellHighlightBorder"));
      // Focus colours are applied only when the table reports the cell editable.
      if( table.isCellEditable(row, column)) 
      {
        check.setForeground( UIManager.getColor( "Table.focusCellForeground"));
        check.setBackground( UIManager.getColor( "Table.focusCellBackground"));
      }
      return check;
      
    }else if( p instanceof IOptionProperty)
    {
      EditorComboBox option = getEditorComboBox();
      option.setIEditor( editor);
      option.setPropertyName( propertyName);
      return option;
      
    }else if( p instanceof IDateProperty)
    {
      EditorCalendarComponent calComp = getEditorCalendarComponent();
      calComp.setIEditor( editor);
      calComp.setPropertyName( propertyName);
      return calComp;
      
    }else if( p != null)
    {
      if( button.isConnected()) 
      {
        // An operation with an icon gets a zero margin; otherwise any icon left from a previous
        // cell is cleared and the saved margin is restored.
        if( op != null && op.getIconURL() != null)
        {
          button.setMargin( new Insets( 0, 0, 0, 0));
        }else 
        {
          button.setIcon( null);            
          button.setMargin( insets);
        }
        if( property.isWriteable())
        {
          EditorTextField text = getEditorTextField();
          text.setIEditor( editor);
          text.setPropertyName( propertyName);
          return wrapComponent( text);
          
        }else 
        {
          // Read-only values are shown in a label; the plain delegate reads and writes the
          // property directly through the label's editor and property name.
          EditorLabel label = new EditorLabel();
          label.setOpaque( false);
          label.setIEditor( editor);
          label.setPropertyName( propertyName);
          editorComponent = label;
          delegate = new EditorDelegate();
          return wrapComponent( label);
        }
        
      }else 
      {
        // With no connected button the text field is returned bare, without a wrapper panel.
        EditorTextField text = getEditorTextField();
        text.setIEditor( editor);
        text.setPropertyName( propertyName);
        return text;
      }
    }
    // Reached when no string property was resolved; with editorComponent null, the plain delegate
    // returns null as the value and ignores setValue.
    editorComponent = null;
    delegate = new EditorDelegate();
    return new JLabel();
  } // end of getTableCellEditorComponent()

  /**
   * Resolves dotted names through nested editors when the row editor has no property of that exact
   * name. For "address.city.name": head "address" gives the first nested editor, the loop takes
   * head "city" and tail "name", and the city editor's "name" property is returned. Every segment
   * except the last must name an IEditorProperty; a null editor along the way yields null.
   */
  protected IProperty getProperty( String name, int row)
  {
    IProperty property = editorTable.getListEditor().get( row).getProperty( name);
    int index;
    if( property == null && (index = name.indexOf(".")) != -1)
    {
      String head = name.substring( 0, index);
      String tail = name.substring( index + 1);
      IEditorProperty editorProperty = (IEditorProperty)editorTable.getListEditor().get( row).getProperty( head);
      IEditor ed = editorProperty.getEditor();
      while( ed != null && (index = tail.indexOf(".")) != -1)
      {
        head = tail.substring( 0, index);
        tail = tail.substring( index + 1);
        editorProperty = (IEditorProperty)ed.getProperty( head);
        ed = editorProperty.getEditor();
      }
      if( ed == null)
      {
        return null;
      }
      property = ed.getProperty( tail);      
    }
    return property;
  }
  
  /**
   * Base delegate that reads and writes the string property of editorComponent in the model; the
   * delegates built in the factories override the value methods to use their component instead.
   */
  protected class EditorDelegate implements ItemListener, Serializable 
  {
    public Object getCellEditorValue() 
    {
      if( editorComponent == null)
      {
        return null;
      }
      return ((IStringProperty)editorComponent.getIEditor().getProperty(
          editorComponent.getPropertyName())).getString();
    }

    public void setValue(Object value) 
    {
      if( editorComponent == null)
      {
        return;
      }
      ((IStringProperty)editorComponent.getIEditor().getProperty(
          editorComponent.getPropertyName())).setString(value.toString());
    }

    public boolean isCellEditable(EventObject anEvent) 
    {
      if( anEvent instanceof MouseEvent) 
      { 
        // With clickCountToStart 2, a single click gives 1 >= 2, false, and a double click starts
        // editing; key and other non-mouse events may always start it.
        return ((MouseEvent)anEvent).getClickCount() >= clickCountToStart;
      }
      return true;
    }

    public boolean shouldSelectCell(EventObject anEvent) 
    { 
      return true;
    }

    public boolean startCellEditing(EventObject anEvent) 
    { 
      return true;
    }

    public boolean stopCellEditing() 
    {
      // Checking delegate == this keeps a replaced delegate, still referenced by an older
      // component's listener, from stopping or cancelling the current edit.
      if (delegate == this) 
      {
        fireEditingStopped();
      }
      return true;
    }

    public void cancelCellEditing() 
    {
      if (delegate == this) 
      {
        fireEditingCanceled();
      }
    }

    public void itemStateChanged( ItemEvent e) 
    {
      if( delegate == this) 
      {
        ListEditorTableCellEditor.this.stopCellEditing();
      }
    }
  }    
  
  class MyEditorCalendarComponent extends EditorCalendarComponent implements KeyBindingProcessor
  {
    public MyEditorCalendarComponent()
    {      
    }
    
    protected EditorTextField createEditorTextField()
    {
      return new CellEditorTextField();
    }
    
    /**
     * If the calendar does not consume the key stroke, it is forwarded to the inner text field
     * when that field implements KeyBindingProcessor, so typing in the cell reaches the field.
     */
    public boolean processKeyBinding( KeyStroke ks, KeyEvent e, int condition, boolean pressed)
    {
      boolean result = super.processKeyBinding( ks, e, condition, pressed);
      if( !result) 
      {
        EditorTextField tf = getEditorTextField();
        if( tf instanceof KeyBindingProcessor) 
        {
          return ((KeyBindingProcessor)tf).processKeyBinding( ks, e, condition, pressed); 
        }
      }
      return result;
    }
  }
}
