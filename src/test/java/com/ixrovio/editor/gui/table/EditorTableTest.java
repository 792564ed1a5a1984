/*
 * Tests for EditorTable over a SortingListEditor. table builds three rows, b/y, c/z and a/x, and
 * three columns: Name with a footer from the list's "total" property, City, and Again, which shows
 * name a second time. cell reads a cell's string. The tests check that rows follow sorting, that
 * selection runs both ways, and that the footer follows its model column. They also check copying
 * as text, error rendering, and a dotted operation lookup through nested editor properties.
 */
package com.ixrovio.editor.gui.table;

import static org.junit.Assert.*;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.SortingListEditor;
import com.ixrovio.editor.gui.EditorTable;
import com.ixrovio.editor.gui.TableModelColumnDefinition;
import com.ixrovio.editor.gui.comp.ErrorBorder;
import com.ixrovio.editor.property.EditorProperty;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;
import com.ixrovio.editor.property.StringProperty;
import com.ixrovio.gui.KTableColumn;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.util.Enumeration;
import javax.swing.JLabel;
import javax.swing.TransferHandler;
import javax.swing.table.TableColumn;
import org.junit.Test;

public class EditorTableTest
{
  /** A row with the properties "name" and "city". */
  static Editor row(String name, String city)
  {
    Editor ed = new Editor();
    StringProperty n = new StringProperty("name"), c = new StringProperty("city");
    ed.add(n);
    ed.add(c);
    n.setString(name);
    c.setString(city);
    return ed;
  }

  /** A sorting list of three rows with a "total" property and a table with name and city columns. */
  static EditorTable table(SortingListEditor list)
  {
    // The rows go in unsorted, b, c, a, so the sorting test can see the order change.
    list.add(row("b", "y"));
    list.add(row("c", "z"));
    list.add(row("a", "x"));
    EditorTable table = new EditorTable();
    // The third column reuses "name", so one property shows in two columns; only Name has a footer
    // property.
    table.setColumnDefinitions(new TableModelColumnDefinition.Builder()
        .addColumn().setColumnName("Name").setPropertyName("name").setColumnFooterPropertyName("total")
        .addColumn().setColumnName("City").setPropertyName("city")
        .addColumn().setColumnName("Again").setPropertyName("name")
        .build());
    table.setListEditor(list);
    return table;
  }

  static String cell(EditorTable table, int row, int col)
  {
    // Each cell value is the row's property object rather than its text, so it is cast and read
    // with getString.
    return ((IStringProperty) table.getValueAt(row, col)).getString();
  }

  static SortingListEditor listWithTotal()
  {
    SortingListEditor list = new SortingListEditor();
    // The list itself carries a "total" string property with the value "3", which the Name
    // column's footer shows.
    list.add(new StringProperty("total", "3"));
    return list;
  }

  /**
   * Finds a column by model index, because moving columns changes their view positions but not
   * their model indexes; returns null if none matches.
   */
  static KTableColumn modelColumn(EditorTable table, int modelIndex)
  {
    for (Enumeration e = table.getColumnModel().getColumns(); e.hasMoreElements();)
    {
      TableColumn c = (TableColumn) e.nextElement();
      if (c.getModelIndex() == modelIndex)
        return (KTableColumn) c;
    }
    return null;
  }

  @Test
  public void showsOneRowPerItemAndFollowsSorting()
  {
    SortingListEditor list = new SortingListEditor();
    EditorTable table = table(list);
    assertEquals(3, table.getRowCount());
    // An ascending sort turns b, c, a into a, b, c, and whole rows move with it, so row 2 is c
    // with city z.
    list.sortBy("name", true);
    assertEquals("a", cell(table, 0, 0));
    assertEquals("c", cell(table, 2, 0));
    assertEquals("z", cell(table, 2, 1));
  }

  @Test
  public void tableAndListSelectTogether()
  {
    SortingListEditor list = new SortingListEditor();
    EditorTable table = table(list);
    // A table selection selects the matching list row, and a list selection selects the matching
    // table row.
    table.setRowSelectionInterval(1, 1);
    assertTrue(list.isRowSelected(1));
    list.selectRow(2, true);
    assertTrue(table.isRowSelected(2));
  }

  @Test
  public void footerShowsTheListPropertyAndFollowsItsColumn()
  {
    SortingListEditor list = listWithTotal();
    EditorTable table = table(list);
    assertEquals("3", modelColumn(table, 0).getFooterValue());
    // After Name moves to view position 2, a new total must still show under model column 0; City
    // has no footer property and shows an empty string.
    table.getColumnModel().moveColumn(0, 2);
    ((StringProperty) list.getProperty("total")).setString("4");
    assertEquals("4", modelColumn(table, 0).getFooterValue());
    assertEquals("", modelColumn(table, 1).getFooterValue());
  }

  @Test
  public void transferHandlerCopiesSelectedRowsAsText() throws Exception
  {
    EditorTable table = table(new SortingListEditor());
    // Rows 0 and 2 are b/y and a/x. The copied text puts tabs between cells, including the
    // repeated name column, and a newline between rows with none at the end.
    table.setRowSelectionInterval(0, 0);
    table.addRowSelectionInterval(2, 2);
    Clipboard clipboard = new Clipboard("test");
    table.getTransferHandler().exportToClipboard(table, clipboard, TransferHandler.COPY);
    assertEquals("b\ty\tb\na\tx\ta", clipboard.getData(DataFlavor.stringFlavor));
  }

  @Test
  public void rendererShowsTheStringAndTheError()
  {
    SortingListEditor list = new SortingListEditor();
    EditorTable table = table(list);
    IProperty city = list.get(0).getProperty("city");
    ListEditorTableCellRenderer renderer = new ListEditorTableCellRenderer();
    // Rendering the city property of row 0 shows its string y, with no tooltip while the value is
    // valid.
    JLabel label = (JLabel) renderer.getTableCellRendererComponent(table, city, false, false, 0, 1);
    assertEquals("y", label.getText());
    assertNull(label.getToolTipText());
    // Making the property mandatory and empty puts the error message in the tooltip and an
    // ErrorBorder around the label.
    city.setMandatory(true);
    ((StringProperty) city).setString("");
    label = (JLabel) renderer.getTableCellRendererComponent(table, city, false, false, 0, 1);
    assertEquals("This field is mandatory", label.getToolTipText());
    assertTrue(label.getBorder() instanceof ErrorBorder);
  }

  @Test
  public void dottedOperationIsLookedUpAlongThePath()
  {
    Operation op = new Operation("op");
    Editor b = new Editor();
    b.add(op);
    Editor a = new Editor();
    a.add(new EditorProperty("b", b));
    Editor rowEditor = new Editor();
    rowEditor.add(new EditorProperty("a", a));
    SortingListEditor list = new SortingListEditor();
    list.add(rowEditor);
    // The operation name "a.b.op" is followed from the row editor through property a, then b, to
    // the operation op in b, and getOperationyAt must return that same object.
    BasicListEditorTableModel model = new BasicListEditorTableModel(list, new TableModelColumnDefinition.Builder()
        .addColumn().setColumnName("x").setPropertyName("x").setOperationName("a.b.op").build());
    assertSame(op, model.getOperationyAt(0, 0));
  }
}
