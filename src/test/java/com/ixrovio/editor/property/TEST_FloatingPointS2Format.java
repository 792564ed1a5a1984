/*
 * Checks NumberProperty set to the US locale with scale 2, using parse to split text into sign,
 * integer and fraction fields, and onExit and onEnter to render them with and without thousands
 * commas. The fraction is padded to at least two digits. The pattern accepts at most two fraction
 * digits, but parse still takes longer fractions and keeps their significant digits. Only cases
 * whose output fits the pattern go through the round-trip helper.
 */
package com.ixrovio.editor.property;

import java.util.Locale;

import junit.framework.TestCase;

/**
 * A TestCase for the {@link NumberProperty} with scale 2 in the US locale
 *
 */
public class TEST_FloatingPointS2Format extends TestCase {

	protected NumberProperty f;
	
    public TEST_FloatingPointS2Format(String s) { super(s); }

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		f = new NumberProperty("");
		// The locale is set on this instance rather than as the JVM default, and it makes "." the
		// decimal mark and "," the grouping mark.
		f.setLocale(Locale.US);
		f.intern_setScale(new Integer(2));
	}
	
	@Override
	protected void tearDown() throws Exception {
		f = null;
		super.tearDown();
	}
	
	/**
	 * Passes only if both renderings fit the pattern and parsing either of them yields a Data
	 * equal to the one that was rendered.
	 */
	protected void test(NumberProperty.Data data)
	{
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+f.onExit(data)+")==false", f.pattern.contains(f.onExit(data)));
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+f.onEnter(data)+")==false", f.pattern.contains(f.onEnter(data)));
		assertEquals(data, f.parse(f.onExit(data)));
		assertEquals(data, f.parse(f.onEnter(data)));
	}
	
	public void test() {
		String s;
		NumberProperty.Data data;
		
        s = "-1000.00";
        assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("-", data.sign);
        assertEquals("1000", data.i);
        // Scale 2 keeps "00" as the fraction, so the renderings end in ".00".
        assertEquals("00", data.d);
        assertEquals("-1,000.00", f.onExit(data));
        assertEquals("-1000.00", f.onEnter(data));
        test(data);

        s = "+1,000";
        assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000", data.i);
        assertEquals("00", data.d);
        assertEquals("1,000.00", f.onExit(data));
        assertEquals("1000.00", f.onEnter(data));
        test(data);

        // The pattern accepts a grouping comma that is not placed every three digits; parse drops
        // it, and onExit regroups the digits into "1,000,000.99".
        s = "1,000000.99";
        assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000000", data.i);
        assertEquals("99", data.d);
        assertEquals("1,000,000.99", f.onExit(data));
        assertEquals("1000000.99", f.onEnter(data));
        test(data);

        s = "1,000,000.99";
        assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000000", data.i);
        assertEquals("99", data.d);
        assertEquals("1,000,000.99", f.onExit(data));
        assertEquals("1000000.99", f.onEnter(data));
        test(data);

        // A bare "0" has no fraction, so it is padded to the scale, giving "0.00".
        s = "0";
        assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("0", data.i);
        assertEquals("00", data.d);
        assertEquals("0.00", f.onExit(data));
        assertEquals("0.00", f.onEnter(data));
        test(data);

        s = "0.0";
        assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("0", data.i);
        assertEquals("00", data.d);
        assertEquals("0.00", f.onExit(data));
        assertEquals("0.00", f.onEnter(data));
        test(data);

        // Three fraction digits fail the pattern, yet parse trims trailing zeros down to the
        // scale. The result "0.00" fits the pattern, so the round trip still runs.
        s = "0.000";
        assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", !f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("0", data.i);
        assertEquals("00", data.d);
        assertEquals("0.00", f.onExit(data));
        assertEquals("0.00", f.onEnter(data));
        test(data);

        // Beyond the scale, trailing zeros are cut only back to the last nonzero digit, so "0570"
        // keeps three digits as "057". The round-trip helper is not called here or below, because
        // three-digit fractions fail the pattern; the check on "1,000.955" shows that for the very
        // text onExit produces.
        s = "1,000.0570";
        assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", !f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000", data.i);
        assertEquals("057", data.d);
        assertEquals("1,000.057", f.onExit(data));
        assertEquals("1000.057", f.onEnter(data));
        
        s = "1,000.955";
        assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", !f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000", data.i);
        assertEquals("955", data.d);
        assertEquals("1,000.955", f.onExit(data));
        assertEquals("1000.955", f.onEnter(data));

        s = "1,000.995";
        assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", !f.pattern.contains(s));
        data = f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000", data.i);
        assertEquals("995", data.d);
        assertEquals("1,000.995", f.onExit(data));
        assertEquals("1000.995", f.onEnter(data));
    }
	

    /**
     * Runs the test without a JUnit runner, calling setUp, test and tearDown in order.
     */
    public static void main(String[] args) throws Exception {
        TEST_FloatingPointS2Format tc = new TEST_FloatingPointS2Format("");
        tc.setUp();
        tc.test();
        tc.tearDown();
    }

}
