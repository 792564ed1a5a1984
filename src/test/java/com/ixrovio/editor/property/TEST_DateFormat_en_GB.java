/*
 * Checks that DateFormat_en_GB reads day-first dates typed with or without slashes, with padding
 * spaces, and with four-, two-, one- or no-digit years. It then writes them back as dd/MM/yyyy
 * through onExit and as bare digits through onEnter. Each case asserts that the pattern accepts
 * the raw text, parses it into DateFormat.Data, checks its year, month and day strings and both
 * outputs, and ends with the round trip in test(Object). The inputs are the month-first ones with
 * day and month swapped, so the same Data values appear in the opposite order on screen.
 */
package com.ixrovio.editor.property;

import java.util.Calendar;

import junit.framework.TestCase;

public class TEST_DateFormat_en_GB extends TestCase {

	/**
	 * Format under test; it is rebuilt in setUp and cleared in tearDown, so each test method
	 * starts from a new instance.
	 */
	protected DateFormat_en_GB f;
	
	public TEST_DateFormat_en_GB(String testName) {
		super(testName);
	}

	protected void setUp() throws Exception {
		super.setUp();
		f = new DateFormat_en_GB();
	}

	protected void tearDown() throws Exception {
		f = null;
		super.tearDown();
	}

	/**
	 * Both rendered forms must be accepted by the pattern and must parse back to a Data equal to
	 * the one passed in, as judged by its equals.
	 */
	protected void test(Object data) {
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+f.onExit(data)+")==false",f.pattern.contains(f.onExit(data)));
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+f.onEnter(data)+")==false",f.pattern.contains(f.onEnter(data)));

		assertEquals(data, f.parse(f.onExit(data)));
		assertEquals(data, f.parse(f.onEnter(data)));
	}

	public void test() {
		// Inputs with no year are expected to take the year current when the test runs, so it is
		// read once here as a string.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		String year = Integer.toString( cal.get(Calendar.YEAR) );

		DateFormat.Data data;
		String s;
		
		// Eight digits are read as dd MM yyyy: 10 is the day and 08 the month, while Data still
		// stores month "08" and day "10" in their own fields.
		s = "  10081970  ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals("1970", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("10/08/1970", f.onExit(data));
		assertEquals("10081970", f.onEnter(data));
		test(data);

		// The one-digit month 8 in second place is padded to 08, and both outputs keep the day
		// first.
		s = " 10/8/1970 ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals("1970", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("10/08/1970", f.onExit(data));
		assertEquals("10081970", f.onEnter(data));
		test(data);
		
		// Six digits split as dd MM yy; the year 70 is expected to come out as 2070.
		s = "  100870  ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals("2070", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("10/08/2070", f.onExit(data));
		assertEquals("10082070", f.onEnter(data));
		test(data);

		s = " 10/8/70 ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals("2070", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("10/08/2070", f.onExit(data));
		assertEquals("10082070", f.onEnter(data));
		test(data);

		// Without year digits, whether a trailing slash remains or not, the parsed year is the
		// current one.
		s = " 10/8/ ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals(year, data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("10/08/"+year, f.onExit(data));
		assertEquals("1008"+year, f.onEnter(data));
		test(data);

		s = " 10/8 ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals(year, data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("10/08/"+year, f.onExit(data));
		assertEquals("1008"+year, f.onEnter(data));
		test(data);

		s = " 10/08/ ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals(year, data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("10/08/"+year, f.onExit(data));
		assertEquals("1008"+year, f.onEnter(data));
		test(data);

		s = " 10/08";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals(year, data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("10/08/"+year, f.onExit(data));
		assertEquals("1008"+year, f.onEnter(data));
		test(data);

		// Four digits alone give day 10 and month 08, and the current year fills the rest.
		s = " 1008";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals(year, data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("10/08/"+year, f.onExit(data));
		assertEquals("1008"+year, f.onEnter(data));
		test(data);

		// Five digits leave one year digit, 6, which is expected to become 2006.
		s = " 10086 ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals("2006", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("10/08/2006", f.onExit(data));
		assertEquals("10082006", f.onEnter(data));
		test(data);

		s = " 10/8/6 ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals("2006", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("10/08/2006", f.onExit(data));
		assertEquals("10082006", f.onEnter(data));
		test(data);

		s = " 10/08/6 ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals("2006", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("10/08/2006", f.onExit(data));
		assertEquals("10082006", f.onEnter(data));
		test(data);

		// Two-digit year 16 becomes 2016, in line with 70 becoming 2070.
		s = " 10/08/16 ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals("2016", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("10/08/2016", f.onExit(data));
		assertEquals("10082016", f.onEnter(data));
		test(data);

		s = " 10/8/16 ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals("2016", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("10/08/2016", f.onExit(data));
		assertEquals("10082016", f.onEnter(data));
		test(data);

		s = " 100816 ";
		assertTrue("pattern["+f.pattern.getRegEx()+"].contains("+s+")==false",f.pattern.contains(s));
		data = (DateFormat.Data) f.parse(s);
		assertEquals("2016", data.year);
		assertEquals("08", data.month);
		assertEquals("10", data.day);
		assertEquals("10/08/2016", f.onExit(data));
		assertEquals("10082016", f.onEnter(data));
		test(data);
	}

	/**
	 * Runs the test without a JUnit runner by calling setUp, test and tearDown in that order.
	 */
	public static void main(String[] args) throws Exception {
		TEST_DateFormat_en_GB tc = new TEST_DateFormat_en_GB("");
		tc.setUp();
		tc.test();
		tc.tearDown();
	}
}
