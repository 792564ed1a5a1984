package test.editor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the text of a cell wrapped at word boundaries in a JTextArea.
 */
public class TextAreaRenderer extends JTextArea implements TableCellRenderer
{
  public TextAreaRenderer()
  {
    setLineWrap(true);
    setWrapStyleWord(true);
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
      int row, int column)
  {
    setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
    setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
    setFont(table.getFont());
    setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : null);
    setText(value == null ? "" : value.toString());
    // the width of the column, so that the text wraps inside it
    setSize(table.getColumnModel().getColumn(column).getWidth(), table.getRowHeight(row));
    return this;
  }
}
