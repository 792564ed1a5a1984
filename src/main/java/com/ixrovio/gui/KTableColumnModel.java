package com.ixrovio.gui;

import javax.swing.table.DefaultTableColumnModel;

/**
 * <p>Title: KTableColumnModel</p>
 * <p>Description: TableColumnModel with footer</p>
 */

public class KTableColumnModel extends DefaultTableColumnModel
{
  public KTableColumnModel()
  {
    // Adds nothing beyond the default model; columns still come from DefaultTableColumnModel.
    super();
  }
}
