/*
 * TableColumn that also holds a footer string and a SwingConstants alignment, whose setters
 * announce changes as footerValue and alignment property events. Listeners are registered with the
 * superclass and with a PropertyChangeSupport created on first registration, and only that support
 * delivers these two events.
 */
package com.ixrovio.gui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

/**
 * <p>Title: KTableColumn</p>
 * <p>Description: TableColumn with footer</p>
 */

public class KTableColumn extends TableColumn
{
	String footer = null;
	int alignment = SwingConstants.LEFT;
  /**
   * Stays null until a listener is added, so setter events fired before then reach nobody.
   */
  PropertyChangeSupport support = null;

  public KTableColumn(int modelIndex)
  {
    super(modelIndex);
  }

  public KTableColumn()
  {
    super();
  }

	public void setFooterValue( String newFooter )
	{
    final String oldFooter = footer;
		footer = newFooter;
    // PropertyChangeSupport drops the event when old and new values are equal and non-null, so
    // setting the same footer twice notifies no one.
    firePropertyChange( new PropertyChangeEvent( this, "footerValue", oldFooter, newFooter ) );
	}

	public String getFooterValue()
	{
		return footer;
	}

	public void setAlignment( int newAlignment )
	{
		final int oldAlignment = alignment;
		alignment = newAlignment;
    firePropertyChange( new PropertyChangeEvent( this, "alignment", new Integer(oldAlignment), new Integer(newAlignment) ) );
	}

	public int getAlignment()
	{
		return alignment;
	}

  public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
  {
    super.addPropertyChangeListener(listener);
    if( this.support==null ) this.support=new PropertyChangeSupport(this);
    this.support.addPropertyChangeListener(listener);
  }

  public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
  {
    super.removePropertyChangeListener(listener);
    if( this.support!=null ) this.support.removePropertyChangeListener(listener);
  }

  protected void firePropertyChange(PropertyChangeEvent evt)
  {
    if( support==null ) return;
    support.firePropertyChange(evt);
  }

}
