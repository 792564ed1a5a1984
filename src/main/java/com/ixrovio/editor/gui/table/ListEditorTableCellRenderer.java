package com.ixrovio.editor.gui.table;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.EditorButton;
import com.ixrovio.editor.gui.EditorTable;
import com.ixrovio.editor.gui.TableModelColumnDefinition;
import com.ixrovio.editor.gui.comp.ErrorBorder;
import com.ixrovio.editor.gui.comp.Utilities;
import com.ixrovio.editor.property.IImageProperty;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a cell of an EditorTable, whose value is the row's property: its string (an image
 * property: its image), aligned as the column definition says, with the icon of the row's image
 * property, the property's error, and the column's operation button when the definition shows
 * it in the renderer.
 */
public class ListEditorTableCellRenderer extends DefaultTableCellRenderer
{
  private final ErrorBorder errorBorder = new ErrorBorder();

  /** Holds the cell text and the operation button. */
  private final JPanel buttonPanel = new JPanel(new BorderLayout());

  private final EditorButton button = new EditorButton();

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
      int row, int column)
  {
    IStringProperty property = value instanceof IStringProperty ? (IStringProperty) value : null;
    // an image property is shown as its image, without its text
    boolean image = property instanceof IImageProperty;
    super.getTableCellRendererComponent(table, property == null || image ? "" : property.getString(), isSelected,
        hasFocus, row, column);
    setIcon(image ? icon((IImageProperty) property) : null);
    setToolTipText(null);
    if (!(table instanceof EditorTable) || ((EditorTable) table).getListEditor() == null)
      return this;
    EditorTable editorTable = (EditorTable) table;
    TableModelColumnDefinition def = editorTable.getColumnDefinitions()[table.convertColumnIndexToModel(column)];
    IEditor rowEditor = editorTable.getListEditor().get(row);
    setHorizontalAlignment(def.getAlignment());
    if (def.getImagePropertyName() != null)
    {
      IProperty imageProperty = Utilities.getProperty(rowEditor, def.getImagePropertyName());
      setIcon(imageProperty instanceof IImageProperty ? icon((IImageProperty) imageProperty) : null);
    }
    String error = property == null ? null : property.getError();
    if (error != null)
    {
      setToolTipText(error);
      if (Utilities.getShowErrorBorder())
        setBorder(errorBorder);
    }
    if (!def.getShowButtonInRenderer() || def.getOperationName() == null)
      return this;
    button.setIEditor(rowEditor);
    button.setOperationName(def.getOperationName());
    buttonPanel.removeAll();
    buttonPanel.add(this, BorderLayout.CENTER);
    buttonPanel.add(button, BorderLayout.EAST);
    buttonPanel.setBackground(getBackground());
    return buttonPanel;
  }

  private static Icon icon(IImageProperty property)
  {
    Image image = property.toImage();
    return image == null ? null : new ImageIcon(image);
  }
}
