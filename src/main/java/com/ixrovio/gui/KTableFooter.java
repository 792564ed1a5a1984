package com.ixrovio.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Strip below a table painting one cell per column of its column model, with cells lined up to the
 * column widths.
 */
public class KTableFooter extends JComponent
	implements TableColumnModelListener
{

	/**
	 * The <code>JTable</code> this <code>KTableFooter</code> is
	 * associated with.
	 */
	protected JTable table;
	/**
	 * The <code>TableColumnModel</code> of the table footer.
	 */
	protected TableColumnModel columnModel;

	/**
	 * Repaints the footer when a column's width, footer value or alignment changes.
	 */
	protected PropertyChangeListener columnListener = new PropertyChangeListener()
	{
		public void propertyChange(PropertyChangeEvent evt)
		{
			if( "columWidth".equals(evt.getPropertyName()) )
			{
				resizeAndRepaint();
			}
			else if( "footerValue".equals(evt.getPropertyName()) )
			{
				resizeAndRepaint();
			}
			else if( "alignment".equals(evt.getPropertyName()) )
			{
				resizeAndRepaint();
			}
		}
	};
	/**
	 * Columns paired with the index they had when added; removals are matched against these
	 * entries.
	 */
	private Vector columnAtIndex = new Vector();

	/**
	 * Constructs a <code>KTableFooter</code> with a default column model.
	 */
	public KTableFooter() {
		// Null makes the other constructor create a default column model.
		this(null );
	}

	/**
	 * Constructs a <code>KTableFooter</code> which is initialized with
	 * <code>cm</code> as the column model.  If <code>cm</code> is
	 * <code>null</code> a default column model is created.
	 *
	 * @see #createDefaultColumnModel
	 */
	public KTableFooter(TableColumnModel cm)
	{
		if( cm==null ) cm=createDefaultColumnModel();
		setColumnModel(cm);
	}

	/**
	 * Sets the <code>table</code> this <code>KTableFooter</code> is associated with.
	 */
	public void setTable(JTable aTable) {
		table = aTable;
	}

	/**
	 * Gets the <code>table</code> this <code>KTableFooter</code> is associated with.
	 */
	public JTable getTable() {
		return table;
	}

	protected void disconnect()
	{
		// Go through the columns and remove the property listener
		// this class added.
		TableColumnModel cm = getColumnModel();
		for( Enumeration e=cm.getColumns(); e.hasMoreElements(); )
		{
			TableColumn col = (TableColumn)e.nextElement();
			col.removePropertyChangeListener(columnListener);
		}

		cm.removeColumnModelListener(this);
		columnAtIndex.clear();
	}

	/**
	 * Sets the column model for this footer to <code>newModel</code>
	 * and registers with it for listener notifications.
	 *
	 * @see #createDefaultColumnModel
	 */
	public void setColumnModel(TableColumnModel newModel)
	{
		TableColumnModel oldModel = this.columnModel;

		// Same model again: skip, so listeners are not registered twice.
		if( oldModel==newModel ) return;
		// Remove this footer's listeners from the old model and its columns before switching.
		if( oldModel!=null ) disconnect();

		this.columnModel = newModel;
		// Listen for column model events and for property changes of each column
		if( this.columnModel != null )
		{
			newModel.addColumnModelListener(this);

			for( Enumeration e=this.columnModel.getColumns(); e.hasMoreElements(); )
			{
				TableColumn col = (TableColumn)e.nextElement();
				col.addPropertyChangeListener(columnListener);
				ColumnAtIndex colAti = new ColumnAtIndex();
				colAti.column = col;
				columnAtIndex.add(colAti);
			}
		}

		// Column count and widths may differ under the new model, so size and paint are redone.
		resizeAndRepaint();
	}

	/**
	 * Gets the <code>columnModel</code> that contains the table's column view data.
	 */
	public TableColumnModel getColumnModel() {
		return columnModel;
	}

	/**
	 * Called from <code>KTableFooter</code> constructor to create the default
	 * <code>columnModel</code>.
	 *
	 * @see #setColumnModel
	 */
	protected TableColumnModel createDefaultColumnModel() {
		return new DefaultTableColumnModel();
	}

	/* --- Implements TableColumnModelListener interface method */

	/**
	 * Invoked when a column is added to the table footer
	 * <code>columnModel</code>.
	 *
	 * @see TableColumnModelListener
	 */
	public void columnAdded(TableColumnModelEvent e)
	{
		TableColumnModel model = (TableColumnModel)e.getSource();
		int from = e.getFromIndex();
		int to = e.getToIndex();
		// Event indices are inclusive, so one added column has from equal to to.
		for( int i = from; i <= to; i++ )
		{
			TableColumn col = model.getColumn(i);
			col.addPropertyChangeListener(columnListener);
			ColumnAtIndex colAti = new ColumnAtIndex();
			colAti.column = col;
			colAti.index = i;
			columnAtIndex.add(colAti);
		}
		resizeAndRepaint();
	}

	/**
	 * Invoked when a column is removed from the table footer
	 * <code>columnModel</code>.
	 *
	 * @see TableColumnModelListener
	 */
	public void columnRemoved(TableColumnModelEvent e)
	{
		TableColumnModel model = (TableColumnModel)e.getSource();
		Object[] entries = columnAtIndex.toArray();
		for( int i = 0; i < entries.length; i++ )
		{
        ColumnAtIndex colAti = (ColumnAtIndex)entries[i];
        // Matched by whether the column is still in the model.
        if( !containsColumn(model,colAti.column) )
        {
          columnAtIndex.remove(colAti);
          colAti.column.removePropertyChangeListener(columnListener);
        }
		}
		resizeAndRepaint();
	}

	private static boolean containsColumn(TableColumnModel model, TableColumn col)
	{
		for( Enumeration e=model.getColumns(); e.hasMoreElements(); )
		{
			if( e.nextElement()==col ) return true;
		}
		return false;
	}

	/* --- */
	public void columnMoved(TableColumnModelEvent e)
	{
		// Moving columns keeps the total width, so a repaint is enough.
		repaint();
	}
	public void columnMarginChanged(ChangeEvent e)
	{
		// Margin counts into every cell width, so the size changes too.
		resizeAndRepaint();
	}

	/* --- */
	public void columnSelectionChanged(ListSelectionEvent e) {
		// We don't care about selections in the footer
	}

	/**
	 * Returns the preferred size of the footer. The height is the
	 * footer height, the width is the sum of the preferred widths
	 * of each column in the columnModel plus the column margins.
	 *
	 * @return a <code>Dimension</code> specifying the footer size
	 */
	public Dimension getPreferredSize()
	{
		// Summed as long so many wide columns cannot overflow before the clamp.
		long width = 0;
		for( java.util.Enumeration enumeration=getColumnModel().getColumns(); enumeration.hasMoreElements(); )
		{
			TableColumn aColumn = (TableColumn)enumeration.nextElement();
			width = width + aColumn.getPreferredWidth();
		}
		return createHeaderSize(width);
	}

	/**
	 * Returns the size built from the minimum widths of the columns.
	 */
	public Dimension getMinimumSize(JComponent c)
	{
		long width = 0;
		Enumeration enumeration = getColumnModel().getColumns();
		for(; enumeration.hasMoreElements(); )
		{
			TableColumn aColumn = (TableColumn)enumeration.nextElement();
			width = width + aColumn.getMinWidth();
		}
		return createHeaderSize(width);
	}

	/**
	 * Returns the size built from the maximum widths of the columns.
	 */
	public Dimension getMaximumSize(JComponent c)
	{
		long width = 0;
		for( Enumeration enumeration = getColumnModel().getColumns(); enumeration.hasMoreElements(); )
		{
			TableColumn aColumn = (TableColumn)enumeration.nextElement();
			width = width + aColumn.getMaxWidth();
		}
		return createHeaderSize(width);
	}

	public Dimension getMinimumSize()
	{
		return getMinimumSize(this);
	}

	public Dimension getMaximumSize()
	{
		return getMaximumSize(this);
	}

	private Dimension createHeaderSize(long width)
	{
		// None of the callers include the intercell spacing, do it here.
		TableColumnModel columnModel = getColumnModel();
		// Example: three columns of 75 px with margin 1 give 225 + 3 = 228.
		width += columnModel.getColumnMargin() * columnModel.getColumnCount();
		// Dimension takes an int, so an oversized sum is clamped rather than wrapped.
		if (width > Integer.MAX_VALUE) {
			width = Integer.MAX_VALUE;
		}
		return new Dimension((int)width,getHeaderHeight());
	}

	/**
	 * Returns the height of the footer.
	 */
	public int getHeaderHeight()
	{
		// Fixed height, independent of font or content.
		return 20;
	}

	/**
	 * Revalidates and repaints the footer.
	 *
	 * @see JComponent#revalidate
	 */
	public void resizeAndRepaint()
	{
		revalidate();
		repaint();
	}

	public void paint(Graphics g)
	{
		Rectangle clipBounds = g.getClipBounds();
		// Nothing to paint without a column model.
		if( getColumnModel() ==null ) return;
		int column     = 0;
		boolean drawn  = false;
		Dimension size = getSize();
		Rectangle cellRect = new Rectangle(0,0,size.width,size.height-1);
		for( Enumeration enumeration = getColumnModel().getColumns(); enumeration.hasMoreElements(); )
		{
			TableColumn aColumn = (TableColumn)enumeration.nextElement();
			int columnMargin = getColumnModel().getColumnMargin();
			// Column width 75 with margin 1 gives a 75 px cell; cells are placed edge to edge from
			// x = 0.
			cellRect.width = aColumn.getWidth()-1+columnMargin;
			if( cellRect.intersects(clipBounds) )
			{
				drawn = true;
				paintCell(g,cellRect,column);
			}
			else
			{
				// Cells run left to right, so once one past the clip misses, all later ones miss
				// too.
				if( drawn ) break;
			}
			cellRect.x+=cellRect.width;
			column++;
		}
	}
	/**
	 * A single label reused to paint every cell; it is never added to this component.
	 */
	JLabel renderer = createRenderer();
	protected JLabel createRenderer()
	{
		return new JLabel();
	}

	private void paintCell(Graphics g, Rectangle cellRect, int columnIndex)
	{
		TableColumn col = getColumnModel().getColumn(columnIndex);
		
		Color bc = UIManager.getDefaults().getColor("TableHeader.background");
		g.setColor(bc);
		// Fill stops one pixel short so the grid lines below are not painted over.
		g.fillRect(cellRect.x,cellRect.y,cellRect.width-1, cellRect.height-1);
		g.setColor(Color.lightGray);
		g.drawLine(cellRect.x,cellRect.y,cellRect.x+cellRect.width-1,cellRect.y);
		g.drawLine(cellRect.x+cellRect.width-1,cellRect.y,cellRect.x+cellRect.width-1,cellRect.y+cellRect.height); 

		// Take footer text and alignment from the KTableColumn if there is one
		String footer = "#col=" + columnIndex;
		int alignment = SwingConstants.LEFT;
		if( getTable()!=null )
		{
		}

		col = getColumnModel().getColumn(columnIndex);
		if( col instanceof KTableColumn )
		{
			footer = ((KTableColumn)col).getFooterValue();
			alignment = ((KTableColumn)col).getAlignment();
		}
		// Inset on both sides: margin 1 gives 4 px, so a 75 px cell leaves a 67 px label.
		int margin = getColumnModel().getColumnMargin()+3;
		this.renderer.setHorizontalAlignment(alignment);
		this.renderer.setText(footer);
		// The label has no parent, so its bounds are set here for its own layout before painting.
		this.renderer.setBounds(cellRect.x+margin,cellRect.y,cellRect.width-2*margin,cellRect.height);
		Graphics cg = g.create(cellRect.x+margin,cellRect.y,cellRect.width-2*margin, cellRect.height);
		try { this.renderer.paint(cg); } finally { cg.dispose(); }
	}
}
