/*
 * Checks NumberProperty at scale 3 under the US locale. Each case checks a string against
 * pattern.contains, splits it with parse into a Data of sign, integer digits and fraction digits,
 * and rebuilds it with onExit (with commas) and onEnter (without). The helper test(Data) then
 * requires that both rebuilt strings match the pattern and parse back to an equal Data. Fractions
 * shorter than three digits are padded. Fractions longer than three fail the pattern but still
 * parse.
 */
package com.ixrovio.editor.property;

import java.util.Locale;

import junit.framework.TestCase;

public class TEST_FloatingPointS3Format extends TestCase {
    /**
     * setUp replaces this with a new US, scale-3 property before each test method, so no state
     * carries over between runs.
     */
    protected NumberProperty f;

    public TEST_FloatingPointS3Format() {
        super("FloatingPointS3Format");
    }

    protected void setUp() throws Exception {
        super.setUp();
        f = new NumberProperty("");
        f.setLocale(Locale.US);
        // With scale 3, parse pads the fraction to three digits, so "99" becomes "990".
        f.intern_setScale(new Integer(3));
    }

    protected void tearDown() throws Exception {
        f = null;
        super.tearDown();
    }

    /**
     * Round-trip check: both output forms must match the pattern, and parsing either one must give
     * a Data equal to the input under Data's equals.
     */
    protected void test(NumberProperty.Data data) {
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + f.onExit(data) + ")==false", f.pattern.contains(f.onExit(data)));
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + f.onEnter(data) + ")==false", f.pattern.contains(f.onEnter(data)));
        assertEquals(data, f.parse(f.onExit(data)));
        assertEquals(data, f.parse(f.onEnter(data)));
    }

    public void test() {
        String s;
        NumberProperty.Data data;

        // A leading minus is kept in sign, and the fraction "00" is padded to "000".
        s = "-1000.00";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("-", data.sign);
        assertEquals("1000", data.i);
        assertEquals("000", data.d);
        assertEquals("-1,000.000", f.onExit(data));
        assertEquals("-1000.000", f.onEnter(data));
        test(data);

        // A leading plus is not stored, so sign is empty as for an unsigned number.
        s = "+1,000";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000", data.i);
        assertEquals("000", data.d);
        assertEquals("1,000.000", f.onExit(data));
        assertEquals("1000.000", f.onEnter(data));
        test(data);

        // The pattern accepts a comma in an irregular grouping position, and parse strips it.
        // onExit then regroups the digits as 1,000,000.
        s = "1,000000.99";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000000", data.i);
        assertEquals("990", data.d);
        assertEquals("1,000,000.990", f.onExit(data));
        assertEquals("1000000.990", f.onEnter(data));
        test(data);

        s = "1,000,000.99";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000000", data.i);
        assertEquals("990", data.d);
        assertEquals("1,000,000.990", f.onExit(data));
        assertEquals("1000000.990", f.onEnter(data));
        test(data);

        s = "0";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("0", data.i);
        assertEquals("000", data.d);
        assertEquals("0.000", f.onExit(data));
        assertEquals("0.000", f.onEnter(data));
        test(data);

        s = "0.0";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("0", data.i);
        assertEquals("000", data.d);
        assertEquals("0.000", f.onExit(data));
        assertEquals("0.000", f.onEnter(data));
        test(data);

        // Four decimals fail the pattern, yet parse still accepts the string. The all-zero
        // fraction comes back as "000", so the outputs fit the pattern and the round trip can run.
        s = "0.0000";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", ! f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("0", data.i);
        assertEquals("000", data.d);
        assertEquals("0.000", f.onExit(data));
        assertEquals("0.000", f.onEnter(data));
        test(data);

        // A non-zero four-digit fraction is kept as it is, with no rounding to scale 3. Both
        // outputs equal the rejected input, so no test(data) call follows.
        s = "1,000.0504";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", ! f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000", data.i);
        assertEquals("0504", data.d);
        assertEquals("1,000.0504", f.onExit(data));
        assertEquals("1000.0504", f.onEnter(data));

        s = "1,000.0505";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", ! f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000", data.i);
        assertEquals("0505", data.d);
        assertEquals("1,000.0505", f.onExit(data));
        assertEquals("1000.0505", f.onEnter(data));

        s = "1,000.9955";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", ! f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000", data.i);
        assertEquals("9955", data.d);
        assertEquals("1,000.9955", f.onExit(data));
        assertEquals("1000.9955", f.onEnter(data));

        // If rounded to three digits, "9995" would carry into the integer part. The expected
        // values show it is left alone, and i stays "1000".
        s = "1,000.9995";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", ! f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000", data.i);
        assertEquals("9995", data.d);
        assertEquals("1,000.9995", f.onExit(data));
        assertEquals("1000.9995", f.onEnter(data));
    }

    /**
     * Runs the single test method without a JUnit runner, calling setUp, test and tearDown in that
     * order.
     */
    public static void main(String[] args) throws Exception {
        TEST_FloatingPointS3Format tc = new TEST_FloatingPointS3Format();
        tc.setUp();
        tc.test();
        tc.tearDown();
    }
}
