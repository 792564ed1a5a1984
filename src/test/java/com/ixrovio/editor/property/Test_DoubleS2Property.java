/*
 * Checks that a DoubleProperty with scale 2 returns exactly the double it was given, whichever
 * available locale is active when the value is read back.
 */
package com.ixrovio.editor.property;

import java.util.Locale;

import junit.framework.TestCase;

public class Test_DoubleS2Property extends TestCase {

    protected DoubleProperty p;
    protected Locale[] locales;

    public Test_DoubleS2Property(String testName) {
        super(testName);
    }

    protected void setUp() throws Exception {
        super.setUp();
        p = new DoubleProperty("");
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
        for (int i=0; i<1000; i++) {
            // An int in 0..9,999,999 divided by 100 has at most two decimals, so 1234567 becomes
            // 12345.67. Each value therefore fits scale 2 and can be compared with ==.
            double d = (int)(Math.random()*10000000)/Math.pow(10,2);
            if (Math.random()>0.5) d*=-1;
            p.setDoubleType(d);
            for (int t=0; t<locales.length; t++) {
                p.setLocale(locales[t]);
                assertTrue(d+"=="+p.toDoubleType(), d == p.toDoubleType());
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Test_DoubleS2Property tc = new Test_DoubleS2Property("");
        tc.setUp();
        tc.test();
        tc.tearDown();
    }
}
