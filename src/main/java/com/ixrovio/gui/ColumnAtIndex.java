package com.ixrovio.gui;

import javax.swing.table.TableColumn;

/**
 * A column together with the index it had in its column model.
 */
class ColumnAtIndex
{
  TableColumn column;

  int index;
}
