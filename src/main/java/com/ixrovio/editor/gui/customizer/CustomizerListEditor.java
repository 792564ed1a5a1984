package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IListEditor;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.OptionSet;
import com.ixrovio.editor.SortingListEditor;
import com.ixrovio.editor.ValidationState;
import com.ixrovio.editor.gui.TableModelColumnDefinition;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;
import com.ixrovio.editor.property.StringProperty;

import javax.swing.SwingConstants;

/**
 * The CustomizerListEditor is the model for a customizer of a wholle editorTable. Within this customizer the header and other important informations can be inserted.
 */
public class CustomizerListEditor extends SortingListEditor
{
  protected final StringProperty messageText = new StringProperty("messageText");

  protected final Operation add = new Operation("add")
  {
    public void execute() throws Exception
    {
      CustomizerListEditor.this.add();
    }
  };

  /**
   * Has no execute of its own. It only validates, and is refused while any property of the
   * connected editor has an error.
   */
  protected final Operation getColumnDefinition = new Operation("getColumnDefinition")
  {
    public ValidationState validate()
    {
      ValidationState validationState = super.validate();

      if(validationState != null)
        return validationState;
      
      if (hasPropertyError())
        return new ValidationState("Errors in one ore some properties in the connected editor.");
      else
        return null;
    }
  };

  protected final Operation remove = new Operation("remove")
  {
    public ValidationState validate()
    {
      ValidationState validationState = super.validate();
      if(validationState != null)
        return validationState;

      // Removing needs at least one selected item.
      if (hasSelection())
        return null;
      else
        return new ValidationState("Can't remove any items without a selection.");
    }

    public void execute() throws Exception
    {
      CustomizerListEditor.this.remove();
    }
  };

  protected final Operation up = new Operation("up")
  {
    public ValidationState validate()
    {
      ValidationState validationState = super.validate();

      if(validationState != null)
        return validationState;

      // Valid only with exactly one selected row that is not the first. This keeps selectedIndex -
      // 1 >= 0 in up().
      if (getSelectionSize() == 1 && getFirstSelectedRow() > 0)
        return null;
      else
        return new ValidationState("Moving up not possible");
    }

    public void execute() throws Exception
    {
      CustomizerListEditor.this.up();
    }
  };

  protected final Operation down = new Operation("down")
  {
    public ValidationState validate()
    {
      ValidationState validationState = super.validate();
      
      if(validationState != null)
        return validationState;

      // Valid only with exactly one selected row that is not the last. With size 5, row 4 cannot
      // move down.
      if (getSelectionSize() == 1 && getFirstSelectedRow() != CustomizerListEditor.this.size() -1)
        return null;
      else
        return new ValidationState("Moving down not possible.");
    }

    public void execute() throws Exception
    {
      CustomizerListEditor.this.down();
    }
  };

  /**
   * The connected IListEditor which is from the table you want to Customize.
   */
  protected IListEditor customizedTableListEditor;
  
  protected OptionSet alignmentSet = null;
  
  /**
   * This set contains the properties of the connected editor table which can be used for a footer.
   */
  protected OptionSet footerPropertyNameSet = null;


  public CustomizerListEditor()
  {
    editorInit();
  }

  private void editorInit()
  {
    this.add(add);
    this.add(remove);
    this.add(up);
    this.add(down);
    this.add(getColumnDefinition);
    this.add(messageText);

    // Not user-editable. Text arrives only through setMessageText.
    messageText.setWriteable(false);

    initAlignmentSet();

    // Every item must be a CustomizerEditor, because getColumnDefinitions casts each one.
    setItemClass(CustomizerEditor.class);
    
    this.setModified(false);
    this.revalidate();
  }


  public void setMessageText(String messageText)
  {
    // Appends on a new line. "a" followed by "b" gives "a\nb". The first message is stored as is
    // while the text is null.
    this.messageText.setString(this.messageText.toString() == null ? messageText : this.messageText.toString() + '\n' + messageText);
  }

  /**
   * Set the connected IListEditor wich contains the table.
   */
  public void setCustomizedListEditor(IListEditor listEditor)
  {
    this.customizedTableListEditor = listEditor;
    this.initFooterPropertyNameSet();
  }
  
  /**
   * Sets the alignmentSet to contain the allowd values for alignment. Componente to these allowed names is a number of type alignment.
   * @see javax.swing.SwingConstants
   */
  protected void initAlignmentSet()
  {
    this.alignmentSet = new OptionSet();
    new Integer(SwingConstants.LEFT);
    this.alignmentSet.setValue(new Integer(SwingConstants.LEFT),"Left");
    this.alignmentSet.setValue(new Integer(SwingConstants.RIGHT),"Right");
    this.alignmentSet.setValue(new Integer(SwingConstants.CENTER),"Center");
    this.alignmentSet.setValue(new Integer(SwingConstants.LEADING),"Leading");
    this.alignmentSet.setValue(new Integer(SwingConstants.TRAILING),"Trailing");
    // LEFT is the default, matching the fallback in CustomizerEditor.getColumnDefinition.
    this.alignmentSet.setDefaultId(new Integer(SwingConstants.LEFT));
  }

  /**
   * Sets the footerPropertyNameSet to contain the properties of the connected editor table, which can be added to a footer.
   */
  protected void initFooterPropertyNameSet()
  {
    this.footerPropertyNameSet = new OptionSet();

    IProperty[] propertys = this.customizedTableListEditor.getProperties();

    // The empty entry lets a column have no footer property.
    footerPropertyNameSet.setValue("","");

    for(int i=0;i<propertys.length;i++)
    {
      // Only string properties are offered as footers. Each name is both id and display text.
      if(propertys[i] instanceof IStringProperty)
      this.footerPropertyNameSet.setValue(propertys[i].getName(),propertys[i].getName());
    }
  }
  
  /**
   * Adds a new CustomizerEditor to the CustomizerList, in order to set the informations for a new column.
   * @see CustomizerEditor
   * @see ChoosePropertyDialog
   */
  public void add()
  {  
    this.add.check();
    CustomizerEditor newCustomizerEditor = createCustomizerEditor();
    
    // Every item shares the same alignmentSet and footerPropertyNameSet instances.
    newCustomizerEditor.initAlignmentSet(this.alignmentSet);
    newCustomizerEditor.initFooterPropertyNameSet(this.footerPropertyNameSet);
    
    this.add(newCustomizerEditor);
  }

  /**
   * Removes the selected CustomizerEditors from the CustomizerList.
   * @see CustomizerEditor
   * @see ChoosePropertyDialog
   */
  public void remove()
  {
    this.remove.check();
    // Copied into an array so the loop walks a fixed list even if removing items changes the
    // selection.
    IListEditor selectedEditors = getSelectedEditors();
    IEditor[] editorArray = new IEditor[selectedEditors.size()];
    selectedEditors.toArray(editorArray);

    for (int i = 0; i < editorArray.length; i++)
    {
      this.remove(editorArray[i]);
    }
  }

  /**
   * The selected CustomizerEditor will move up within the CustomizerList.
   * @see CustomizerEditor
   * @see ChoosePropertyDialog
   */
  public void up()
  {
    this.up.check();
    int selectedIndex = getFirstSelectedRow();
    swap(selectedIndex, selectedIndex -1);
  }

  /**
   * The selected CustomizerEditor will move down within the CustomizerList.
   * @see CustomizerEditor
   * @see ChoosePropertyDialog
   */
  public void down()
  {
    this.down.check();
    int selectedIndex = getFirstSelectedRow();
    swap(selectedIndex, selectedIndex+1);
  }
  
  /**
   * Adds a CustomizerEditor for each given column definition.
   */
  public void setColumnDefinitions(TableModelColumnDefinition[] columnDefinitions)
  {
    // Null is ignored. Existing items are kept, so the given definitions are appended.
    if (columnDefinitions == null)
        return;

    for(int i = 0; i < columnDefinitions.length; i++)
    {
      CustomizerEditor newCustomizerEditor = createCustomizerEditor();

      // The option sets must be set before setColumnDefinition, which converts the alignment id to
      // text through them.
      newCustomizerEditor.initFooterPropertyNameSet(this.footerPropertyNameSet);
      newCustomizerEditor.initAlignmentSet(this.alignmentSet);      

      newCustomizerEditor.setColumnDefinition(columnDefinitions[i]);
      this.add(newCustomizerEditor);
    }
    // Loaded definitions do not count as user changes.
    setModified(false);
    this.revalidate();
  }

  /**
   * Returns all informations for the column, insertet.
   */
  public TableModelColumnDefinition[] getColumnDefinitions() throws ClassNotFoundException
  {

    int len = this.size();
    TableModelColumnDefinition[] columnDefinitions = new TableModelColumnDefinition[len];
    for(int i=0; i<len; i++)
    {
      // Each cast relies on setItemClass(CustomizerEditor.class) and on items created through
      // createCustomizerEditor.
      columnDefinitions[i] = ((CustomizerEditor)this.get(i)).getColumnDefinition();
    }
    // Reading the definitions clears the modified flag.
    this.setModified(false);
    this.revalidate();
    return columnDefinitions;
  }
  
  protected void onSelectionChange()
  {
    // Revalidates so that up, down and remove reflect the new selection.
    super.onSelectionChange();
    this.revalidate();
  }
  
  protected void onChange()
  {
    super.onChange();
    // Revalidates so that operation validity follows changes to the list contents.
    this.revalidate();
  }
  
  /**
   * Called when a CustomizerEditor of this list wants to choose a property. Does nothing by default.
   */
  protected void chooseProperty()
  {
  }

  private CustomizerEditor createCustomizerEditor()
  {
    // Routes each item's chooseProperty to this list's overridable hook.
    return new CustomizerEditor()
    {
      public void chooseProperty()
      {
        CustomizerListEditor.this.chooseProperty();
      }
    };
  }

}
