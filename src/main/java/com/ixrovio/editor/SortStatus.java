package com.ixrovio.editor;

/**
 * The sort order of a list editor: the name of the property it is sorted by and the direction.
 * Two states are equal when both parts are equal.
 */
public class SortStatus
{
  private final String propertyName;

  private final boolean ascending;

  public SortStatus(String propertyName, boolean ascending)
  {
    this.propertyName = propertyName;
    this.ascending = ascending;
  }

  public String getPropertyName()
  {
    return propertyName;
  }

  public boolean isSortedAscending()
  {
    return ascending;
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof SortStatus))
      return false;
    SortStatus other = (SortStatus) o;
    return ascending == other.ascending
      && (propertyName == null ? other.propertyName == null : propertyName.equals(other.propertyName));
  }

  public int hashCode()
  {
    return (propertyName == null ? 0 : propertyName.hashCode()) * 2 + (ascending ? 1 : 0);
  }
}
