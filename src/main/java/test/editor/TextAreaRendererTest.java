/*
 * Fills a 10-by-3 JTable with one sentence in rows 0 and 4, renders only the third column with
 * TextAreaRenderer and makes rows 0 and 5 100 pixels tall, so filled and empty rows at tall and
 * default heights can be compared.
 */
package test.editor;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

@SuppressWarnings("serial")
public class TextAreaRendererTest
    extends JFrame {

  private final JTable table = new JTable(10, 3);

  public TextAreaRendererTest() {


    // Column index 2 is the third column; the first two keep the table's default renderer.
    table.getColumnModel().getColumn(2).setCellRenderer(new TextAreaRenderer());
    table.setRowHeight(0, 100);
    table.setRowHeight(5, 100);

    getContentPane().add(new JScrollPane(table));

    String test1 = "The lazy dog jumped over the quick brown fox";

    table.getModel().setValueAt(test1, 0, 0);
    table.getModel().setValueAt(test1, 0, 1);
    table.getModel().setValueAt(test1, 0, 2);

    table.getModel().setValueAt(test1, 4, 0);
    table.getModel().setValueAt(test1, 4, 1);
    table.getModel().setValueAt(test1, 4, 2);
  }

  public static void main(String[] args) {
    TextAreaRendererTest test1 = new TextAreaRendererTest();
    test1.setSize(600, 600);
    test1.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    test1.show();
  }
}
