/*
 * JUnit tests for the calendar month panel and the date picker of an editor calendar component.
 * The panel moves its shown month to a selected date only when asked, and a day clicked in the
 * popup reaches the bound DateProperty with that property's year and month. The day helper locates
 * day buttons by their text.
 */
package com.ixrovio.gui;

import static org.junit.Assert.*;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.gui.EditorCalendarComponent;
import com.ixrovio.editor.property.DateProperty;
import com.ixrovio.gui.calendar.MonthPanel;

import java.awt.Component;
import java.awt.Container;
import java.util.Calendar;
import java.util.GregorianCalendar;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import org.junit.Test;

public class CalendarTest
{
  /**
   * Searches nested containers depth first and returns the first toggle button with the text, or
   * null; on a match below, the search is run again on that child to return it.
   */
  static JToggleButton day(Container c, String text)
  {
    for (Component k : c.getComponents())
    {
      if (k instanceof JToggleButton && text.equals(((JToggleButton) k).getText()))
        return (JToggleButton) k;
      if (k instanceof Container && day((Container) k, text) != null)
        return day((Container) k, text);
    }
    return null;
  }

  @Test
  public void selectedDateRollsToItsMonthAndIsMarked()
  {
    MonthPanel panel = new MonthPanel();
    // With false the shown month stays put, so it is not in 1971.
    panel.setSelectedDate(new GregorianCalendar(1971, Calendar.JANUARY, 14).getTime(), false);
    assertNotEquals(1971, panel.getShownMonth().get(Calendar.YEAR));
    panel.setSelectedDate(new GregorianCalendar(1971, Calendar.JANUARY, 14).getTime(), true);
    assertEquals(1971, panel.getShownMonth().get(Calendar.YEAR));
    assertEquals(Calendar.JANUARY, panel.getShownMonth().get(Calendar.MONTH));
    assertTrue(day(panel, "14").isSelected());
  }

  @Test
  public void pickedDayOfAnotherCenturyReachesTheDateProperty()
  {
    DateProperty date = new DateProperty("date");
    date.setCalendar(new GregorianCalendar(1971, Calendar.JANUARY, 14));
    Editor ed = new Editor();
    ed.add(date);
    EditorCalendarComponent component = new EditorCalendarComponent();
    component.setIEditor(ed);
    component.setPropertyName("date");
    // The calendar button is the component's child at index 1.
    CalendarButton button = (CalendarButton) component.getComponent(1);
    JPopupMenu popup = button.createPopup();
    // The popup opens on the property's month, so clicking 20 must give 20 January 1971.
    day(popup, "20").doClick();
    Calendar picked = date.toCalendar();
    assertEquals(1971, picked.get(Calendar.YEAR));
    assertEquals(Calendar.JANUARY, picked.get(Calendar.MONTH));
    assertEquals(20, picked.get(Calendar.DAY_OF_MONTH));
  }
}
