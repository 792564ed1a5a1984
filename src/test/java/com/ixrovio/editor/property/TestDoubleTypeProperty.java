package com.ixrovio.editor.property;

import com.ixrovio.editor.ValidationState;

import java.util.Locale;

import junit.framework.TestCase;

public class TestDoubleTypeProperty extends TestCase {
    private DoubleTypeProperty p = null;

    public TestDoubleTypeProperty() {
        super("");
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // The default is set before the property is built, so any locale the property takes when
        // it is constructed is German. This changes the default for the whole JVM.
        Locale.setDefault(Locale.GERMAN);
        p = new DoubleTypeProperty("");
    }

    @Override
    protected void tearDown() throws Exception {
        p = null;
        super.tearDown();
    }

    public void testFormatZero()
    {
        // Zero still gets one decimal digit, giving "0,0", and whole numbers below get ",0" in the
        // same way.
        p.setDoubleType(0);
        String str = p.getString();
        assertEquals("str", "0,0", str);
    }

    public void testFormatDecimal2()
    {
        p.setDoubleType(5.45);
        String str = p.getString();
        assertEquals("str", "5,45", str);
    }

    public void testFormatDecimal4()
    {
        p.setDoubleType(5.4519);
        String str = p.getString();
        assertEquals("str", "5,4519", str);
    }

    public void testFormatDecimal4_2()
    {
        p.setDoubleType(5.4514);
        String str = p.getString();
        assertEquals("str", "5,4514", str);
    }

    public void testFormatDecimal8()
    {
        p.setDoubleType(5.45192468);
        String str = p.getString();
        assertEquals("str", "5,45192468", str);
    }

    public void testFormatThousand()
    {
        p.setDoubleType(1000);
        String str = p.getString();
        assertEquals("str", "1.000,0", str);
    }

    public void testFormatMillion()
    {
        p.setDoubleType(1000000);
        String str = p.getString();
        assertEquals("str", "1.000.000,0", str);
    }

    public void testFormatMillionDezimal2()
    {
        p.setDoubleType(2123456.45);
        String str = p.getString();
        assertEquals("str", "2.123.456,45", str);
    }

    public void testFormatNegativeMillionDezimal2()
    {
        p.setDoubleType(-2123456.45);
        String str = p.getString();
        assertEquals("str", "-2.123.456,45", str);
    }

    public void testParseZero()
    {
        p.setString("0");
        double d = p.toDoubleType();
        // A delta of 0 demands exact equality, so parsing must yield the same double as the
        // literal.
        assertEquals("d", 0d, d, 0);
    }

    public void testParseDecimal2()
    {
        p.setString("1,15");
        double d = p.toDoubleType();
        assertEquals("d", 1.15, d, 0);
    }

    public void testParseDecimal4()
    {
        p.setString("1,1539");
        double d = p.toDoubleType();
        assertEquals("d", 1.1539, d, 0);
    }

    public void testParseDecimal8()
    {
        p.setString("1,15392468");
        double d = p.toDoubleType();
        assertEquals("d", 1.15392468, d, 0);
    }

    public void testParseEmptyString()
    {
        p.setString("");
        try {
            p.toDoubleType();
            assertTrue("Expected exception here", false);
        } catch (Exception e) {
        }
    }

    public void testValidateEmptyString()
    {
        p.setString("");
        ValidationState v = p.validate();
        assertNotNull("v", v);
    }

    public void testHasErrorEmptyString()
    {
        p.setString("");
        boolean e = p.hasError();
        // A new property is treated as mandatory here, so empty text counts as an error.
        assertTrue("e", e);
    }

    public void testHasErrorEmptyStringNotMandatory()
    {
        p.setMandatory(false);

        p.setString("");
        boolean e = p.hasError();
        assertTrue("e", !e);
    }

    public void testHasErrorEmptyStringNotMandatory_2()
    {
        p.setString("some text");

        p.setString("");
        // The flag is cleared after the text is set, so hasError must use the flag's current value
        // rather than a result fixed when the text changed.
        p.setMandatory(false);
        boolean e = p.hasError();
        assertTrue("e", !e);
    }

    public void testFormatWithScale2()
    {
        p.setScale(new Integer(2));
        // 2/11 is 0.181818..., so scale 2 must give "0,18" and scale 0 below must give "0".
        double d = 2d/11d;
        p.setDoubleType(d);
        String str = p.toString();
        assertEquals("str", "0,18", str);
    }

    public void testFormatWithScale0()
    {
        p.setScale(new Integer(0));
        double d = 2d/11d;
        p.setDoubleType(d);
        String str = p.toString();
        assertEquals("str", "0", str);
    }
}
