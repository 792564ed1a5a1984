/*
 * Checks that DateFormat_es reads day-first dates like the British format, with or without
 * slashes, with padding spaces, and with four- or two-digit years. Each case checks the parsed
 * year, month and day, the slashed onExit text and the digits-only onEnter text, then runs the
 * round trip in test(Object).
 */
package com.ixrovio.editor.property;

import junit.framework.TestCase;

public class TEST_DateFormat_es extends TestCase {

	protected DateFormat_es f;
	
	public TEST_DateFormat_es(String testName) {
		super(testName);
	}

	protected void setUp() throws Exception {
		super.setUp();
		f = new DateFormat_es();
	}

	protected void tearDown() throws Exception {
		f = null;
		super.tearDown();
	}

	/**
	 * Both rendered forms must be accepted by the pattern and must parse back to a Data equal to
	 * the input.
	 */
	protected void test(Object data) {
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+f.onExit(data)+")==false",f.pattern.contains(f.onExit(data)));
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+f.onEnter(data)+")==false",f.pattern.contains(f.onEnter(data)));

		assertEquals(data, f.parse(f.onExit(data)));
		assertEquals(data, f.parse(f.onEnter(data)));
	}

	public void test() {
		DateFormat.Data data;
		
		data = (DateFormat.Data) f.parse("  10081970  ");
		assertEquals("1970", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("10/08/1970", f.onExit(data));
		assertEquals("10081970", f.onEnter(data));
		test(data);

		data = (DateFormat.Data) f.parse(" 10/8/1970 ");
		assertEquals("1970", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("10/08/1970", f.onExit(data));
		assertEquals("10081970", f.onEnter(data));
		test(data);
		
		// Six digits split as dd MM yy: 10, 08 and 70, with 70 expected to become 2070.
		data = (DateFormat.Data) f.parse("  100870  ");
		assertEquals("2070", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("10/08/2070", f.onExit(data));
		assertEquals("10082070", f.onEnter(data));
		test(data);

		data = (DateFormat.Data) f.parse(" 10/8/70 ");
		assertEquals("2070", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("10/08/2070", f.onExit(data));
		assertEquals("10082070", f.onEnter(data));
		test(data);
	}

	public static void main(String[] args) throws Exception {
		TEST_DateFormat_es tc = new TEST_DateFormat_es("");
		tc.setUp();
		tc.test();
		tc.tearDown();
	}
}
