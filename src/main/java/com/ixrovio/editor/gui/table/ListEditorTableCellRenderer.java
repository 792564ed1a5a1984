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

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a cell of an EditorTable, whose value is the row's property: its string, aligned as the
 * column definition says, with the icon of the row's image property, the property's error, and the
 * column's operation button when the definition shows it in the renderer.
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
    super.getTableCellRendererComponent(table, property == null ? "" : property.getString(), isSelected, hasFocus,
        row, column);
    setIcon(null);
    setToolTipText(null);
    if (!(table instanceof EditorTable) || ((EditorTable) table).getListEditor() == null)
      return this;
    EditorTable editorTable = (EditorTable) table;
    TableModelColumnDefinition def = editorTable.getColumnDefinitions()[table.convertColumnIndexToModel(column)];
    IEditor rowEditor = editorTable.getListEditor().get(row);
    setHorizontalAlignment(def.getAlignment());
    if (def.getImagePropertyName() != null)
    {
      IProperty image = Utilities.getProperty(rowEditor, def.getImagePropertyName());
      Image img = image instanceof IImageProperty ? ((IImageProperty) image).toImage() : null;
      setIcon(img == null ? null : new ImageIcon(img));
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
}
