package com.ixrovio.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Calendar Bean - lets user select/display a date.
 * <br>Customizable locale, layout, color.
 **/
public class OldCalendarBean extends JPanel
{
  /**
   * Grid row 0 holds the weekday headers and rows 1 to 6 the day buttons. Six rows fit any month:
   * a 31-day month starting in column 6 needs 1 + 28 + 2 cells, which spans 6 rows.
   */
  private static final int ROWS = 7;
  private static final int COLS = 7;
  private static final ArrowIcon LEFT_ICON = new ArrowIcon(2);
  private static final ArrowIcon RIGHT_ICON = new ArrowIcon(4);

  // size, color, font layout parameter for calendar output
  private Color weekendColor = new Color(238, 129, 0);
  private Color workdayColor = new Color(21, 55, 93);
  private Color todayColor = Color.red;
  private Color selectedColor = Color.white;
  private Color backgroundColor = new Color(255, 255, 255);

  private Font headerFont = new Font("Helvetica", Font.BOLD, 10);
  private Font dayFont = new Font("Helvetica", Font.PLAIN, 9);
  private Font dateFont = new Font("Helvetica", Font.PLAIN, 11);
  private Insets dayMargin = new Insets(1, 1, 1, 1);
  private Dimension rollButtonSize = new Dimension(10, 10);

  // calendar variables
  private Locale locale = null;
  private Calendar month;
  private Calendar selectedDate = null;

  private DateFormat format = null;
  private DateFormatSymbols dateSymbols = null;

  private GridLayout gridLayout1 = new GridLayout();
  private String[] dayName = null;
  private JLabel[] headerLabel = new JLabel[COLS];
  private JToggleButton[][] button = new JToggleButton[ROWS][COLS];

  private ButtonGroup group;

  private JButton oneMonthBack = new JButton(LEFT_ICON);
  private JButton oneMonthForward = new JButton(RIGHT_ICON);
  /**
   * Placeholder only. showMonth replaces it with the shown month in "MMMM yyyy" form.
   */
  private JLabel dateLabel = new JLabel("September 2000");

  private ActionListener rollBackListener = null;
  private ActionListener rollForwardListener = null;
  private ActionListener dateListener = null;

//----------------------------------------------------------------------


  public static void main(String[] s)
  {
    System.out.println("test program for OldCalendarBean");

    Locale l = Locale.US;

    final OldCalendarBean cal = new OldCalendarBean(new Date(), l);
    final JFrame frame2 = new JFrame();
    frame2.getContentPane().setLayout(new BorderLayout());
    frame2.getContentPane().add("Center", cal);

    JButton change = new JButton("Change xxx");
    change.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        cal.setDayFont(new Font("Helvetica", Font.PLAIN, 22));
        cal.setDateFont(new Font("Helvetica", Font.PLAIN, 22));
        cal.setHeaderFont(new Font("Helvetica", Font.PLAIN, 22));
        cal.setRollButtonSize(new Dimension(20, 20));
        frame2.pack();
      }
    });
    frame2.getContentPane().add("South", change);

    frame2.pack();
    frame2.setVisible(true);
  }

//----------------------------------------------------------------------
// constructor and initializations
//----------------------------------------------------------------------

  /**
   * makes a new CalendarBean showning current date.
   * <br>equivalent to <code> new CalendarBean(new Date(), Locale.getDefault()) </code>
   */
  public OldCalendarBean()
  {
    this(new Date(), Locale.getDefault());
  }

  /**
   * makes a new CalendarBean showning given date.
   *
   * @param date   initial date to be shown.
   * @param locale locale to be used for date display.
   */
  public OldCalendarBean(Date date, Locale locale)
  {
    this.locale = locale;

    Calendar month = Calendar.getInstance(locale);
    month.setTime(date);

    format = new SimpleDateFormat("MMMM yyyy", this.locale);
    dateSymbols = new DateFormatSymbols(this.locale);

    setLayout(new BorderLayout(1, 1));

    buildGui();
    // Must run after buildGui, because showMonth needs group, the buttons and the header labels.
    showMonth(month);
  }

  /**
   * (re-) initializes gui.
   */
  protected void buildGui()
  {
    // first remove all components:
    removeAll();

    // Listeners are created once. Without the guard, every rebuild through refresh would add
    // another listener to the same roll buttons, and each click would roll several months.
    if (rollBackListener == null)
    {
      rollBackListener = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          rollOneMonthBack();
        }
      };
      oneMonthBack.addActionListener(rollBackListener);
    }
    if (rollForwardListener == null)
    {
      rollForwardListener = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          rollOneMonthForward();
        }
      };
      oneMonthForward.addActionListener(rollForwardListener);
    }

    if (dateListener == null)
    {
      ActionListener dateListener = new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          // Empty cells have blank text, so parsing fails and the click is ignored.
          String day = ((JToggleButton) evt.getSource()).getText();
          try
          {
            int d = Integer.parseInt(day);
            month.set(Calendar.DATE, d);
            select(month);
          }
          catch (NumberFormatException ex)
          {
            // do nothing
          }
        }
      };

      // calendar buttons
      group = new ButtonGroup();
      // add buttons to grid, store reference for changing their labels and actions
      for (int y = 1; y < ROWS; y++)
      {
        for (int x = 0; x < COLS; x++)
        {
          button[y][x] = new JToggleButton("  ");
          button[y][x].addActionListener(dateListener);
          group.add(button[y][x]);
        }
      }

    }

    EmptyBorder emptyBorder = new EmptyBorder(0, 0, 0, 0);

    // add controls
    JPanel controlPanel = new JPanel(new BorderLayout());
    add("North", controlPanel);
    // set button icons
    LEFT_ICON.setPreferredSize(rollButtonSize);
    RIGHT_ICON.setPreferredSize(rollButtonSize);
    oneMonthBack.setMargin(new Insets(1, 1, 1, 1));
    oneMonthBack.setBorder(emptyBorder);

    oneMonthForward.setMargin(new Insets(1, 1, 1, 1));
    oneMonthForward.setBorder(emptyBorder);

    // add controls
    dateLabel.setHorizontalAlignment(SwingConstants.CENTER);
    dateLabel.setFont(dateFont);

    controlPanel.add("West", oneMonthBack);
    controlPanel.add("East", oneMonthForward);
    controlPanel.add("Center", dateLabel);

    // add buttons to grid
    JPanel calendarPanel = new JPanel(gridLayout1);
    add("Center", calendarPanel);
    // GridLayout fills row by row. Headers are added first to make row 0, then the buttons of rows
    // 1 to 6.
    gridLayout1.setColumns(COLS);
    gridLayout1.setRows(ROWS);

    // add headerLabel - reuse
    for (int x = 0; x < COLS; x++)
    {
      // Header labels are kept across rebuilds. Their text is set in showMonth.
      if (headerLabel[x] == null)
        headerLabel[x] = new JLabel("XX");
      headerLabel[x].setHorizontalAlignment(SwingConstants.CENTER);
      headerLabel[x].setFont(headerFont);
      calendarPanel.add(headerLabel[x]);
    }

    // add calendar day buttons
    for (int y = 1; y < ROWS; y++)
    {
      for (int x = 0; x < COLS; x++)
      {
        button[y][x].setFont(dayFont);
        button[y][x].setMargin(dayMargin);
        button[y][x].setBorder(emptyBorder);
        button[y][x].setBackground(backgroundColor);

        calendarPanel.add(button[y][x]);
      }
    }

    // Needed after removeAll and the re-adds so the new layout takes effect.
    validate();
  }

  public void rollOneMonthForward()
  {
    // Calendar.add clamps the day. For example, January 31 plus one month becomes February 28 or
    // 29.
    month.add(Calendar.MONTH, 1);
    showMonth();
  }

  public void rollOneMonthBack()
  {
    month.add(Calendar.MONTH, -1);
    showMonth();
  }

//----------------------------------------------------------------------
// methods for handling selected dates
//----------------------------------------------------------------------

  /**
   * marks givven Calendar date as selected. The display will show matching month.
   *
   * @param date
   */
  public void select(Date date)
  {
    if (date == null)
    {
      // cleared first, so the month is shown without the old day marked
      selectedDate = null;
      showMonth(month);
    }
    else
    {
      // Cloning the shown month keeps its locale and first-day-of-week settings. setTime then
      // replaces the date itself.
      if (selectedDate == null)
        selectedDate = (Calendar) month.clone();
      selectedDate.setTime(date);
      showMonth(selectedDate);
    }
  }

  /**
   * marks givven Calendar date as selected. The display will show matching month.
   *
   * @param date
   */
  protected void select(Calendar date)
  {
    selectedDate = date;
    // notify listeners
    fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
    // then refresh again
    showMonth(selectedDate);
  }

  /**
   * returns currently selected date. If no date is selected it returns null.
   *
   * @return selected date or null.
   */
  public Date getSelectedDate()
  {
    if (selectedDate == null)
      return null;
    else
      return selectedDate.getTime();
  }

//----------------------------------------------------------------------
// methods for handling displayed month
//----------------------------------------------------------------------

  /**
   * shows month given by calendar on display. Does not change selected date.
   *
   * @param month month to be shown
   */
  public void showMonth(Calendar month)
  {
    if (month == null)
      throw new NullPointerException("Illeagal null argument for month.");

    // A clone, so later rolls never change the caller's Calendar. The formatter gets its own copy
    // as well.
    this.month = (Calendar) month.clone();
    format.setCalendar((Calendar) this.month.clone());
    showMonth();
  }

  /**
   * returns a copy of the month shown on display.
   */
  protected Calendar getShownMonth()
  {
    return (Calendar) month.clone();
  }

  protected void showMonth()
  {
    // find selected day, if it is in shown month and remember it.
    int selectedDay = -1;
    if (selectedDate != null &&
        selectedDate.get(Calendar.YEAR) == month.get(Calendar.YEAR) &&
        selectedDate.get(Calendar.MONTH) == month.get(Calendar.MONTH))
      selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);

    // unselect actual selection, to avoid multiple selection
    group.clearSelection();

    // find day of current date if in shown month.
    int todayDate = -1;
    // Uses the default locale and time zone, not the bean's locale. Only year, month and day are
    // compared.
    Calendar today = GregorianCalendar.getInstance();
    if (today.get(Calendar.YEAR) == month.get(Calendar.YEAR) &&
        today.get(Calendar.MONTH) == month.get(Calendar.MONTH))
      todayDate = today.get(Calendar.DAY_OF_MONTH);

    // display day-headers
    for (int x = 0; x < COLS; x++)
      headerLabel[x].setText(getDayNames()[x]);

    // dates of month
    int[][] dates = getDatesForButtons(month);

    // display day buttons
    for (int y = 0; y < (ROWS - 1); y++)
    {
      for (int x = 0; x < COLS; x++)
      {
        int dayOfMonth = dates[y][x];
        // 0 marks a grid cell outside the month.
        if (dayOfMonth != 0)
        {
          button[y + 1][x].setText("" + dayOfMonth);
          button[y + 1][x].setEnabled(true);

          // select?
          if (dayOfMonth == selectedDay)
            button[y + 1][x].setSelected(true);
          else
            button[y + 1][x].setSelected(false);

          // color/style
          if (dayOfMonth == selectedDay)
            button[y + 1][x].setForeground(selectedColor);
          else if (dayOfMonth == todayDate)
            button[y + 1][x].setForeground(todayColor);
          else if (isWeekend(dayOfMonth))
            button[y + 1][x].setForeground(weekendColor);
          else
            button[y + 1][x].setForeground(workdayColor);
        }
        else
        {
          // day button without any date
          button[y + 1][x].setText("");
          button[y + 1][x].setEnabled(false);
        }
      }
    }
    dateLabel.setText(formatDate(month.getTime()));
  }

//----------------------------------------------------------------------
// support methods - for grid creation
//----------------------------------------------------------------------

  /**
   * returns a translated array of abbreviated day of week names of the current month.
   * <p/>
   * In contrast to DateFormatSymbols the array starts at the beginning of the week (Usually
   * Sunday or Monday). Localized names are fetched from <code>DateFormatSymbols</code>.
   *
   * @return array with abbreviatinos of day names.
   * @see #month
   * @see #format
   */
  protected String[] getDayNames()
  {
    // Computed once and cached. The locale is fixed at construction.
    if (dayName == null)
    {
      // This array is indexed by the Calendar constants 1 to 7.
      String[] shortWeekdays = dateSymbols.getShortWeekdays();

      // convert short day names array into proper array with the first
      // day of the week as string[0], the second day of the week as string[1]

      int dayNr;
      int firstDayOfWeek = month.getFirstDayOfWeek();
      switch (firstDayOfWeek)
      {
        case Calendar.SUNDAY:
          dayNr = Calendar.SUNDAY - Calendar.SUNDAY;
          break;
        case Calendar.MONDAY:
          dayNr = Calendar.MONDAY - Calendar.SUNDAY;
          break;
        case Calendar.TUESDAY:
          dayNr = Calendar.TUESDAY - Calendar.SUNDAY;
          break;
        case Calendar.WEDNESDAY:
          dayNr = Calendar.WEDNESDAY - Calendar.SUNDAY;
          break;
        case Calendar.THURSDAY:
          dayNr = Calendar.THURSDAY - Calendar.SUNDAY;
          break;
        case Calendar.FRIDAY:
          dayNr = Calendar.FRIDAY - Calendar.SUNDAY;
          break;
        case Calendar.SATURDAY:
          dayNr = Calendar.SATURDAY - Calendar.SUNDAY;
          break;
        default:
          throw new Error("Unexpected Error. First day of month is non of Sun, Mon, Tue, Wed, Thu, Fri, Sat");
      }

      dayName = new String[COLS];
      for (int i = 0; i < COLS; i++)
      {
        // Example: with Monday first, dayNr is 1. Column 0 gets index 2 (Monday) and column 6 gets
        // (1+6)%7+1 = 1 (Sunday).
        dayName[i] = shortWeekdays[((dayNr + i) % 7) + 1];
      }
    }
    return dayName;
  }


  /**
   * Saturday and Sunday count as weekend whatever the locale.
   */
  protected boolean isWeekend(int dayOfMonth)
  {
    Calendar temp = (Calendar) month.clone();
    temp.set(Calendar.DATE, dayOfMonth);
    int dayName = temp.get(Calendar.DAY_OF_WEEK);
    if (dayName == Calendar.SATURDAY || dayName == Calendar.SUNDAY)
      return true;
    else
      return false;
  }

  /**
   * Reused buffers shared by all calls. They are only valid for one call at a time.
   */
  private Date tempDate = new Date();
  private Calendar tempCal = null;

  protected int[][] getDatesForButtons(Calendar month)
  {
    // memory for return values
    int[][] result = new int[ROWS - 1][COLS];

    // use object allocation once:
    tempDate.setTime(month.getTime().getTime());
    if (tempCal == null)
      tempCal = (Calendar) month.clone();
    tempCal.setTime(tempDate);
    Calendar day = tempCal;

    day.set(Calendar.DAY_OF_MONTH, 1);
    day.get(Calendar.DAY_OF_WEEK);
    int startCol = 0;
    // Steps back within the week until the first weekday, counting steps. Example: with Sunday
    // first and the 1st on a Wednesday, three steps give startCol 3.
    while (day.get(Calendar.DAY_OF_WEEK) != day.getFirstDayOfWeek())
    {
      day.roll(Calendar.DAY_OF_WEEK, false);
      startCol++;
    }

    // A fresh clone is needed, because tempCal was moved by the rolls above.
    day = (Calendar) month.clone();
    day.set(Calendar.DAY_OF_MONTH, 1);
    for (int y = 0; y < (ROWS - 1); y++)
    {
      for (int x = startCol; x < COLS; x++)
      {
        // fill table with date of month or default (emtpy) value
        result[y][x] = day.get(Calendar.DAY_OF_MONTH);

        // roll wraps from the last day back to 1 without changing the month, so reaching 1 means
        // the month is complete. For example, February 28 in a common year rolls to February 1.
        day.roll(Calendar.DAY_OF_MONTH, true);
        if (day.get(Calendar.DAY_OF_MONTH) == 1)
          return result;
      }
      startCol = 0;
    }
    // Six rows hold at least 36 cells after startCol, so a real month never reaches this.
    throw new Error("Unexpected Error. Month has more than 31 days!");
  }

//----------------------------------------------------------------------
// misc support methods
//----------------------------------------------------------------------

  /**
   * formats a Date according to used locale and pattern
   *
   * @param date to be formatted
   */
  protected String formatDate(Date date)
  {
    return format.format(date);
  }

//----------------------------------------------------------------------
// EventLister stuff
//----------------------------------------------------------------------

  /**
   * The list of listeners. Because most components will not have any listeners,
   * we only allocate the Vector when the first event listener is added.
   */
  private transient Vector actionListeners;

  /**
   * Removes the specified ActionListener to receive action events from
   * this calendar.
   *
   * @param l the ActionListener
   */
  public synchronized void removeActionListener(ActionListener l)
  {
    if (actionListeners != null && actionListeners.contains(l))
    {
      // Copy-on-write: fireActionPerformed iterates the old Vector unlocked. A listener added or
      // removed during dispatch does not change the loop in progress.
      Vector v = (Vector) actionListeners.clone();
      v.removeElement(l);
      actionListeners = v;
    }
  }

  /**
   * Adds the specified ActionListener to receive action events from
   * this calendar.
   *
   * @param l the ActionListener
   */
  public synchronized void addActionListener(ActionListener l)
  {
    Vector v = actionListeners == null ? new Vector(2) : (Vector) actionListeners.clone();
    // Duplicates are ignored, so a listener is called once per event.
    if (!v.contains(l))
    {
      v.addElement(l);
      actionListeners = v;
    }
  }

  /**
   * Processes action events occurring on this calendar,
   * by dispatching them to any registered ActionListener objects.
   * This method can be called by subclasses to process action
   * events.
   *
   * @param e the action event
   */
  protected void fireActionPerformed(ActionEvent e)
  {
    if (actionListeners != null)
    {
      // Takes a snapshot reference. Because the Vector is replaced rather than modified, count
      // stays valid.
      Vector listeners = actionListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++)
        ((ActionListener) listeners.elementAt(i)).actionPerformed(e);
    }
  }

//----------------------------------------------------------------------
// setter/getter
//----------------------------------------------------------------------


  public void setWeekendColor(Color weekendColor)
  {
    this.weekendColor = weekendColor;
    refresh();
  }

  public Color getWeekendColor()
  {
    return weekendColor;
  }

  public void setWorkdayColor(Color workdayColor)
  {
    this.workdayColor = workdayColor;
    refresh();
  }

  public Color getWorkdayColor()
  {
    return workdayColor;
  }

  public void setSelectedColor(Color selectedColor)
  {
    this.selectedColor = selectedColor;
    refresh();
  }

  public Color getSelectedColor()
  {
    return selectedColor;
  }

  public void setDayBackground(Color dayBackground)
  {
    this.backgroundColor = dayBackground;
    refresh();
  }

  public Color getDayBackground()
  {
    return backgroundColor;
  }

  public void setHeaderFont(Font headerFont)
  {
    this.headerFont = headerFont;
    refresh();
  }

  public Font getHeaderFont()
  {
    return headerFont;
  }

  public void setDayFont(Font dayFont)
  {
    this.dayFont = dayFont;
    refresh();
  }

  public Font getDayFont()
  {
    return dayFont;
  }

  public void setDateFont(Font dateFont)
  {
    this.dateFont = dateFont;
    refresh();
  }

  public Font getDateFont()
  {
    return dateFont;
  }

  public void setDayMargin(Insets dayMargin)
  {
    this.dayMargin = dayMargin;
    refresh();
  }

  public Insets getDayMargin()
  {
    return dayMargin;
  }

  public void setRollButtonSize(Dimension newSize)
  {
    this.rollButtonSize = newSize;
    refresh();
  }

  public Dimension getRollButtonSize()
  {
    return rollButtonSize;
  }

  private void refresh()
  {
    // some settings were changed: refresh display:
    buildGui();
    showMonth();
  }

}
