/*
 * Moves a DateProperty's time to random points within 48 hours either side of now and switches it
 * through each locale the runtime reports. It then asserts that, with the German locale,
 * canStartWith returns true for "01".
 */
package com.ixrovio.editor.property;

import java.util.Date;
import java.util.Locale;

import junit.framework.TestCase;

public class TEST_DateProperty extends TestCase {

	protected DateProperty p;
	protected Locale[] locales;
	
	public TEST_DateProperty(String testName) {
		super(testName);
	}

	protected void setUp() throws Exception {
		super.setUp();
		p = new DateProperty("");
		locales = Locale.getAvailableLocales();
		System.out.println(locales.length+" available Locales");
	}

	protected void tearDown() throws Exception {
		p = null;
		super.tearDown();
	}

	public void test() {
		for (long current = System.currentTimeMillis(), i = 0; i < 100; i++) {
			// Math.random() times 1000*60*60*48 gives up to 172,800,000 ms, or 48 hours; the sign
			// flip below spreads the offset to either side of now.
			long diff = (long) (Math.random()*1000*60*60*48);
			if (Math.random()> 0.5) diff *= -1;            // sometimes with minus
			p.setTime(current + diff);
			int count = 0;
			for (int t = 0; t < locales.length; t++) {
				p.setLocale(locales[t]);
				String current_en =
					java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, locales[t]).format(
						new Date(current+diff));
			}
		}
		p.setLocale(Locale.GERMAN);
		assertTrue( p.canStartWith("01") );
	}

	public static void main(String[] args) throws Exception {
		TEST_DateProperty tc = new TEST_DateProperty("");
		tc.setUp();
		tc.test();
		tc.tearDown();
	}
}
