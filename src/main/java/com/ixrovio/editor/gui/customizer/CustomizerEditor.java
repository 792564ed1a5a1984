package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.IOptionSet;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.gui.TableModelColumnDefinition;
import com.ixrovio.editor.property.OptionProperty;
import com.ixrovio.editor.property.StringProperty;

import javax.swing.SwingConstants;

/**
 * The CustomizerEditor ist the model for the customizer of a column within an editorTable. This customizer is a part of a CustomizerListEditor.
 * @see ChoosePropertyDialog
 */
public class CustomizerEditor extends Editor
{
  protected final StringProperty columnHeader = new StringProperty("columnHeader");
  protected final StringProperty propertyName = new StringProperty("propertyName");
  protected final StringProperty initialWidth = new StringProperty("initialWidth");
  protected final OptionProperty alignment = new OptionProperty("alignment");
  protected final OptionProperty footerPropertyName = new OptionProperty("footerPropertyName");
  /**
   * Goes through this.chooseProperty(), so subclasses that override chooseProperty take over the
   * operation.
   */
  protected final Operation chooseProperty = new Operation("chooseProperty")
  {
    public void execute()
    {
      CustomizerEditor.this.chooseProperty();
    }
  };
  
  public CustomizerEditor()
  {
    editorInit();
  }


  private void editorInit()
  {
    this.add(columnHeader);
    this.add(propertyName);
    this.add(initialWidth);
    this.add(alignment);
    this.add(footerPropertyName);
    this.add(chooseProperty);
    
    // Width is mandatory. The defaults are header "new header", width "100" and alignment stored
    // as the text of SwingConstants.LEFT.
    this.initialWidth.initMandatory(true);
    this.columnHeader.initString("new header");
    this.initialWidth.initString("100");
    this.alignment.initString(new Integer(SwingConstants.LEFT).toString());
    
    // Clearing the modified flag keeps the defaults from counting as a user edit.
    this.revalidate();
    this.setModified(false);
  }

  /**
   * Sets the definition of the column which was hit.
   * All values will be set with the values of the column definition.
   */
  public void setColumnDefinition(TableModelColumnDefinition columnDefinition)
  {
    this.setPropertyName(columnDefinition.getPropertyName());
    this.setColumnHeader(columnDefinition.getColumnName());
    this.setFooterPropertyName(columnDefinition.getColumnFooterPropertyName());
    this.setInitialWidth(""+columnDefinition.getColumnWidth());
    // Turns the int alignment id into its option text. The alignment options must already be set
    // through initAlignmentSet.
    this.setAlignment(alignment.getOptions().getText(new Integer(columnDefinition.getAlignment())));
    // Loading a definition is not an edit, so the modified flag is cleared.
    this.setModified(false);
  }

  /**
   * Returns a new column definition with values created by this customizer editor.
   */
  public TableModelColumnDefinition getColumnDefinition()
  {
    // Any width that Integer.parseInt rejects falls back to 100. This includes "abc", "" and null.
    int initialWidth = 100;

    try
    {
      initialWidth = Integer.parseInt(this.initialWidth.getString());
    }
    catch(NumberFormatException e)
    {
      initialWidth = 100;
    }

    // Alignment ids must be Integers, as in the list's alignment set. Text without a matching id
    // falls back to LEFT.
    Integer alignmentID = (Integer)alignment.getOptions().getId(alignment.toString());
    int alignmentValue = SwingConstants.LEFT;
    
    if(alignmentID != null)
      alignmentValue = alignmentID.intValue();

    return new TableModelColumnDefinition(this.columnHeader.toString(),
                                          this.propertyName.toString(),
                                          this.footerPropertyName.getString(),
                                          initialWidth,
                                          alignmentValue);
  }
  
  /**
   * Sets a set of names wich can be connected to the footer.
   */
  public void initFooterPropertyNameSet(IOptionSet optionSet)
  {
    this.footerPropertyName.initOptions(optionSet, true);
  }
  
  /**
   * Sets a set of allowed values for the alignment.
   * @see javax.swing.SwingConstants
   */
  public void initAlignmentSet(IOptionSet alignmentSet)
  {
    this.alignment.initOptions(alignmentSet, true);
  }



  public void setAlignment(String alignment)
  {
    this.alignment.setString(alignment);
  }

  public void setColumnHeader(String columnHeader)
  {
    this.columnHeader.setString(columnHeader);
  }
  
  public void setPropertyName(String propertyName)
  {
    this.propertyName.setString(propertyName);
  }
  
  public void setFooterPropertyName(String footerPropertyName)
  {
    this.footerPropertyName.setString(footerPropertyName);
  }

  public void setInitialWidth(String initialWidth)
  {
    this.initialWidth.setString(initialWidth);
  }
  
  /**
   * Only runs the operation's check. Items created by CustomizerListEditor override this to reach
   * the list's chooseProperty hook.
   */
  public void chooseProperty()
  {
    this.chooseProperty.check();
  }
}
