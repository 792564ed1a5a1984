/*
 * Round-trip test. It stores 100 random values with two decimals, sets each available locale in
 * turn and requires the BigDecimal read back to equal the original double, so each value must
 * survive every locale switch.
 */
package com.ixrovio.editor.property;

import java.util.Locale;

import junit.framework.TestCase;

public class TEST_BigDecimalProperty extends TestCase
{

    protected BigDecimalProperty p;

    protected Locale[] locales;

    public TEST_BigDecimalProperty(String testName)
    {
        super(testName);
    }

    protected void setUp() throws Exception
    {
        super.setUp();

        p = new BigDecimalProperty("");
        locales = Locale.getAvailableLocales();
        System.out.println(locales.length + " available Locales");
    }

    protected void tearDown() throws Exception
    {
        p = null;
        super.tearDown();
    }

    public void test()
    {
        for (int i = 0; i < 100; i++)
        {
            // Truncating to int before dividing keeps two decimals: 0.1234567 gives 123456.7, then
            // 123456, then 1234.56, always within 0 to 9999.99.
            double d = (int) (Math.random() * 1000000.0) / 100.0;

            p.setDoubleType(d);
            for (int t = 0; t < locales.length; t++)
            {
                p.setLocale(locales[t]);
                assertTrue("" + d + "==" + p.toBigDecimal(), d == p.toBigDecimal().doubleValue());
            }
        }

    }

    public static void main(String[] args) throws Exception
    {
        TEST_BigDecimalProperty tc = new TEST_BigDecimalProperty("");
        tc.setUp();
        tc.test();
        tc.tearDown();
    }
}
