/*
 * Exercises FloatingPointFormat, which splits number text into a Data record of sign, integer
 * digits, fraction digits and exponent parts and renders it back two ways: onExit with thousands
 * commas, onEnter without them. Each case checks that the pattern accepts the input, then checks
 * the parsed fields and both renderings, and then the helper confirms that both renderings match
 * the pattern and parse back to an equal Data. The cases show a leading "+" dropped, grouping
 * commas removed, trailing fraction zeros trimmed while keeping at least one digit, and exponents
 * either folded into the digits or rebased.
 */
package com.ixrovio.editor.property;

import junit.framework.TestCase;

/**
 * A TestCase for the {@link FloatingPointFormat}
 *
 */
public class TEST_FloatingPointFormat extends TestCase {

	protected FloatingPointFormat f;
	
    /**
     * The name passed here is only a label; JUnit 3 suites built from this class use the no-arg
     * constructor and then set the test method's name.
     */
    public TEST_FloatingPointFormat() {
        super(FloatingPointFormat.class.getName());
    }

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		f = new FloatingPointFormat();
	}
	
	@Override
	protected void tearDown() throws Exception {
		f = null;
		super.tearDown();
	}
	
	/**
	 * Round-trip check: it passes only if both renderings fit the pattern and parsing either of
	 * them yields a Data equal to the one that was rendered.
	 */
	protected void test(Object data)
	{
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+f.onExit(data)+")==false", f.pattern.contains(f.onExit(data)));
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+f.onEnter(data)+")==false", f.pattern.contains(f.onEnter(data)));
		assertEquals(data, f.parse(f.onExit(data)));
		assertEquals(data, f.parse(f.onEnter(data)));
	}
	
	public void test() {
		String s;
		FloatingPointFormat.Data data;
		
        s = "-1000.00";
        assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
        data = (FloatingPointFormat.Data) f.parse(s);
        assertEquals("-", data.sign);
        // For "-1000.00" the fraction "00" collapses to "0" rather than to an empty string, so
        // both renderings end in ".0".
        assertEquals("1000", data.i);
        assertEquals("0", data.d);
        assertNull(data.es);
        assertNull(data.e);
        assertEquals("-1,000.0", f.onExit(data));
        assertEquals("-1000.0", f.onEnter(data));
        test(data);
        
        s = "+1,000";
        assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
        data = (FloatingPointFormat.Data) f.parse(s);
        // A leading "+" is stored as an empty sign, so it is absent from both renderings.
        assertEquals("", data.sign);
        assertEquals("1000", data.i);
        assertEquals("0", data.d);
        assertNull(data.es);
        assertNull(data.e);
        assertEquals("1,000.0", f.onExit(data));
        assertEquals("1000.0", f.onEnter(data));
        test(data);

        s = "1,000.0570";
        assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
        data = (FloatingPointFormat.Data) f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000", data.i);
        // "0570" loses only its trailing zero; the leading zero is significant and stays, giving
        // "057".
        assertEquals("057", data.d);
        assertNull(data.es);
        assertNull(data.e);
        assertEquals("1,000.057", f.onExit(data));
        assertEquals("1000.057", f.onEnter(data));
        test(data);
        
        s = "1,000.955";
        assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
        data = (FloatingPointFormat.Data) f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000", data.i);
        assertEquals("955", data.d);
        assertNull(data.es);
        assertNull(data.e);
        assertEquals("1,000.955", f.onExit(data));
        assertEquals("1000.955", f.onEnter(data));
        test(data);

        s = "1,000.995";
        assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
        data = (FloatingPointFormat.Data) f.parse(s);
        assertEquals("", data.sign);
        assertEquals("1000", data.i);
        assertEquals("995", data.d);
        assertNull(data.es);
        assertNull(data.e);
        assertEquals("1,000.995", f.onExit(data));
        assertEquals("1000.995", f.onEnter(data));
        test(data);

        s = "1,000.995E-2";
        assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
        data = (FloatingPointFormat.Data) f.parse(s);
        assertEquals("", data.sign);
        // E-2 moves the point two places left, so 1000.995 becomes 10.00995. Both exponent fields
        // end up null, so no exponent is printed, and with only two integer digits onExit has no
        // comma to insert.
        assertEquals("10", data.i);
        assertEquals("00995", data.d);
        assertNull(data.es);
        assertNull(data.e);
        assertEquals("10.00995", f.onExit(data));
        assertEquals("10.00995", f.onEnter(data));
        test(data);

        s = "1,000.995e5";
        assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
        data = (FloatingPointFormat.Data) f.parse(s);
        assertEquals("", data.sign);
        // 1000.995e5 equals 100099500, which is stored as 100.0995 with exponent 6. These cases
        // show positive exponents rebased to a multiple of three, with the exponent sign field
        // left empty.
        assertEquals("100", data.i);
        assertEquals("0995", data.d);
        assertEquals("", data.es);
        assertEquals("6", data.e);
        assertEquals("100.0995e6", f.onExit(data));
        assertEquals("100.0995e6", f.onEnter(data));
        test(data);

        s = "+1,000.995e+9";
        assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
        data = (FloatingPointFormat.Data) f.parse(s);
        assertEquals("", data.sign);
        // 1000.995e9 is 1.000995e12; 12 is already a multiple of three, so a single integer digit
        // remains.
        assertEquals("1", data.i);
        assertEquals("000995", data.d);
        assertEquals("", data.es);
        assertEquals("12", data.e);
        assertEquals("1.000995e12", f.onExit(data));
        assertEquals("1.000995e12", f.onEnter(data));
        test(data);

        s = "+1e+5";
        assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false", f.pattern.contains(s));
        data = (FloatingPointFormat.Data) f.parse(s);
        assertEquals("", data.sign);
        // 1e5 becomes 100 times 10 to the third, and the empty fraction is filled with "0" to give
        // "100.0e3".
        assertEquals("100", data.i);
        assertEquals("0", data.d);
        assertEquals("", data.es);
        assertEquals("3", data.e);
        assertEquals("100.0e3", f.onExit(data));
        assertEquals("100.0e3", f.onEnter(data));
        test(data);
    }
	

    /**
     * Runs the single test without a JUnit runner, calling setUp, test and tearDown in the order a
     * runner would.
     */
    public static void main(String[] args) throws Exception {
        TEST_FloatingPointFormat tc = new TEST_FloatingPointFormat();
        tc.setUp();
        tc.test();
        tc.tearDown();
    }

}
