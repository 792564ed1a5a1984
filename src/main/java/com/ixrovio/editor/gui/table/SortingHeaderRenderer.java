/*
 * Header cell renderer that draws a small triangle at the right edge to show a column's sort
 * state, taken from a SortingListEditorTableModel. getTableCellRendererComponent styles the cell
 * like the table header, sets the tool tip from the column definition, sizes the cell for
 * multi-line titles and picks the arrow direction. paint then draws the label and the triangle on
 * top of it.
 */
package com.ixrovio.editor.gui.table;

import com.ixrovio.editor.gui.EditorTable;
import com.ixrovio.editor.gui.TableModelColumnDefinition;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

public class SortingHeaderRenderer extends DefaultTableCellRenderer {
	/**
	 * Used only to paint the triangle and to hold the current direction; the shown code never adds
	 * it to a container.
	 */
	private BasicArrowButton arrowPainter = new BasicArrowButton(
			BasicArrowButton.CENTER);

	public SortingHeaderRenderer() {
		this("", BasicArrowButton.CENTER);
	}

	public SortingHeaderRenderer(String text, int dir) {
		super.setText(text);
		arrowPainter.setDirection(dir);
	}

	public synchronized void setDirection(int dir) {
		arrowPainter.setDirection(dir);
	}

	public int getDirection() {
		return arrowPainter.getDirection();
	}

	public void paint(Graphics g) {
	    super.paint(g);
		// The triangle, size 5, is drawn 10 pixels from the right edge and 8 from the bottom.
		int arrowX = getWidth() - 10;
		int arrowY = getHeight() - 8;
		arrowPainter.paintTriangle(g, arrowX, arrowY, 5, arrowPainter
				.getDirection(), isEnabled());
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		if (table != null) {
			JTableHeader header = table.getTableHeader();
			if (header != null) {
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				setFont(header.getFont());
			}
		}
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		setHorizontalAlignment(SwingConstants.CENTER);
		setText(value.toString());
    // The cast requires the table to be an EditorTable; the view column is converted to its model
    // index before the column definitions are indexed.
    EditorTable editorTable = (EditorTable) table;
    TableModelColumnDefinition[] defs = editorTable.getColumnDefinitions();
    int realCol = editorTable.convertColumnIndexToModel(column);
    setToolTipText(defs[realCol].getHeaderToolTip());
    // Splitting the header text on <br> gives its line count; three lines give a preferred height
    // of three row heights, while one line gives one row height plus 2 pixels.
    String[] re = value.toString().split("<br>");
    if ( re.length > 1 )
    {
      setPreferredSize(new Dimension(10, table.getRowHeight()*re.length));
    }
    else
    {
      setPreferredSize(new Dimension(10, table.getRowHeight()+2));
    }
		TableModel model = table.getModel();
		if (model instanceof SortingListEditorTableModel) {
			SortingListEditorTableModel tsdModel = (SortingListEditorTableModel) model;
			int dir = tsdModel.getSortDirection(table
					.convertColumnIndexToModel(column));
			int current = getDirection();
			// Model direction 1 (descending) points the arrow south, -1 (ascending) points it
			// north, and anything else centres it; the direction is changed only when it differs.
			if (dir == 1) {
				if (current != BasicArrowButton.SOUTH)
					setDirection(BasicArrowButton.SOUTH);
			} else if (dir == -1) {
				if (current != BasicArrowButton.NORTH)
					setDirection(BasicArrowButton.NORTH);
			} else {
				if (current != BasicArrowButton.CENTER)
					setDirection(BasicArrowButton.CENTER);
			}
		}
		return this;
	}
}
