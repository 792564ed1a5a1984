package com.ixrovio.gui;

import com.ixrovio.gui.calendar.MonthPanel;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/**
 * A button that pops up a month calendar at the date of its text component (today when that
 * holds no date). Picking a day writes the date into the text component and closes the popup.
 */
public class CalendarButton extends JButton
{
  private JTextComponent textComponent;

  private int previousVisibleMonths = 0;

  private int subsequentVisibleMonths = 0;

  public CalendarButton()
  {
    addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        createPopup().show(CalendarButton.this, 0, getHeight());
      }
    });
  }

  /**
   * The text component the date is read from and written to.
   */
  public void setTextComponent(JTextComponent textComponent)
  {
    this.textComponent = textComponent;
  }

  /**
   * The number of months the popup shows before the month of the date.
   */
  public void setNumberOfPreviousVisibleMonths(int months)
  {
    previousVisibleMonths = months;
  }

  /**
   * The number of months the popup shows after the month of the date.
   */
  public void setNumberOfSubsequentVisibleMonths(int months)
  {
    subsequentVisibleMonths = months;
  }

  /**
   * The form of the text: the short date form of the default locale, which date properties use
   * unless told otherwise, with a four-digit year, so that no century is lost.
   */
  protected DateFormat getDateFormat()
  {
    String pattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern();
    if (pattern.indexOf("yyyy") == -1)
      pattern = pattern.replaceAll("y+", "yyyy");
    SimpleDateFormat format = new SimpleDateFormat(pattern);
    format.setLenient(false);
    return format;
  }

  /**
   * The popup with one month panel for each visible month; the date's day is marked.
   */
  protected JPopupMenu createPopup()
  {
    Date date;
    try
    {
      date = getDateFormat().parse(textComponent.getText().trim());
    }
    catch (ParseException ex)
    {
      date = new Date();
    }
    final JPopupMenu popup = new JPopupMenu();
    JPanel months = new JPanel(new GridLayout(1, 0));
    for (int i = -previousVisibleMonths; i <= subsequentVisibleMonths; i++)
    {
      final MonthPanel panel = new MonthPanel();
      Calendar month = Calendar.getInstance();
      month.setTime(date);
      month.add(Calendar.MONTH, i);
      panel.setMonth(month.getTime());
      if (i == 0)
        panel.setSelectedDate(date, true);
      panel.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          textComponent.setText(getDateFormat().format(panel.getSelectedDate()));
          popup.setVisible(false);
        }
      });
      months.add(panel);
    }
    popup.add(months);
    return popup;
  }
}
