package com.ixrovio.gui;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A JTable with a footer under its columns. Its columns are KTableColumns, whose footer values a
 * KTableModel gives; the footer is shown in an enclosing KScrollPane. The table also fires
 * ActionEvents to its ActionListeners.
 */
public class KTable extends JTable
{
  private KTableFooter footer;

  private boolean showFooter = false;

  protected TableColumnModel createDefaultColumnModel()
  {
    return new KTableColumnModel();
  }

  /**
   * Creates one KTableColumn for each column of the model, with the footer value of a KTableModel.
   */
  public void createDefaultColumnsFromModel()
  {
    TableModel model = getModel();
    if (model == null)
      return;
    TableColumnModel columns = getColumnModel();
    while (columns.getColumnCount() > 0)
      columns.removeColumn(columns.getColumn(0));
    for (int i = 0; i < model.getColumnCount(); i++)
    {
      KTableColumn column = new KTableColumn(i);
      if (model instanceof KTableModel)
        column.setFooterValue(((KTableModel) model).getColumnFooter(i));
      addColumn(column);
    }
  }

  public void setColumnModel(TableColumnModel columnModel)
  {
    super.setColumnModel(columnModel);
    if (footer != null)
      footer.setColumnModel(columnModel);
  }

  /**
   * Shows or hides the footer under the columns.
   */
  public void setShowFooter(boolean showFooter)
  {
    this.showFooter = showFooter;
    configureFooter();
  }

  protected void configureEnclosingScrollPane()
  {
    super.configureEnclosingScrollPane();
    configureFooter();
  }

  protected void unconfigureEnclosingScrollPane()
  {
    super.unconfigureEnclosingScrollPane();
    KScrollPane pane = getEnclosingKScrollPane();
    if (pane != null)
      pane.setFooter(null);
  }

  private void configureFooter()
  {
    KScrollPane pane = getEnclosingKScrollPane();
    if (pane == null)
      return;
    if (showFooter && footer == null)
    {
      footer = new KTableFooter(getColumnModel());
      footer.setTable(this);
    }
    pane.setFooter(showFooter ? footer : null);
  }

  /**
   * The KScrollPane whose viewport shows this table, or null.
   */
  private KScrollPane getEnclosingKScrollPane()
  {
    Container parent = getParent();
    if (parent instanceof JViewport && parent.getParent() instanceof KScrollPane
        && ((JViewport) parent).getView() == this)
      return (KScrollPane) parent.getParent();
    return null;
  }

  public void addActionListener(ActionListener l)
  {
    listenerList.add(ActionListener.class, l);
  }

  public void removeActionListener(ActionListener l)
  {
    listenerList.remove(ActionListener.class, l);
  }

  protected void fireActionPerformed(ActionEvent e)
  {
    ActionListener[] listeners = listenerList.getListeners(ActionListener.class);
    for (int i = 0; i < listeners.length; i++)
      listeners[i].actionPerformed(e);
  }
}
