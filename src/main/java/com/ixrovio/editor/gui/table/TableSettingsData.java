/*
 * Pairs a table name with its ordered column settings, each a property name and a width; both
 * types are Serializable, so a whole layout can be serialized together.
 */
package com.ixrovio.editor.gui.table;

import java.io.Serializable;

public class TableSettingsData implements Serializable
{
  public final String uniqueTableName;
  public final Column[] column;
  
  public TableSettingsData( String name, Column[] column )
  {
    uniqueTableName = name;
    this.column = column;
  }
  
  /**
   * Produces the name followed by one tab-indented "name width" line per column, or just the name
   * when the column array is null.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append(uniqueTableName);
    if( column == null )
      return buf.toString();
    for ( int i=0; i<column.length; i++)
    {
      buf.append("\n\t").append(column[i].propertyName).append(" ").append(column[i].columnWidth);
    }
    buf.append("\n");
    return buf.toString();
  }

  public static class Column implements Serializable
  {
    public final String propertyName;
    public final int columnWidth;
    public Column( String propertyName, int columnWidth )
    {
      this.propertyName = propertyName;
      this.columnWidth = columnWidth;
    }
  }
}
