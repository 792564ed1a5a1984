/*
 * Runs the US scale-3 cases again under Locale.GERMAN, where the separators swap: '.' groups
 * thousands and ',' marks decimals. Each input is checked against pattern.contains and split by
 * parse into sign, integer digits and fraction digits. onExit rebuilds it grouped and onEnter
 * ungrouped. test(Data) then confirms that both rebuilt strings match the pattern and parse back
 * to an equal Data. Fractions are padded to three digits, and longer ones fail the pattern but
 * still parse.
 */
package com.ixrovio.editor.property;

import java.util.Locale;

import junit.framework.TestCase;

public class TEST_FloatingPointS3Format_de extends TestCase {
    /**
     * setUp assigns a new German, scale-3 property before each test method, and tearDown drops it.
     */
    protected NumberProperty f;

    public TEST_FloatingPointS3Format_de() {
        super("FloatingPointS3Format_de");
    }

    protected void setUp() throws Exception {
        super.setUp();
        f = new NumberProperty("");
        // The locale decides which characters parse reads as grouping and decimal marks, so
        // "+1.000" below means one thousand.
        f.setLocale(Locale.GERMAN);
        f.intern_setScale(new Integer(3));
    }

    protected void tearDown() throws Exception {
        f = null;
        super.tearDown();
    }

    /**
     * Both output forms must match the pattern and parse back to an equal Data, so formatting and
     * parsing agree under this locale.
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

        s = "-1000,00";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("-", data.sign);
        assertEquals("1000", data.i);
        assertEquals("000", data.d);
        assertEquals("-1.000,000", f.onExit(data));
        assertEquals("-1000,000", f.onEnter(data));
        test(data);

        // The dot is a grouping mark here, so i is "1000". The plus sign is not stored, which
        // leaves sign empty.
        s = "+1.000";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000", data.i);
        assertEquals("000", data.d);
        assertEquals("1.000,000", f.onExit(data));
        assertEquals("1000,000", f.onEnter(data));
        test(data);

        // A dot in an irregular grouping position is still accepted and removed, giving "1000000".
        // The fraction "99" is padded to "990".
        s = "1.000000,99";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000000", data.i);
        assertEquals("990", data.d);
        assertEquals("1.000.000,990", f.onExit(data));
        assertEquals("1000000,990", f.onEnter(data));
        test(data);

        s = "1.000.000,99";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000000", data.i);
        assertEquals("990", data.d);
        assertEquals("1.000.000,990", f.onExit(data));
        assertEquals("1000000,990", f.onEnter(data));
        test(data);

        s = "0";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("0", data.i);
        assertEquals("000", data.d);
        assertEquals("0,000", f.onExit(data));
        assertEquals("0,000", f.onEnter(data));
        test(data);

        s = "0,0";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("0", data.i);
        assertEquals("000", data.d);
        assertEquals("0,000", f.onExit(data));
        assertEquals("0,000", f.onEnter(data));
        test(data);

        // Extra zero decimals collapse to "000" even though the pattern rejects the input, so both
        // outputs fit the pattern and test(data) can run.
        s = "0,0000";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", ! f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("0", data.i);
        assertEquals("000", data.d);
        assertEquals("0,000", f.onExit(data));
        assertEquals("0,000", f.onEnter(data));
        test(data);

        // Non-zero four-digit fractions are kept without rounding, so each output equals the
        // rejected input. For that reason these last cases skip test(data).
        s = "1.000,0504";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", ! f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000", data.i);
        assertEquals("0504", data.d);
        assertEquals("1.000,0504", f.onExit(data));
        assertEquals("1000,0504", f.onEnter(data));

        s = "1.000,0505";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", ! f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000", data.i);
        assertEquals("0505", data.d);
        assertEquals("1.000,0505", f.onExit(data));
        assertEquals("1000,0505", f.onEnter(data));

        s = "1.000,9955";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", ! f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000", data.i);
        assertEquals("9955", data.d);
        assertEquals("1.000,9955", f.onExit(data));
        assertEquals("1000,9955", f.onEnter(data));

        // "9995" would round up into the integer part, but it is left as it is and i stays "1000".
        s = "1.000,9995";
        assertTrue("pattern[" + f.pattern.getRegEx() + "].contains(" + s + ")==false", ! f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000", data.i);
        assertEquals("9995", data.d);
        assertEquals("1.000,9995", f.onExit(data));
        assertEquals("1000,9995", f.onEnter(data));
    }

    /**
     * Entry point outside JUnit, running setUp, test and tearDown in the order a runner would.
     */
    public static void main(String[] args) throws Exception {
        TEST_FloatingPointS3Format_de tc = new TEST_FloatingPointS3Format_de();
        tc.setUp();
        tc.test();
        tc.tearDown();
    }
}
