/*
 * Describes one table column: header name, the property shown in its cells, footer and image
 * property names, width and whether it is fixed, Swing alignment, an operation name, a
 * renderer-button flag and a header tooltip. Instances come from a chain of constructors, each
 * adding one trailing argument, or from the nested Builder. The Builder appends default columns,
 * edits the latest one and hands all of them out as an array. Every field can later be changed
 * through setters, and clone copies all fields into a new instance.
 */
package com.ixrovio.editor.gui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

public class TableModelColumnDefinition implements Serializable, Cloneable {

  private String columnName;
  private String propertyName;
  private String imagePropertyName;
  private String columnFooterPropertyName;
  /**
   * Defaults kept by any constructor or Builder column that does not set them: width 100, not
   * fixed, LEFT alignment, false flags and null strings.
   */
  private int columnWidth = 100;
  private boolean columnWidthIsFixed = false;
  /**
   * Holds a SwingConstants value such as LEFT; nothing checks the range, so any int is stored.
   */
  private int alignment = SwingConstants.LEFT;
  private String operationName;
  private boolean showButtonInRenderer = false;
  private String headerToolTip;

  /**
   * Reached only through Builder.addColumn, which then fills fields directly.
   */
  private TableModelColumnDefinition() {
  }

  /**
   * Sets the three names only; width, alignment and the other fields keep their defaults.
   */
  public TableModelColumnDefinition(String columnName
    , String propertyName
    , String columnFooterPropertyName
    ) {
    this.columnName = columnName;
    this.propertyName = propertyName;
    this.columnFooterPropertyName = columnFooterPropertyName;
  }

  /**
   * Each longer constructor below repeats the previous one and adds one more trailing field.
   */
  public TableModelColumnDefinition(String columnName
    , String propertyName
    , String columnFooterPropertyName
    , int columnWidth
    , int alignment
    ) {
    this.columnName = columnName;
    this.propertyName = propertyName;
    this.columnFooterPropertyName = columnFooterPropertyName;
    this.columnWidth = columnWidth;
    this.alignment = alignment;
  }



  public TableModelColumnDefinition(String columnName
    , String propertyName
    , String columnFooterPropertyName
    , int columnWidth
    , int alignment
    , boolean columnWidthIsFixed
    ) {
    this.columnName = columnName;
    this.propertyName = propertyName;
    this.columnFooterPropertyName = columnFooterPropertyName;
    this.columnWidth = columnWidth;
    this.alignment = alignment;
    this.columnWidthIsFixed = columnWidthIsFixed;
  }

  public TableModelColumnDefinition(String columnName
    , String propertyName
    , String columnFooterPropertyName
    , int columnWidth
    , int alignment
    , boolean columnWidthIsFixed
    , String operationName
    ) {
    this.columnName = columnName;
    this.propertyName = propertyName;
    this.columnFooterPropertyName = columnFooterPropertyName;
    this.columnWidth = columnWidth;
    this.alignment = alignment;
    this.columnWidthIsFixed = columnWidthIsFixed;
    this.operationName = operationName;
  }

  public TableModelColumnDefinition(String columnName
    , String propertyName
    , String columnFooterPropertyName
    , int columnWidth
    , int alignment
    , boolean columnWidthIsFixed
    , String operationName
    , boolean showButtonInRenderer
    ) {
    this.columnName = columnName;
    this.propertyName = propertyName;
    this.columnFooterPropertyName = columnFooterPropertyName;
    this.columnWidth = columnWidth;
    this.alignment = alignment;
    this.columnWidthIsFixed = columnWidthIsFixed;
    this.operationName = operationName;
    this.showButtonInRenderer = showButtonInRenderer;
  }

  public TableModelColumnDefinition(String columnName
    , String propertyName
    , String columnFooterPropertyName
    , int columnWidth
    , int alignment
    , boolean columnWidthIsFixed
    , String operationName
    , boolean showButtonInRenderer
    , String headerToolTip
    ) {
    this.columnName = columnName;
    this.propertyName = propertyName;
    this.columnFooterPropertyName = columnFooterPropertyName;
    this.columnWidth = columnWidth;
    this.alignment = alignment;
    this.columnWidthIsFixed = columnWidthIsFixed;
    this.operationName = operationName;
    this.showButtonInRenderer = showButtonInRenderer;
    this.headerToolTip = headerToolTip;
  }



  /**
   * The only constructor that sets imagePropertyName, which comes last here although it is
   * declared third.
   */
  public TableModelColumnDefinition(String columnName
    , String propertyName
    , String columnFooterPropertyName
    , int columnWidth
    , int alignment
    , boolean columnWidthIsFixed
    , String operationName
    , boolean showButtonInRenderer
    , String headerToolTip
    , String imagePropertyName
    ) {
    this.columnName = columnName;
    this.propertyName = propertyName;
    this.columnFooterPropertyName = columnFooterPropertyName;
    this.columnWidth = columnWidth;
    this.alignment = alignment;
    this.columnWidthIsFixed = columnWidthIsFixed;
    this.operationName = operationName;
    this.showButtonInRenderer = showButtonInRenderer;
    this.headerToolTip = headerToolTip;
    this.imagePropertyName = imagePropertyName;
  }


  public String getColumnName() {
    return columnName;
  }

  public void setColumnName(String newColumnName) {
    columnName = newColumnName;
  }

  public void setPropertyName(String newPropertyName) {
    propertyName = newPropertyName;
  }

  public String getPropertyName() {
    return propertyName;
  }

  public void setColumnWidth(int width) {
    columnWidth = width;
  }

  public int getColumnWidth() {
    return columnWidth;
  }

  public void setAlignment(int alignment) {
    this.alignment = alignment;
  }

  public int getAlignment() {
    return alignment;
  }

  public void setColumnWidthIsFixed(boolean columnWidthIsFixed) {
    this.columnWidthIsFixed = columnWidthIsFixed;
  }

  /**
   * This boolean getter uses the get prefix rather than is.
   */
  public boolean getColumnWidthIsFixed() {
    return columnWidthIsFixed;
  }

  public void setOperationName(String operationName) {
    this.operationName = operationName;
  }

  public String getOperationName() {
    return operationName;
  }

  public String getImagePropertyName() {
    return imagePropertyName;
  }

  public void setColumnFooterPropertyName(String newColumnFooterPropertyName) {
    columnFooterPropertyName = newColumnFooterPropertyName;
  }

  public String getColumnFooterPropertyName() {
    return columnFooterPropertyName;
  }

  /**
   * Writes the same field as setShowButtonInRenderer; the two setters are interchangeable.
   */
  public void setShowButtonAlways(boolean showButtonInRenderer) {
    this.showButtonInRenderer = showButtonInRenderer;
  }

  public boolean getShowButtonInRenderer() {
    return showButtonInRenderer;
  }

  public void setHeaderToolTip(String headerToolTip) {
    this.headerToolTip = headerToolTip;
  }

  public String getHeaderToolTip() {
    return headerToolTip;
  }

  public void setImagePropertyName(String imagePropertyName) {
    this.imagePropertyName = imagePropertyName;
  }

  public void setShowButtonInRenderer(boolean showButtonInRenderer) {
    this.showButtonInRenderer = showButtonInRenderer;
  }

  /**
   * Object.clone copies each field; all of them are primitives or immutable Strings, so changing
   * the copy through its setters never alters the original.
   */
  public Object clone() {
    Object result;
    try {
      result = super.clone();
    } catch (CloneNotSupportedException e) {
      // This class implements Cloneable, so super.clone cannot throw here; the checked exception
      // is rethrown as an Error only to satisfy the compiler.
      throw new Error(e); // can't happen
    }
    return result;
  }

  public String toString() {
    // Lists the fields comma-separated, in a different order from the constructors. For example, a
    // default column named "Qty" bound to "qty" prints as
    // "Qty,qty,100,false,2,null,false,null,null,null", where 2 is SwingConstants.LEFT.
    return columnName + "," + propertyName + "," + columnWidth + "," + columnWidthIsFixed + "," + alignment + "," + operationName + "," + showButtonInRenderer + "," + headerToolTip + "," + columnFooterPropertyName + "," + imagePropertyName;
  }

  /**
   * Accumulates columns in order. addColumn appends a column with default values, each setter
   * edits only the most recently added column, and build returns all of them and empties the
   * builder so it can be reused.
   */
  public static class Builder {
    private final List<TableModelColumnDefinition> columns = new ArrayList<TableModelColumnDefinition>();

    /**
     * The last column added is the one being edited; calling any setter before addColumn throws
     * IllegalStateException.
     */
    TableModelColumnDefinition getCurrent() {
      if (columns.isEmpty()) {
        throw new IllegalStateException("Builder contains no columns. Call addColumn() first.");
      }
      return columns.get(columns.size() - 1);
    }

    public TableModelColumnDefinition[] build() {
      // The array is sized exactly, so toArray fills it in insertion order rather than allocating
      // a new one.
      TableModelColumnDefinition[] result = new TableModelColumnDefinition[columns.size()];
      // Copy over columns into result
      columns.toArray(result);
      // Clear builder
      columns.clear();
      // After the clear, the builder keeps no reference to the returned columns, so later builder
      // calls cannot change them.
      return result;
    }

    public Builder addColumn() {
      // Starts a new column with the field defaults; setters now apply to it and no longer to the
      // previous column.
      columns.add(new TableModelColumnDefinition());
      return this;
    }

    /**
     * Each setter returns the builder for chaining. For example,
     * addColumn().setColumnName("A").addColumn().setColumnName("B") names the first column A and
     * the second B.
     */
    public Builder setColumnName(String value) {
      getCurrent().columnName = value;
      return this;
    }

    public Builder setPropertyName(String value) {
      getCurrent().propertyName = value;
      return this;
    }

    public Builder setColumnWidth(int value) {
      getCurrent().columnWidth = value;
      return this;
    }

    public Builder setColumnWidthIsFixed(boolean value) {
      getCurrent().columnWidthIsFixed = value;
      return this;
    }

    public Builder setAlignment(int value) {
      getCurrent().alignment = value;
      return this;
    }

    public Builder setOperationName(String value) {
      getCurrent().operationName = value;
      return this;
    }

    public Builder setShowButtonInRenderer(boolean value) {
      getCurrent().showButtonInRenderer = value;
      return this;
    }

    public Builder setHeaderToolTip(String value) {
      getCurrent().headerToolTip = value;
      return this;
    }

    public Builder setImagePropertyName(String value) {
      getCurrent().imagePropertyName = value;
      return this;
    }

    public Builder setColumnFooterPropertyName(String value) {
      getCurrent().columnFooterPropertyName = value;
      return this;
    }
  }

}
