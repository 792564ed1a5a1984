/*
 * Checks IntProperty in several ways. An int set once must read back unchanged under every
 * available locale. German grouping must hold at both int limits and disappear when turned off.
 * The test also covers value-range errors, canStartWith, and leading signs in setString.
 */
package com.ixrovio.editor.property;

import java.util.Locale;

import junit.framework.TestCase;

public class TEST_IntProperty extends TestCase {

    protected IntProperty p;
    protected Locale[] locales;

    public TEST_IntProperty(String testName) {
        super(testName);
    }

    protected void setUp() throws Exception {
        super.setUp();
        p = new IntProperty("");
        locales = Locale.getAvailableLocales();
        System.out.println(locales.length+" available Locales");
    }

    protected void tearDown() throws Exception {
        p = null;
        super.tearDown();
    }

    public void test() {
        int scale = 2;
        // Ten random values in 0..9,999,999, each negated with even odds. After a single setInt,
        // toInt must return the same number after every setLocale call.
        for (int i=0; i<10; i++) {
            int d = (int)(Math.random()*10000000);
            if (Math.random()>0.5) d*=-1;
            p.setInt(d);
            for (int t=0; t<locales.length; t++) {
                p.setLocale(locales[t]);
                assertTrue(d+"=="+p.toInt(), d == p.toInt());
            }
        }

        p.setLocale(Locale.GERMAN);
        // The limits give the longest int strings, ten digits plus the minus sign of MIN_VALUE, so
        // grouping must place three dots in each.
        p.setInt(Integer.MAX_VALUE);
        assertEquals("2.147.483.647",p.getString());
        p.setInt(Integer.MIN_VALUE);
        assertEquals("-2.147.483.648",p.getString());


        p.setInt(4000);
        assertEquals("4.000",p.getString());

        // With grouping off, the same German locale prints bare digits.
        p.enableThousandPoints(false);
        assertEquals("4000",p.getString());

        p.setInt(Integer.MAX_VALUE);
        assertEquals("2147483647",p.getString());

        p.setInt(Integer.MIN_VALUE);
        assertEquals("-2147483648",p.getString());

        // test value ranges:
        p.setValueRange(1);// > 0
        p.setInt(-2);
        assertTrue( p.hasError() );

        p.setInt(2);
        assertTrue( !p.hasError() );

        p.setValueRange(2);// < 0
        p.setInt(-2);
        assertTrue( !p.hasError() );

        p.setInt(2);
        assertTrue( p.hasError() );

        // test canStartWith
        p.setValueRange(3);
        // Under range 3, "40" must be accepted as the start of an input.
        assertTrue( p.canStartWith("40") );
    }

    public void testSign() {
        p.setString("-12");
        assertEquals("p.toInt()",-12,p.toInt());
        // A leading plus is accepted and gives the positive value.
        p.setString("+12");
        assertEquals("p.toInt()",12,p.toInt());
    }

    public static void main(String[] args) throws Exception {
        TEST_IntProperty tc = new TEST_IntProperty("");
        tc.setUp();
        tc.test();
        tc.tearDown();
    }
}
