/*
 * Keeps per-table column layouts (property name and width) in memory, keyed by a table name, and
 * hands them to a pluggable CommitStrategy for persistence. store records a layout, and load
 * answers from memory first, otherwise asking the strategy and caching what it returns. commit
 * writes every cached table through the strategy, and the shared instance from get uses a
 * properties file by default.
 */
package com.ixrovio.editor.gui.table;

import com.ixrovio.editor.gui.TableModelColumnDefinition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

public class TableSettings
{
  private static TableSettings settings;
  
  /**
   * Creates the shared instance on the first call and installs the default strategy; later calls
   * return the same object.
   */
  public static TableSettings get()
  {
    if (settings == null)
    {
      settings = new TableSettings();
      settings.setCommitStrategy(settings.createDefaultStrategy());
    }
    return settings;
  }
  
  /**
   * Maps a table name to its TableSettingsData.Column array.
   */
  private HashMap columnSettings = new HashMap();
  private CommitStrategy strategy;
  
  protected TableSettings()
  {
  }
  
  /**
   * Replaces any earlier layout stored under the same name, keeping only property names and
   * widths.
   */
  public void store( String name, TableModelColumnDefinition[] def)
  {
    columnSettings.put(name, convert(def));
  }
  
  /**
   * A cached entry returns a new data object wrapping the same column array. A miss goes to the
   * strategy and caches any non-null result, so a table stored nowhere returns null and is looked
   * up again on the next call.
   */
  public TableSettingsData load( String uniqueTableName )
  throws Exception
  {
    if ( columnSettings.containsKey(uniqueTableName))
    {
      TableSettingsData.Column[] col = (TableSettingsData.Column[]) columnSettings.get(uniqueTableName);
      return new TableSettingsData(uniqueTableName, col );
    }
    TableSettingsData data = strategy.load(uniqueTableName);
    if ( data != null )
      columnSettings.put(data.uniqueTableName, data.column);
    return data;
  }
  
  public void setCommitStrategy( CommitStrategy strategy )
  {
    this.strategy = strategy;
  }
  
  /**
   * Writes all cached tables, not just the changed ones, and throws IllegalStateException if no
   * strategy is set.
   */
  public void commit()
  throws Exception
  {
    if (strategy==null)
    {
      throw new IllegalStateException("No CommitStrategy applied");
    }
    strategy.commit(convertToData());
  }
  
  protected CommitStrategy createDefaultStrategy()
  {
    return new PropertiesCommitStrategy();
  }
  
  private TableSettingsData[] convertToData()
  {
    ArrayList list = new ArrayList();
    Iterator iter = columnSettings.keySet().iterator();
    while ( iter.hasNext())
    {
      String key = (String) iter.next();
      TableSettingsData.Column[] col = (TableSettingsData.Column[]) columnSettings.get(key);
      TableSettingsData data = new TableSettingsData(key, col);
      list.add(data);
    }
    return (TableSettingsData[]) list.toArray( new TableSettingsData[list.size()]);
  }

  private TableSettingsData.Column[] convert( TableModelColumnDefinition[] def)
  {
    TableSettingsData.Column[] col = new TableSettingsData.Column[def.length];
    for ( int i=0; i<col.length; i++)
    {
      col[i] = new TableSettingsData.Column( def[i].getPropertyName(), def[i].getColumnWidth());
    }
    return col;
  }
  
  /**
   * Stores each table as one property whose value lists "name, width; " pairs, so columns a (80)
   * and b (120) become "a, 80; b, 120; "; the file defaults to tables.properties, resolved
   * relative to the working directory.
   */
  public class PropertiesCommitStrategy implements CommitStrategy
  {
    private Properties properties = new Properties();
    private String filename = "tables.properties";
    
    public PropertiesCommitStrategy()
    {}
    
    public PropertiesCommitStrategy(String fileName)
    { filename=fileName;}

    public void commit(TableSettingsData[] eksTableSettings) throws Exception
    {
      // Entries go into the same Properties object that load fills, so tables read earlier are
      // written back together with the new ones.
      for (int i=0; i<eksTableSettings.length; i++)
      {
        StringBuffer buf = new StringBuffer();
        for ( int j=0; j<eksTableSettings[i].column.length; j++)
        {
          buf.append(eksTableSettings[i].column[j].propertyName)
          .append(", ").append(eksTableSettings[i].column[j].columnWidth)
          .append("; ");
        }
        properties.put(eksTableSettings[i].uniqueTableName, buf.toString());
      }
      FileOutputStream out = new FileOutputStream(filename);
      try
      {
        properties.store(out, "Tabelleneigenschaften");
      }
      finally
      {
        out.close();
      }
    }
    
    public TableSettingsData load(String uniqueTableName) throws Exception
    {
      File f = new File(filename);
      // A missing file means no saved layout.
      if ( f==null || !f.exists())
        return null;
      FileInputStream in = new FileInputStream(f);
      try
      {
        properties.load(in);
      }
      finally
      {
        in.close();
      }
      String entry = (String) properties.get(uniqueTableName);
      if ( entry == null )
        return null;
      // Trimming drops the trailing space, so splitting on ";" yields one piece per column: "a,
      // 80; b, 120;" gives "a, 80" and " b, 120".
      entry = entry.trim();
      String[] cols = entry.split(";");
      TableSettingsData.Column[] c = new TableSettingsData.Column[cols.length];
      for (int i=0; i<c.length; i++)
      {
        // Each piece splits on "," into name and width; a width that is not a number throws
        // NumberFormatException out of load.
        String[] val = cols[i].split(",");
        c[i] = new TableSettingsData.Column( val[0].trim(), Integer.valueOf(val[1].trim()).intValue());
      }
      return new TableSettingsData(uniqueTableName, c);
    }
    
  }
  
  /**
   * Persistence contract: commit receives every cached table, and load returns one table's layout
   * or null, which TableSettings treats as no saved layout.
   */
  public interface CommitStrategy
  {
    public void commit( TableSettingsData[] eksTableSettings ) throws Exception;
    public TableSettingsData load( String uniqueTableName )
    throws Exception;
  }
}
