package com.ixrovio.editor.gui.table;

import com.ixrovio.editor.property.IStringProperty;

import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * Copies the selected rows of a table as text: the cells' strings in view order, columns
 * separated by tabs and rows by line breaks.
 */
public class EditorTableTransferHandler extends TransferHandler
{
  public int getSourceActions(JComponent c)
  {
    return COPY;
  }

  protected Transferable createTransferable(JComponent c)
  {
    JTable table = (JTable) c;
    int[] rows = table.getSelectedRows();
    if (rows.length == 0)
      return null;
    StringBuffer text = new StringBuffer();
    for (int r = 0; r < rows.length; r++)
    {
      if (r > 0)
        text.append('\n');
      for (int col = 0; col < table.getColumnCount(); col++)
      {
        if (col > 0)
          text.append('\t');
        Object value = table.getValueAt(rows[r], col);
        if (value instanceof IStringProperty)
          text.append(((IStringProperty) value).getString());
        else if (value != null)
          text.append(value);
      }
    }
    return new StringSelection(text.toString());
  }
}
