/*
 * Checks that DateFormat_de reads day-month-year input, dotted or as packed digits, into
 * DateFormat.Data with a four-digit year and two-digit day and month. It renders the value as
 * dd.MM.yyyy from onExit and as ddMMyyyy from onEnter. Each case checks that pattern.contains
 * accepts the raw input, then checks the parsed fields and both renderings. The helper
 * test(Object) then feeds both renderings back through pattern and parse. A one- or two-digit year
 * becomes 20xx, and a missing year becomes the current year.
 */
package com.ixrovio.editor.property;

import java.util.Calendar;

import junit.framework.TestCase;

public class TEST_DateFormat_de extends TestCase {
  
  /**
   * Only pattern, parse, onExit and onEnter are used, and parse results are cast to
   * DateFormat.Data, the same holder the year-first DateFormat test reads.
   */
  protected DateFormat_de f;

  public TEST_DateFormat_de(String testName) {
    super(testName);
  }

  protected void setUp() throws Exception {
    super.setUp();
    f = new DateFormat_de();
  }

  protected void tearDown() throws Exception {
    f = null;
    super.tearDown();
  }
  
  /**
   * Both rendered forms must pass pattern.contains and parse back to an object equal to data, so
   * the round trip depends on Data's equals.
   */
  protected void test(Object data) {
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+f.onExit(data)+")==false", f.pattern.contains(f.onExit(data)));
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+f.onEnter(data)+")==false", f.pattern.contains(f.onEnter(data)));
    assertEquals(data, f.parse(f.onExit(data)));
    assertEquals(data, f.parse(f.onEnter(data)));
  }
  
  public void test() {
    // Read once; every input without a year expects this current year.
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(System.currentTimeMillis());
    String year = Integer.toString(cal.get(Calendar.YEAR));
    
    // Day comes first here: 10081970 splits as day 10, month 08, year 1970, with the surrounding
    // blanks ignored.
    String s = "  10081970  ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    DateFormat.Data data = (DateFormat.Data) f.parse(s);
    assertEquals("1970", data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals("10.08.1970", f.onExit(data));
    assertEquals("10081970", f.onEnter(data));
    test(data);
    
    // Dotted form with a one-digit month; 8 is padded to 08.
    s = " 10.8.1970 ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals("1970", data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals("10.08.1970", f.onExit(data));
    assertEquals("10081970", f.onEnter(data));
    test(data);
    
    // Six packed digits: the two-digit year 70 becomes 2070.
    s = "  100870  ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals("2070", data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals("10.08.2070", f.onExit(data));
    assertEquals("10082070", f.onEnter(data));
    test(data);
    
    // Dotted counterpart of 100870, also read as 2070.
    s = " 10.8.70 ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals("2070", data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals("10.08.2070", f.onExit(data));
    assertEquals("10082070", f.onEnter(data));
    test(data);
    
    // A trailing dot with no year falls back to the current year.
    s = " 10.8. ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals(year, data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals("10.08."+year, f.onExit(data));
    assertEquals("1008"+year, f.onEnter(data));
    test(data);
    
    // The same case without the trailing dot.
    s = " 10.8 ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals(year, data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals("10.08."+year, f.onExit(data));
    assertEquals("1008"+year, f.onEnter(data));
    test(data);
    
    s = " 10.08. ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals(year, data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals("10.08."+year, f.onExit(data));
    assertEquals("1008"+year, f.onEnter(data));
    test(data);
    
    // No trailing blank either, so pattern.contains must accept input that ends right after the
    // month.
    s = " 10.08";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals(year, data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals("10.08."+year, f.onExit(data));
    assertEquals("1008"+year, f.onEnter(data));
    test(data);
    
    // Four packed digits are day and month only; contrast 10086 below, where a fifth digit is the
    // year.
    s = " 1008";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals(year, data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals("10.08."+year, f.onExit(data));
    assertEquals("1008"+year, f.onEnter(data));
    test(data);
    
    // Five packed digits give day 10, month 08 and the one-digit year 6, which becomes 2006.
    s = " 10086 ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals("2006", data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals("10.08.2006", f.onExit(data));
    assertEquals("10082006", f.onEnter(data));
    test(data);
    
    // Dotted form of the same date, with a single-digit month and year.
    s = " 10.8.6 ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals("2006", data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals("10.08.2006", f.onExit(data));
    assertEquals("10082006", f.onEnter(data));
    test(data);
    
    // A two-digit month followed by a one-digit year.
    s = " 10.08.6 ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals("2006", data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals("10.08.2006", f.onExit(data));
    assertEquals("10082006", f.onEnter(data));
    test(data);
    
    // The two-digit year 16 becomes 2016, here and in the next two cases.
    s = " 10.08.16 ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals("2016", data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals("10.08.2016", f.onExit(data));
    assertEquals("10082016", f.onEnter(data));
    test(data);
    
    s = " 10.8.16 ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals("2016", data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals("10.08.2016", f.onExit(data));
    assertEquals("10082016", f.onEnter(data));
    test(data);
    
    s = " 100816 ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals("2016", data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals("10.08.2016", f.onExit(data));
    assertEquals("10082016", f.onEnter(data));
    test(data);
    
  }

  
  /**
   * Runs the fixture without a JUnit runner, calling setUp, test and tearDown in order.
   */
  public static void main(String[] args) throws Exception {
    TEST_DateFormat_de tc = new TEST_DateFormat_de("");
    tc.setUp();
    tc.test();
    tc.tearDown();
  }

}
