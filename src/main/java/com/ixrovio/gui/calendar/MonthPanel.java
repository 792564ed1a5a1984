package com.ixrovio.gui.calendar;

import com.ixrovio.gui.OldCalendarBean;

import java.util.Calendar;
import java.util.Date;

/**
 * The day grid of one month, in which a day can be marked as selected. A click on a day selects
 * it and fires an ActionEvent.
 */
public class MonthPanel extends OldCalendarBean
{
  public MonthPanel()
  {
    super();
  }

  /**
   * Shows the month of the given date; the selected day stays as it is.
   */
  public void setMonth(Date month)
  {
    Calendar shown = getShownMonth();
    shown.setTime(month);
    showMonth(shown);
  }

  /**
   * Marks the given day. With rollToMonth the panel shows that day's month, otherwise it keeps the
   * month it shows.
   */
  public void setSelectedDate(Date date, boolean rollToMonth)
  {
    Calendar shown = getShownMonth();
    select(date);
    if (!rollToMonth)
      showMonth(shown);
  }
}
