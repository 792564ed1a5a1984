/*
 * Checks that a BigDecimalProperty of scale 2 keeps a random two-decimal value exactly when it is
 * set as text, as a double or as a BigDecimal, and that stepping through every installed locale
 * afterwards leaves the value unchanged.
 */
package com.ixrovio.editor.property;

import java.math.BigDecimal;
import java.util.Locale;

import junit.framework.TestCase;

public class TEST_BigDecimalS2Property extends TestCase {
  
  protected BigDecimalProperty p;
  protected Locale[] locales;
  
  public TEST_BigDecimalS2Property(String testName) {
    super(testName);
  }

  protected void setUp() throws Exception {
    super.setUp(); 
    p = new BigDecimalProperty("");
    p.setScale(new Integer(2));
    locales = Locale.getAvailableLocales();
    System.out.println(locales.length+" available Locales");
  }

  protected void tearDown() throws Exception {
    p = null;
    super.tearDown();
  }
  
  public void test() {
    int scale = 2;
    for (int i=0;i<100;i++) {
      // Scales a random integer in 0..999999999 to two decimals, e.g. 123456789 becomes
      // 1234567.89; the maximum, 9999999.99, stays below 10^7, so Double.toString writes it
      // without an exponent.
      double d = (int) (Math.random()*1000000000)/Math.pow(10, scale);
      if (Math.random() > .5) d *= -1;
      
      // ENGLISH uses the '.' separator that Double.toString writes.
      p.setLocale(Locale.ENGLISH);
      p.setString(Double.toString(d));
      for (int t=0;t<locales.length;t++) {
        p.setLocale(locales[t]);
        assertTrue(d+"=="+p.toBigDecimal(), d == p.toBigDecimal().doubleValue());
      }
      
      p.setDoubleType(d);
      for (int t=0;t<locales.length;t++) {
        p.setLocale(locales[t]);
        assertTrue(d+"=="+p.toBigDecimal(), d == p.toBigDecimal().doubleValue());
      }
      
      p.setBigDecimal(new BigDecimal(Double.toString(d)));
      for (int t=0;t<locales.length;t++) {
        p.setLocale(locales[t]);
        assertTrue(d+"=="+p.toBigDecimal(), d == p.toBigDecimal().doubleValue());
      }
    }
  }
  
  /**
   * Runs setUp, test and tearDown in the order a JUnit runner would.
   */
  public static void main(String[] args) throws Exception {
    TEST_BigDecimalS2Property tc = new TEST_BigDecimalS2Property("");
    tc.setUp();
    tc.test();
    tc.tearDown();
  }

}
