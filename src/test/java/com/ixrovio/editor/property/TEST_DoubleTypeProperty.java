package com.ixrovio.editor.property;

import com.ixrovio.editor.ValidationState;

import java.util.Locale;

import junit.framework.TestCase;

/**
 * Tests {@link DoubleTypeProperty}
 */
public class TEST_DoubleTypeProperty extends TestCase {

	private DoubleTypeProperty p = null;

	public TEST_DoubleTypeProperty(String s) {	super(s);}
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// The default locale is switched to German before the property is built, which is why
		// every expected string uses a comma for decimals and a dot for thousands, e.g. 1000
		// becomes "1.000,0".
		Locale.setDefault(Locale.GERMAN);
		p = new DoubleTypeProperty("");
	}
	
	@Override
	protected void tearDown() throws Exception {
		p = null;
		super.tearDown();
	}

	/**
	 * Without setScale at least one fraction digit is expected, so zero renders as "0,0" rather
	 * than "0".
	 */
	public void testFormatZero() {
		p.setDoubleType(0d);
		String str = p.getString();
		assertEquals("str", "0,0", str);
	}

	public void testFormatDecimal2() {
		p.setDoubleType(5.45d);
		String str = p.getString();
		assertEquals("str", "5,45", str);
	}
	
	/**
	 * With scale 3 the fourth fraction digit decides the rounding: 5.45190 has 9 there, so it
	 * rounds up to "5,452", while 5.45140 has 4 and stays "5,451".
	 */
	public void testFormatDecimal4RoundUp() {
		p.setScale(new Integer(3));
		p.setDoubleType(5.45190d);
		String str = p.getString();
		assertEquals("str", "5,452", str);
	}
	
	public void testFormatDecimal4RoundDown() {
		p.setScale(new Integer(3));
		p.setDoubleType(5.45140d);
		String str = p.getString();
		assertEquals("str", "5,451", str);
	}

	/**
	 * With no scale set, all eight fraction digits are expected to survive.
	 */
	public void testFormatDecimal8() {
		p.setDoubleType(5.45192468d);
		String str = p.getString();
		assertEquals("str", "5,45192468", str);
	}

	public void testFormatThousand() {
		p.setDoubleType(1000d);
		String str = p.getString();
		assertEquals("str", "1.000,0", str);
	}

	public void testFormatThousandWithScale2() {
		p.setScale(new Integer(2));
		p.setDoubleType(1000d);
		String str = p.getString();
		assertEquals("str", "1.000,00", str);
	}

	public void testFormatMillion() {
		p.setDoubleType(1000000d);
		String str = p.getString();
		assertEquals("str", "1.000.000,0", str);
	}

	public void testFormatMillionDecimal2() {
		p.setDoubleType(2123456.45d);
		String str = p.getString();
		assertEquals("str", "2.123.456,45", str);
	}

	public void testFormatNegativeMillionDecimal2() {
		p.setDoubleType(-2123456.45d);
		String str = p.getString();
		assertEquals("str", "-2.123.456,45", str);
	}
	
	public void testParseZero() {
		p.setString("0");
		double d = p.toDoubleType();
		// A delta of 0 demands that the parsed double equal the literal exactly.
		assertEquals("d", 0d, d, 0);
	}
	
	public void testParseDecimal2() {
		p.setString("1,15");
		double d = p.toDoubleType();
		assertEquals("d", 1.15d, d, 0);
	}
	
	public void testParseDecimal4() {
		p.setString("1,1539");
		double d = p.toDoubleType();
		assertEquals("d", 1.1539d, d, 0);
	}
	
	public void testParseDecimal8() {
		p.setString("1,15392468");
		double d = p.toDoubleType();
		assertEquals("d", 1.15392468d, d, 0);
	}
	
	public void testParseEmptyString() {
		p.setString("");
		try {
			p.toDoubleType();
			assertTrue("Expected exception here", false);
		} catch (Exception e) {
		}
	}
	
	public void testValidateEmptyString() {
		p.setString("");
		ValidationState v = p.validate();
		assertNotNull("v",v);
		
	}
	
	/**
	 * With no setMandatory call an empty value counts as an error, so the default acts as
	 * mandatory.
	 */
	public void testHasErrorEmptyString() {
		p.setString("");
		boolean e = p.hasError();
		assertTrue("e", e);
	}

	public void testHasErrorEmptyStringNotMandatory() {
		p.setMandatory(false);
		p.setString("");
		boolean e = p.hasError();
		assertTrue("e", !e);
	}

	/**
	 * Mandatory is cleared only after the empty string is set, so hasError must read the current
	 * flag rather than a result fixed when setString ran.
	 */
	public void testHasErrorEmptyStringNotMandatory_2() {
		p.setString("some text");
		p.setString("");
		p.setMandatory(false);
		boolean e = p.hasError();
		assertTrue("e", !e);
	}
}
