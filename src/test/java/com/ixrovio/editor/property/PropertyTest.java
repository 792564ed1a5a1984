/*
 * JUnit tests for the property types: parsing, formatting and error texts of locale-aware number,
 * date, regex, option and image properties, rounding at a set scale, and date conversions through
 * Julian days and calendars. They also cover the events, modified state and initial values of
 * editor and int properties. Most use the German locale, where "." groups thousands and "," marks
 * decimals, so expected strings carry those separators. Counter tallies events by kind so a test
 * can check that a change fired.
 */
package com.ixrovio.editor.property;

import static org.junit.Assert.*;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.OptionSet;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;

public class PropertyTest
{
  /** Counts the events of a property. */
  static class Counter implements PropertyListener
  {
    /**
     * Values counts value-change events, attributes counts attribute-change events.
     */
    int values, attributes;
    public void valueChange(PropertyValueChangeEvent e) { values++; }
    public void attributesChanged(PropertyAttributesChangeEvent e) { attributes++; }
  }

  @Test
  public void germanIntFormatsTypedDigitsAndRefusesBadStart()
  {
    IntProperty p = new IntProperty("n", Locale.GERMANY);
    p.setString("1234567");
    // After formatting, the typed digits show German grouping: 1234567 becomes 1.234.567.
    p.formatString();
    assertEquals("1.234.567", p.getString());
    assertEquals(1234567, p.toInt());
    // canStartWith asks whether partial input could still begin a valid value: "40" can, "4a"
    // cannot.
    assertTrue(p.canStartWith("40"));
    assertFalse(p.canStartWith("4a"));
    p.setString("12x");
    assertEquals("Not a valid number", p.getError());
  }

  @Test
  public void germanDoubleRoundsHalfUpAtScaleAndReadsBack()
  {
    DoubleProperty p = new DoubleProperty("d", Locale.GERMANY);
    p.setScale(Integer.valueOf(2));
    // At scale 2 the value 2123456.456 rounds half up to 2123456.46.
    p.setDoubleType(2123456.456);
    assertEquals("2.123.456,46", p.getString());
    assertEquals(2123456.46, p.toDoubleType(), 0);
    // Lowering the scale to 0 reformats the held value as 2.123.456 without an error.
    p.setScale(Integer.valueOf(0));
    assertEquals("2.123.456", p.getString());
    assertFalse(p.hasError());
  }

  @Test
  public void shortYearTakesTheGregorianCenturyWhateverTheDefaultCalendar()
  {
    Locale old = Locale.getDefault();
    // The Thai default locale brings a Buddhist calendar by default, so this checks that the year
    // "24" still becomes 2024; finally restores the default for other tests.
    Locale.setDefault(new Locale("th", "TH"));
    try
    {
      DateProperty p = new DateProperty("d", Locale.GERMANY);
      p.setString("1.2.24");
      p.formatString();
      assertEquals("01.02.2024", p.getString());
    }
    finally
    {
      Locale.setDefault(old);
    }
  }

  @Test
  public void dateRefusesMissingDayAndConvertsThroughJulianDay()
  {
    DateProperty p = new DateProperty("d", Locale.GERMANY);
    assertTrue(p.canStartWith("01"));
    // April has 30 days, so the 31st must be an error.
    p.setString("31.4.24");
    assertTrue(p.hasError());
    p.setString("1.1.2000");
    // Midnight on 1 January 2000 is Julian day 2451544.5, since the Julian day begins at noon.
    assertEquals(2451544.5, p.toJulianDate().doubleValue(), 0);
    p.setString("10.8.70");
    assertFalse(p.hasError());
    Date date = p.toDate();
    Calendar c = p.toCalendar();
    assertEquals(10, c.get(Calendar.DAY_OF_MONTH));
    assertEquals(Calendar.AUGUST, c.get(Calendar.MONTH));
    Double jd = p.toJulianDate();
    // Clearing and then setting the saved Julian day must give back the same Date.
    p.clear();
    p.setJulianDate(jd);
    assertEquals(date, p.toDate());
  }

  @Test
  public void regexValidatesWholeTextAndChecksStart()
  {
    RegexProperty p = new RegexProperty("r");
    p.setRegex("[a-z]+{=word}[0-9]{2,3}{=n}");
    p.setString("abc");
    // The pattern must match the whole text: "abc" lacks the two or three digits.
    assertTrue(p.hasError());
    p.setString("abc12");
    assertFalse(p.hasError());
    // "abc" can still be extended, "1" cannot start with a letter, and "ab1234" already has four
    // digits, more than three.
    assertTrue(p.canStartWith("abc"));
    assertFalse(p.canStartWith("1"));
    assertFalse(p.canStartWith("ab1234"));
  }

  @Test
  public void mandatoryAndOptionErrorsComeFromSettings() throws Exception
  {
    StringProperty mandatory = new StringProperty("s");
    mandatory.setMandatory(true);
    // An empty mandatory property reports this error at once.
    assertEquals("This field is mandatory", mandatory.getError());
    OptionProperty option = new OptionProperty("o");
    OptionSet options = new OptionSet();
    options.setValue("r", "red");
    option.setOptions(options);
    // "blue" is not among the options set above, so an error results.
    option.setString("blue");
    assertEquals("Not one of the options", option.getError());
  }

  @Test
  public void roundingKeepsLargeAndIntegralValues()
  {
    DoubleProperty p = new DoubleProperty("d", Locale.GERMANY);
    p.setScale(Integer.valueOf(2));
    // 1e7 at scale 2 keeps every digit and shows two decimals.
    p.setDoubleType(1e7);
    assertEquals("10.000.000,00", p.getString());
    p.setScale(Integer.valueOf(0));
    // At scale 0, 2.6 rounds to 3.
    p.setDoubleType(2.6);
    assertEquals("3", p.getString());
    assertFalse(p.hasError());
    BigDecimalProperty b = new BigDecimalProperty("b", Locale.GERMANY);
    b.setScale(Integer.valueOf(2));
    // 3000000000.999 at scale 2 rounds up to 3000000001.00, a value beyond the int range.
    b.setBigDecimal(new BigDecimal("3000000000.999"));
    assertEquals(new BigDecimal("3000000001.00"), b.toBigDecimal());
  }

  @Test
  public void doubleAtScaleZeroConverts()
  {
    DoubleTypeProperty p = new DoubleTypeProperty("d", Integer.valueOf(0));
    p.setDoubleType(5);
    assertEquals(5.0, p.toDoubleType(), 0);
  }

  @Test
  public void signAtEndStaysInEditingForm()
  {
    IntProperty p = new IntProperty("n", new Locale("ar"));
    // In the Arabic locale a trailing minus stays as typed when Enter is handled.
    assertEquals("5-", p.onEnter(p.parse("5-")));
  }

  @Test
  public void focusedNumberShowsNoThousandSeparators()
  {
    IntProperty p = new IntProperty("n", Locale.GERMANY);
    p.setString("1.234.567");
    // The editing form drops the grouping separators.
    assertEquals("1234567", p.getInputString());
  }

  @Test
  public void emptyBigDecimalSortsBeforeNegatives()
  {
    BigDecimalProperty p = new BigDecimalProperty("b", Locale.GERMANY);
    // An empty property compares below negative values such as -5.
    assertTrue(p.getComparable().compareTo(new BigDecimal(-5)) < 0);
  }

  @Test
  public void imageRefusesTextThatIsNoUrl()
  {
    ImageProperty p = new ImageProperty("i");
    // The text must parse as a URL; "file:/tmp/x.png" does.
    p.setString("not a url");
    assertTrue(p.hasError());
    p.setString("file:/tmp/x.png");
    assertFalse(p.hasError());
  }

  @Test
  public void emptyDateHasNoCalendar()
  {
    assertNull(new DateProperty("d", Locale.GERMANY).toCalendar());
  }

  @Test
  public void mnemonicChangeFires()
  {
    EditorProperty p = new EditorProperty("e");
    Counter counter = new Counter();
    p.addPropertyListener(counter);
    p.setMnemonic('X');
    // Setting a mnemonic fires exactly one event of either kind.
    assertEquals(1, counter.values + counter.attributes);
  }

  @Test
  public void editorGivenToConstructorIsInitialAndObserved()
  {
    Editor inner = new Editor();
    StringProperty name = new StringProperty("name");
    inner.add(name);
    // The editor given to the constructor is its unmodified start value, reset keeps it, and
    // changes to its properties reach this property's listeners.
    EditorProperty p = new EditorProperty("e", inner);
    assertFalse(p.isModified());
    p.reset();
    assertSame(inner, p.getEditor());
    Counter counter = new Counter();
    p.addPropertyListener(counter);
    name.setString("x");
    assertTrue(counter.values > 0);
  }

  @Test
  public void shortTakesShort()
  {
    ShortProperty p = new ShortProperty("s", Locale.GERMANY);
    p.setShort(Short.valueOf((short) 1000));
    assertEquals(Short.valueOf((short) 1000), p.toShort());
  }

  @Test
  public void intInitLeavesPropertyAndEditorUnmodified()
  {
    Editor ed = new Editor();
    IntProperty p = new IntProperty("n", Locale.GERMAN);
    ed.add(p);
    // initInt sets the value without marking the property or its editor modified, and reset
    // returns to that value; the language-only locale still groups with ".".
    p.initInt(48213);
    assertEquals("48.213", p.getString());
    assertFalse(p.isModified());
    assertFalse(ed.isModified());
    p.reset();
    assertEquals("48.213", p.getString());
  }

  @Test
  public void localeChangeKeepsTextTheOldFormatRejects()
  {
    DoubleProperty d = new DoubleProperty("d", Locale.GERMANY);
    // Changing the locale while the text is invalid keeps the typed text and its error instead of
    // reformatting it.
    d.initDoubleType(2.75);
    d.setString("12x");
    d.setLocale(Locale.UK);
    assertEquals("12x", d.getString());
    assertTrue(d.isModified() && d.hasError());
    DateProperty date = new DateProperty("t", Locale.GERMANY);
    date.initString("24.12.2001");
    // Month 13 makes this date invalid before the locale switch.
    date.setString("31.13.");
    date.setLocale(Locale.UK);
    assertEquals("31.13.", date.getString());
    assertTrue(date.isModified() && date.hasError());
  }
}
