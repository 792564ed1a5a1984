package com.ixrovio.util.ext;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A Julian day: the days since noon of 1 January 4713 BC. Gregorian calendar only.
 */
public class JulianDay
{
  private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

  private final double jd;

  public JulianDay(double jd)
  {
    this.jd = jd;
  }

  /**
   * The Julian day of the calendar's date and time of day, read in the calendar's own time zone.
   */
  public JulianDay(Calendar c)
  {
    long y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DAY_OF_MONTH);
    long a = (14 - m) / 12, y2 = y + 4800 - a, m2 = m + 12 * a - 3;
    long dayNumber = d + (153 * m2 + 2) / 5 + 365 * y2 + y2 / 4 - y2 / 100 + y2 / 400 - 32045;
    long millis = ((c.get(Calendar.HOUR_OF_DAY) * 60L + c.get(Calendar.MINUTE)) * 60 + c.get(Calendar.SECOND)) * 1000
        + c.get(Calendar.MILLISECOND);
    this.jd = dayNumber - 0.5 + (double) millis / MILLIS_PER_DAY;
  }

  public double getJD()
  {
    return jd;
  }

  /**
   * The date and time of this day in a calendar of the default time zone.
   */
  public GregorianCalendar toGregorianCalendar()
  {
    long millis = Math.round((jd + 0.5) * MILLIS_PER_DAY);
    long dayNumber = Math.floorDiv(millis, MILLIS_PER_DAY);
    long a = dayNumber + 32044, b = (4 * a + 3) / 146097, c = a - 146097 * b / 4;
    long d = (4 * c + 3) / 1461, e = c - 1461 * d / 4, m = (5 * e + 2) / 153;
    GregorianCalendar result = new GregorianCalendar();
    result.clear();
    result.set((int) (100 * b + d - 4800 + m / 10), (int) (m + 3 - 12 * (m / 10)) - 1, (int) (e - (153 * m + 2) / 5 + 1));
    result.add(Calendar.MILLISECOND, (int) (millis - dayNumber * MILLIS_PER_DAY));
    return result;
  }
}
