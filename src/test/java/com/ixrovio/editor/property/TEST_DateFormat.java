/*
 * Checks that DateFormat turns loose year-month-day input into DateFormat.Data with a four-digit
 * year and two-digit month and day, and renders it back as a spaced form from onExit and a
 * digits-only form from onEnter. Each case first checks that pattern.contains accepts the raw
 * input, then checks the parsed fields and both renderings. The helper test(Object) then feeds
 * both renderings back through pattern and parse. One- or two-digit years become 20xx, and a
 * missing year becomes the current year.
 */
package com.ixrovio.editor.property;

import java.util.Calendar;

import junit.framework.TestCase;

public class TEST_DateFormat extends TestCase {
  
  protected DateFormat f;

  public TEST_DateFormat(String testName) {
    super(testName);
  }

  protected void setUp() throws Exception {
    super.setUp();
    f = new DateFormat();
  }

  protected void tearDown() throws Exception {
    f = null;
    super.tearDown();
  }
  
  /**
   * Both rendered forms must pass pattern.contains and parse back to an object equal to data, so
   * Data's equals decides the round trip.
   */
  protected void test(Object data) {
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+f.onExit(data)+")==false", f.pattern.contains(f.onExit(data)));
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+f.onEnter(data)+")==false", f.pattern.contains(f.onEnter(data)));
    assertEquals(data, f.parse(f.onExit(data)));
    assertEquals(data, f.parse(f.onEnter(data)));
  }
  
  public void test() {
    // Read once and expected for every input that omits the year.
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(System.currentTimeMillis());
    String year = Integer.toString(cal.get(Calendar.YEAR));
    
    // Eight packed digits give 1970, 08, 10; the leading and trailing blanks are accepted.
    String s = "  19700810  ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    DateFormat.Data data = (DateFormat.Data) f.parse(s);
    assertEquals("1970", data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals("1970 08 10", f.onExit(data));
    assertEquals("19700810", f.onEnter(data));
    test(data);
    
    // Fields separated by runs of blanks; the single-digit month 8 is padded to 08.
    s = " 1970 8   10 ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals("1970", data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals("1970 08 10", f.onExit(data));
    assertEquals("19700810", f.onEnter(data));
    test(data);
    
    // A two-digit year 70 is expanded to 2070, not 1970.
    s = "  700810  ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals("2070", data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals("2070 08 10", f.onExit(data));
    assertEquals("20700810", f.onEnter(data));
    test(data);
    
    s = " 70 8   10 ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals("2070", data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals("2070 08 10", f.onExit(data));
    assertEquals("20700810", f.onEnter(data));
    test(data);
    
    // Only month and day are given, so the year comes from the clock.
    s = "8   10 ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals(year, data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals(year+" 08 10", f.onExit(data));
    assertEquals(year+"0810", f.onEnter(data));
    test(data);
    
    s = " 8   10 ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals(year, data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals(year+" 08 10", f.onExit(data));
    assertEquals(year+"0810", f.onEnter(data));
    test(data);
    
    // A one-digit year 6 becomes 2006.
    s = "6 8   10 ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals("2006", data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals("2006 08 10", f.onExit(data));
    assertEquals("20060810", f.onEnter(data));
    test(data);
    
    // Packed form with a one-digit year: 60810 splits as 6, 08, 10.
    s = "60810 ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals("2006", data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals("2006 08 10", f.onExit(data));
    assertEquals("20060810", f.onEnter(data));
    test(data);
    
    // Four packed digits read as month 08 and day 10, with the current year.
    s = "0810 ";
    assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
    data = (DateFormat.Data) f.parse(s);
    assertEquals(year, data.year);
    assertEquals("08", data.month);
    assertEquals("10", data.day);
    assertEquals(year+" 08 10", f.onExit(data));
    assertEquals(year+"0810", f.onEnter(data));
    test(data);
    
  }

  
  /**
   * Runs setUp, test and tearDown in order without a JUnit runner.
   */
  public static void main(String[] args) throws Exception {
    TEST_DateFormat tc = new TEST_DateFormat("");
    tc.setUp();
    tc.test();
    tc.tearDown();
  }

}
