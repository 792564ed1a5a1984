package com.ixrovio.editor.property;

import java.math.BigDecimal;

/**
 * Reads and writes numbers with a configurable thousand separator, fraction separator and sign
 * position.
 */
public class FloatingPointFormat extends PatternUseProperty.Format {
    protected final static int SIGNPOSITION_BEGIN = 0;
    protected final static int SIGNPOSITION_END = 1;

    protected final char thousandSeparator;
    protected final char fractionSeparator;
    protected final int signPosition;

    /**
     * sign is "" or "-", i holds the integer digits, d the fraction digits, and es and e the
     * exponent sign and exponent digits.
     */
    public static final class Data {
        public String sign = "";
        public String i="";
        public String d=null;
        public String es = null;
        public String e = null;

        public Data() {
        }

        public Data(String sign, String i, String d, String es, String e) {
            this.sign = sign;
            this.i = i;
            this.d = d;
            this.es = es;
            this.e = e;
        }

        /**
         * Determines whether the contents of this object are equal to the
         * contents of the specified object.
         * @param obj Object to check
         */
        public boolean equals(Object obj) {
			if (obj == null) {
				return false;
			}
			if (obj == this) {
				return true;
			}
			if (obj.getClass() != this.getClass()) {
				return false;
			}
			Data d = (Data) obj;
			// sign and i are compared directly; d, es and e may be null, and two nulls count as
			// equal.
			return sign.equals(d.sign)
				&& i.equals(d.i)
				&& ((this.d == null && d.d == null) || (this.d != null && this.d.equals(d.d)))
				&& ((es == null && d.es == null) || (es != null && es.equals(d.es)))
				&& ((e == null && d.e == null) || (e != null && e.equals(d.e)));
        }
    }

    /**
     * Creates a format with the given separators and sign position.
     * @param thousandSeparator thousand separator
     * @param fractionSeparator fraction separator
     * @param signPosition 0 = sign is before the number; 1=sign is behind the number.
     */
    protected FloatingPointFormat(char thousandSeparator, char
        fractionSeparator, int signPosition) {
        // The separators are placed inside character classes, so a '.' separator matches only a
        // literal point.
        super(
            signPosition == SIGNPOSITION_BEGIN
                ? " *[+\\-]{=s}?[0-9]+{=i}([" +
                thousandSeparator + "]?[0-9]{3}{=i})*([" +
                fractionSeparator + "][0-9]+{=d})?([eE][+\\-]?{=es}[0-9]+{=e})? *"
                : " *[0-9]+{=i}([" +
                thousandSeparator + "]?[0-9]{3}{=i})*([" +
                fractionSeparator + "][0-9]+{=d})?([eE][+\\-]?{=es}[0-9]+{=e})?[+\\-]{=s}? *"
        );

        this.thousandSeparator = thousandSeparator;
        this.fractionSeparator = fractionSeparator;
        this.signPosition = signPosition;
    }

	public FloatingPointFormat() {
		this(',','.',SIGNPOSITION_BEGIN);
	}

	public final Object parse(String SRC, int offset, int length) {
		// An empty range gives null, which onExit and onEnter render as "".
		if (length == 0) {
			return null;
		}
		
		// The order matters when the separators are '.' and ','. Thousand points are removed
		// first, then the fraction separator becomes '.', e.g. "1.234,5" becomes "1234.5".
		SRC = replace(SRC, offset, length, thousandSeparator, "");
		SRC = replace(SRC, 0, SRC.length(), fractionSeparator, ".");
		// BigDecimal accepts neither surrounding spaces nor a trailing sign, so the spaces are
		// trimmed and a trailing sign is moved to the front.
		SRC = SRC.trim();
		if (signPosition == SIGNPOSITION_END && "+-".indexOf(SRC.charAt(SRC.length()-1)) >= 0) {
			SRC = SRC.charAt(SRC.length()-1) + SRC.substring(0, SRC.length()-1);
		}

		BigDecimal bd = new BigDecimal(SRC);
		// The engineering form is canonical, e.g. "+007.50" becomes "7.50", and keeps an exponent
		// that is a multiple of three, e.g. "1000.995e5" becomes "100.0995E+6".
		SRC = bd.toEngineeringString();

		int begin = 0;
		int end = SRC.length();

		Data d = new Data();
		
		// end is a length counted from begin, so every step that advances begin also shrinks end.
		while (SRC.charAt(begin) == ' ') {
			begin++;
			end--;
		}

		while (SRC.charAt(begin+end-1) == ' ') {
			end--;
		}

		// The engineering string always carries its sign at the beginning.
		if (signPosition == SIGNPOSITION_BEGIN || SRC.charAt(begin) == '-') {
			char ch = SRC.charAt(begin);
			if (ch == '-') {
				d.sign = "-";
				begin++;
				end--;
			} else if (ch == '+') {
				d.sign = "";
				begin++;
				end--;
			} else {
				d.sign = "";
			}
		} else {
			char ch = SRC.charAt(begin+end-1);
			if (ch == '-') {
				d.sign = "-";
				end--;
			} else if (ch == '+') {
				d.sign = "";
				end--;
			} else {
				d.sign = "";
			}
		}

		// The search for the exponent marker is limited to the number range. 'e' is tried first,
		// then 'E'.
		int index = SRC.indexOf('e', begin);
		if (index == -1 || index >= begin+end) {
			index = SRC.indexOf('E', begin);
		}
		if (index != -1) {
			char ch = SRC.charAt(index+1);
			if (ch == '-') {
				d.es = "-";
				d.e = SRC.substring(index+2);
			} else if (ch == '+') {
				d.es = "";
				d.e = SRC.substring(index+2);
			} else {
				d.es = "";
				d.e = SRC.substring(index+1);
			}
			// This leaves end at index minus begin, so the range stops just before the exponent
			// marker.
			end -= begin+end-index;
		}

		index = SRC.indexOf('.',begin);

		// Without a point, the whole range is the integer part and the fraction becomes "0", so
		// the output always shows a fraction.
		if (index == -1  || index >= begin+end) {
			d.i = SRC.substring(begin,begin+end);
			d.d = "0";
		} else {
			d.i = SRC.substring(begin,index);
			// This moves the range past the point. For "12.50", begin 0 and end 5 with the point
			// at 2 become begin 3 and end 2.
			end -= index - begin + 1;
			begin = index+1;

			//remove trailing zeros
			while (end > 1 && SRC.charAt(begin+end-1) == '0') {
				end--;
			}
			
			// Because of the end > 1 bound, at least one digit is kept, so "2.000" gives d "0" and
			// "12.50" gives "5".
			d.d = SRC.substring(begin,begin+end);
		}

		return d;
	}

	/**
	 * Builds the display form with thousand grouping, e.g. i "1234567" with ',' gives
	 * "1,234,567.0".
	 */
	public final String onExit(Object data) {
		if (data == null) {
			return "";
		}
		Data d = (Data) data;

		StringBuffer sb = new StringBuffer();

		if (signPosition == SIGNPOSITION_BEGIN) {
			// append sign
			if ("-".equals(d.sign)) {
				sb.append('-');
			}
		}

		// append i
        int a = 0;
        int c = d.i.length();
		while (c > 0) {
			// c counts the digits still to write, and a>0 prevents a leading separator, e.g.
			// "123456" gives "123,456".
			if (a>0 && (c%3)==0) {
				sb.append(thousandSeparator);
			}
            sb.append(d.i.charAt(a++));
			c--;
		}

        // append d
		sb.append(fractionSeparator).append(d.d);

        // append e
		if (d.e != null) {
			// The exponent is always written with a lowercase 'e', followed by es ("" or "-").
			sb.append('e').append(d.es).append(d.e);
		}

		if (signPosition == SIGNPOSITION_END) {
			// append sign
			if ("-".equals(d.sign)) {
				sb.append('-');
			}
		}

		return sb.toString();
	}

	/**
	 * Gives the same text as onExit but with no thousand separators.
	 */
	public final String onEnter(Object data) {
		if (data == null) {
			return "";
		}
		Data d = (Data) data;

		StringBuffer sb = new StringBuffer();

		if (signPosition == SIGNPOSITION_BEGIN) {
			// append sign
			if ("-".equals(d.sign)) {
				sb.append('-');
			}
		}

		// append i
        sb.append(d.i);

        // append d
		sb.append(fractionSeparator).append(d.d);

        // append e
		if (d.e != null) {
			sb.append('e').append(d.es).append(d.e);
		}

		if (signPosition == SIGNPOSITION_END) {
			// append sign
			if ("-".equals(d.sign)) {
				sb.append('-');
			}
		}

		return sb.toString();
	}
}
