/*
 * Checks that DateFormat_en reads month-first dates typed with or without slashes, with padding
 * spaces, and with four-, two-, one- or no-digit years, and writes them back in two shapes. Each
 * case in test() first asserts that the format's pattern accepts the raw input. It then parses the
 * input and checks the year, month and day strings held in DateFormat.Data, the slashed onExit
 * text and the digits-only onEnter text. Finally it passes the Data to test(Object) for a round
 * trip. setUp builds a fresh format before each test method, so no state carries over between
 * runs.
 */
package com.ixrovio.editor.property;

import java.util.Calendar;

import junit.framework.TestCase;

public class TEST_DateFormat_en extends TestCase {

	/**
	 * Format under test; it is created anew in setUp and cleared in tearDown.
	 */
	protected DateFormat_en f;
	
	public TEST_DateFormat_en(String testName) {
		super(testName);
	}

	protected void setUp() throws Exception {
		super.setUp();
		f = new DateFormat_en();
	}

	protected void tearDown() throws Exception {
		f = null;
		super.tearDown();
	}

	/**
	 * Round-trip check shared by every case: both rendered forms must still be accepted by the
	 * pattern and must parse back to an object equal to the original Data, so it depends on how
	 * DateFormat.Data defines equals.
	 */
	protected void test(Object data) {
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+f.onExit(data)+")==false",f.pattern.contains(f.onExit(data)));
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+f.onEnter(data)+")==false",f.pattern.contains(f.onEnter(data)));

		assertEquals(data, f.parse(f.onExit(data)));
		assertEquals(data, f.parse(f.onEnter(data)));
	}

	public void test() {
		// The current year is read once here because inputs without a year are expected to take
		// it; for example " 8/10 " must give a year equal to this string.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		String year = Integer.toString( cal.get(Calendar.YEAR) );

		DateFormat.Data data;
		String s;
		
		// Eight digits with surrounding spaces are read as MM dd yyyy, so 08 is the month, 10 the
		// day and 1970 the year, and the spaces are ignored.
		s = "  08101970  ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals("1970", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("08/10/1970", f.onExit(data));
		assertEquals("08101970", f.onEnter(data));
		test(data);

		// A one-digit month before the slash is expected to be padded to two digits: 8 becomes 08.
		s = " 8/10/1970 ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals("1970", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("08/10/1970", f.onExit(data));
		assertEquals("08101970", f.onEnter(data));
		test(data);
		
		// Six digits split as MM dd yy; the two-digit year 70 is expected to become 2070, not
		// 1970, so short years land in the 2000s.
		s = "  081070  ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals("2070", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("08/10/2070", f.onExit(data));
		assertEquals("08102070", f.onEnter(data));
		test(data);

		s = " 8/10/70 ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals("2070", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("08/10/2070", f.onExit(data));
		assertEquals("08102070", f.onEnter(data));
		test(data);

		// No digits follow the trailing slash here, and the next case has no year part at all, so
		// the year falls back to the current one read above.
		s = " 8/10/ ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals(year, data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("08/10/"+year, f.onExit(data));
		assertEquals("0810"+year, f.onEnter(data));
		test(data);

		s = " 8/10 ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals(year, data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("08/10/"+year, f.onExit(data));
		assertEquals("0810"+year, f.onEnter(data));
		test(data);

		s = " 08/10/ ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals(year, data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("08/10/"+year, f.onExit(data));
		assertEquals("0810"+year, f.onEnter(data));
		test(data);

		s = " 08/10";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals(year, data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("08/10/"+year, f.onExit(data));
		assertEquals("0810"+year, f.onEnter(data));
		test(data);

		// Four digits alone are read as month 08 and day 10 only, again taking the current year.
		s = " 0810";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals(year, data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("08/10/"+year, f.onExit(data));
		assertEquals("0810"+year, f.onEnter(data));
		test(data);

		// Five digits leave a single year digit: 08, 10, then 6, which is expected to widen to
		// 2006.
		s = " 08106 ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals("2006", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("08/10/2006", f.onExit(data));
		assertEquals("08102006", f.onEnter(data));
		test(data);

		s = " 8/10/6 ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals("2006", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("08/10/2006", f.onExit(data));
		assertEquals("08102006", f.onEnter(data));
		test(data);

		s = " 08/10/6 ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals("2006", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("08/10/2006", f.onExit(data));
		assertEquals("08102006", f.onEnter(data));
		test(data);

		// The two-digit year 16 becomes 2016, the same rule that turned 70 into 2070.
		s = " 08/10/16 ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals("2016", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("08/10/2016", f.onExit(data));
		assertEquals("08102016", f.onEnter(data));
		test(data);

		s = " 8/10/16 ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals("2016", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("08/10/2016", f.onExit(data));
		assertEquals("08102016", f.onEnter(data));
		test(data);

		s = " 081016 ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals("2016", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("08/10/2016", f.onExit(data));
		assertEquals("08102016", f.onEnter(data));
		test(data);
	}

	/**
	 * Runs the single test directly, calling setUp, test and tearDown in the order a JUnit runner
	 * would.
	 */
	public static void main(String[] args) throws Exception {
		TEST_DateFormat_en tc = new TEST_DateFormat_en("");
		tc.setUp();
		tc.test();
		tc.tearDown();
	}
}
