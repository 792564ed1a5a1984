/*
 * Edits a number as text in a locale-dependent layout: a Format supplies the thousand and fraction
 * separators and whether the sign comes first or last. setFormat builds a regular expression from
 * that Format plus the scale, grouping flag and value range, and compiles it to a minimized
 * automaton shared through a soft-reference cache. Text the pattern accepts is split by parse into
 * a Data of sign, integer digits and fraction digits. onExit renders a Data with grouping for
 * display, and onEnter renders it without grouping for typing. Each setter of scale, grouping or
 * range calls setFormat again, which reparses the initial and current texts under the old format
 * and rewrites them, rounded, under the new one.
 */
package com.ixrovio.editor.property;

import com.ixrovio.editor.ValidationState;
import com.ixrovio.editor.gui.comp.Utilities;
import com.ixrovio.util.collection.regex.PAutomaton;
import com.ixrovio.util.collection.regex.PatternPro;
import com.ixrovio.util.collection.set.IState;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

public class NumberProperty extends StringProperty {
	
	/**
	 * Caches Format instances by class name, one for each root class and locale suffix; access is
	 * guarded by synchronizing on the map itself.
	 */
	protected static final HashMap FORMAT_MAP = new HashMap();
	/**
	 * Maps regex text to a SoftReference of its minimized automaton, so unused automata can be
	 * reclaimed and rebuilt on demand.
	 */
	protected static final HashMap AUTOMATON_MAP = new HashMap();
	
	public static final int VALUERANGE_POSITIVE = 0x0001;
	public static final int VALUERANGE_NEGATIVE = 0x0002;
	/**
	 * Both bits, value 3; intern_setValueRange accepts only the values 1 to 3.
	 */
	public static final int VALUERANGE_POSNEG = VALUERANGE_POSITIVE | VALUERANGE_NEGATIVE;

	protected Class formatRootClass = null;
	protected Format format = null;
	protected PAutomaton automaton = null;
	protected PatternPro pattern = null;
	
	/**
	 * Null allows any number of fraction digits, 0 allows integers only, and any other value is
	 * the fixed count of fraction digits shown.
	 */
	private Integer scale = null;
	private boolean enableThousandPoints = true;
	private int valueRange = VALUERANGE_POSNEG;
	
	
	/**
	 * Copies length chars from offset and replaces every s1 with s2; with s1 '.' and s2 "", the
	 * range "1.234" gives "1234". It is used both to strip thousand separators and to swap a Java
	 * decimal point for the format's separator.
	 */
	protected final String replace(String source, int offset, int length, char s1, String s2) {
		StringBuffer tmp = new StringBuffer();
		while (length>0) {
			char ch = source.charAt(offset);
			if (ch==s1) {
				tmp.append(s2);
			} else {
				tmp.append(ch);
			}
			--length;
			++offset;
		}
		return tmp.toString();
	}
	
	/**
	 * Whole-string match against the automaton built in setFormat; a format must have been set
	 * first, because pattern is null until then.
	 */
	protected final boolean canParse(String s) {
		return pattern.contains(s);
	}
	
	protected final Data parse(String s) {
		return parse(s,0,s.length());
	}
	
	protected final Data parse(String s, int offset) {
		return parse(s,offset,s.length()-offset);
	}
	
	/**
	 * Expects text that canParse accepted and does not check digits itself. It trims blanks, takes
	 * the sign from the end named by signPosition, then splits at the fraction separator. With ','
	 * and '.', sign first and scale 2, " -1,234.5 " gives sign "-", i "1234" and d "50".
	 */
	protected final Data parse(String s, int offset, int length) {
		// Empty text yields no Data, which onExit and onEnter turn into an empty string.
		if (length==0) return null;
		Data data = new Data();
		// The pattern allows leading and trailing blanks, so they are cut before the sign is read.
		while (s.charAt(offset)==' ') {
			++offset;
			--length;
		}
		while (s.charAt(offset+length-1)==' ') {
			--length;
		}
		if (format.signPosition==Format.SIGNPOSITION_BEGIN) {
			char ch = s.charAt(offset);
			if (ch=='-') {
				data.sign = "-";
				++offset;
				--length;
			} else if (ch=='+') {
				// An explicit plus is dropped, so "+5" and "5" parse to equal Data.
				data.sign = "";
				++offset;
				--length;
			} else {
				data.sign = "";
			}
		} else {
			char ch = s.charAt(offset+length-1);
			if (ch=='-') {
				data.sign = "-";
				--length;
			} else if (ch=='+') {
				data.sign = "";
				--length;
			} else {
				data.sign = "";
			}
		}
		int index = s.indexOf(format.fractionSeparator,offset);
		// A separator found past the trimmed end lies in the trailing text, so it counts as no
		// fraction.
		if ((index==-1) || (index>=offset+length)) {
			data.i = replace(s, offset, length, format.thousandSeparator, "");
			// With no fraction typed, d becomes "0" unless the scale is 0, where integers carry no
			// fraction.
			data.d = ((scale==null)||(scale.intValue()!=0))?"0":null;
		} else {
			data.i = replace(s, offset, index-offset, format.thousandSeparator, "");
			length -= index-offset+1;
			offset = index+1;
			if (scale!=null) {
				int scale = this.scale.intValue();
				// Trailing zeros beyond the scale are dropped: with scale 2, "500" becomes "50",
				// so round sees only digits that count.
				while ((length>scale)&&(s.charAt(offset+length-1)=='0')) {
					--length;
				}
			}
			data.d = s.substring(offset,offset+length);
		}
		// Pads the fraction to scale digits: with scale 3, "5" becomes "500".
		if ((scale!=null)&&(scale.intValue()!=0)) {
			int scale = this.scale.intValue();
			while (data.d.length()<scale) {
				data.d = data.d + '0';
			}
		}
		return data;
	}
	
	/**
	 * Renders Data for display: the sign, the integer part grouped by threes and the fraction
	 * padded to scale. With ',' and '.' and scale 2, sign "-", i "1234567" and d "5" give
	 * "-1,234,567.50".
	 */
	final String onExit(Data data) {
		if (data==null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		if (format.signPosition==Format.SIGNPOSITION_BEGIN) {
			if ("-".equals(data.sign)) {
				sb.append('-');
			}
		}
		if (enableThousandPoints) {
			int i = 0;
			int t = data.i.length();
			while (t>0) {
				// t counts the digits still to emit, and a separator goes before each digit that
				// starts a group of three, never before the first. For "1234" the separator falls
				// after "1".
				if ((i>0)&&(t%3==0)) {
					sb.append(format.thousandSeparator);
				}
				sb.append(data.i.charAt(i++));
				--t;
			}
		} else {
			sb.append(data.i);
		}
		// A fraction part is written when a nonzero scale demands one or when fraction digits
		// exist; with scale 0 and no digits only the integer is printed.
		if (((scale!=null)&&(scale.intValue()!=0))||((data.d!=null)&&(data.d.length()>0))) {
			if (data.d==null) data.d = "";
			sb.append(format.fractionSeparator).append(data.d);
			if (scale!=null) {
				int t = scale.intValue()-data.d.length();
				while (t>0) {
					sb.append('0');
					--t;
				}
			}
		}
		if (format.signPosition==Format.SIGNPOSITION_END) {
			if ("-".equals(data.sign)) {
				sb.append('-');
			}
		}
		return sb.toString();
	}
	
	/**
	 * Uses the same layout as onExit but without thousand separators, giving the form used while
	 * the user types, such as "-1234567.50".
	 */
	final String onEnter(Data data) {
		if (data==null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		if (format.signPosition==Format.SIGNPOSITION_BEGIN) {
			if ("-".equals(data.sign)) {
				sb.append('-');
			}
		}
		sb.append(data.i);
		if (((scale!=null)&&(scale.intValue()!=0))||((data.d!=null)&&(data.d.length()>0))) {
			if (data.d==null) data.d = "";
			sb.append(format.fractionSeparator).append(data.d);
			if (scale!=null) {
				int t = scale.intValue()-data.d.length();
				while (t>0) {
					sb.append('0');
					--t;
				}
			}
		}
		if (format.signPosition==Format.SIGNPOSITION_END) {
			if ("-".equals(data.sign)) {
				sb.append('-');
			}
		}
		return sb.toString();
	}
	
	/**
	 * Finds the Format subclass for a locale by class name, trying root_language_country_variant
	 * first and the bare root last. It creates the class with its no-arg constructor and caches
	 * it. A class that exists but cannot be created raises UndeclaredThrowableException, and an
	 * Error is thrown when no name resolves.
	 */
	protected static final Format getFormatFor(Class formatRootClass, Locale locale) {
		String[] tmp = {formatRootClass.getName(),locale.getLanguage(),locale.getCountry(),locale.getVariant()};
		synchronized (FORMAT_MAP) {
			LinkedList notFoundList = new LinkedList();
			Format format = null;
			try {
				// try the most specific class name (root_language_country_variant) first
				for (int i=tmp.length-1; i>=0; --i) {
					if ((tmp[i]==null)&&(tmp[i].length()==0)) {
						continue;
					}
					String className = tmp[0];
					for (int t=1; t<=i; ++t) {
						className += '_'+tmp[t];
					}
					format = (Format)FORMAT_MAP.get(className); 
					if (format!=null) {
						return format;
					}
					try {
						format = (Format)Class.forName(className).newInstance();
						FORMAT_MAP.put(className, format);
						return format;
					} catch (ClassNotFoundException e) {
						notFoundList.add(className);
					} catch (IllegalAccessException e) {
						throw new UndeclaredThrowableException(e);
					} catch (InstantiationException e) {
						throw new UndeclaredThrowableException(e);
					}
				}
			} finally {
				// Names tried before the hit are mapped to the found format, so the next lookup
				// for the same locale stops at the most specific name without loading a class.
				if (!notFoundList.isEmpty()) {
					Iterator it = notFoundList.iterator();
					while (it.hasNext()) {
						String className = (String)it.next(); 
						FORMAT_MAP.put(className, format);
					}
				}
			}
			throw new Error("formatRootClass ("+formatRootClass.getName()+" not found");
		}
	}
	
	/**
	 * Each regex is minimized once; a cleared soft reference simply causes a rebuild.
	 */
	protected static final PAutomaton getAutomatonFor (String regex) {
		synchronized (AUTOMATON_MAP) {
			SoftReference ref = (SoftReference)AUTOMATON_MAP.get(regex);
			PAutomaton result;
			if (ref!=null) {
				result = (PAutomaton)ref.get();
				if (result!=null) {
					return result;
				}
			}
			result = new PAutomaton(regex);
			result.minimize();
			AUTOMATON_MAP.put(regex, new SoftReference(result));
			return result;
		}
	}
	
	public NumberProperty(String name) {
		this(name,(Locale)null);
	}
	
	/**
	 * Uses NumberFormat as the root for locale lookup; the class is loaded lazily into a shared
	 * static.
	 */
	public NumberProperty(String name, Locale locale) {
		this(name,locale,
			(numberFormatClass==null)?(numberFormatClass=loadClass("com.ixrovio.editor.property.NumberFormat")):numberFormatClass
		);
	}
	
	static Class numberFormatClass;
	
	/**
	 * setLocale resolves the Format and calls setFormat, so a subclass passes its own root class
	 * here.
	 */
	protected NumberProperty(String name, Locale locale, Class formatRootClass) {
		super(name);
		this.formatRootClass = formatRootClass;
		setLocale(locale);
	}
	
	/**
	 * No root class is kept, so a later setLocale only stores the locale and the given format
	 * stays.
	 */
	public NumberProperty(String name, Format format) {
		super(name);
		setLocale(null);
		setFormat(format);
	}
	
	/**
	 * Rebuilds the pattern and re-renders the values. Old texts are parsed with the old format
	 * before it is replaced, because separators and the sign position may change. A current value
	 * that does not parse is kept as raw text.
	 */
	protected final void setFormat(Format format) {
		if (format==null) throw new IllegalArgumentException("format==null");
		Data initialData;
		Data currentData;
		String currentText = getString();
		if (this.format!=null) {
			String initialText = (String)getInitialStateReference().get("stringValue");
			initialData = canParse(initialText)?parse(initialText):null;
			currentData = canParse(currentText)?parse(currentText):null;
		} else {
			initialData = null;
			currentData = null;
		}
		this.format = format;
		String regex;
		String sign;
		if (valueRange==VALUERANGE_POSNEG) {
			sign = "[+\\-]{=s}?";
		} else if (valueRange==VALUERANGE_POSITIVE) {
			sign = "[+]{=s}?";
		} else if (valueRange==VALUERANGE_NEGATIVE) {
			sign = "[-]{=s}";
		} else {
			throw new Error("unknow VALUERANGE: "+valueRange);
		}
		String i = enableThousandPoints
					?("[0-9]+{=i}([" + this.format.thousandSeparator + "]?[0-9]{3}{=i})*")
					:("[0-9]+{=i}")
					;
		if (scale==null) {
			regex =
				(this.format.signPosition==Format.SIGNPOSITION_BEGIN)
					?(" *"+sign+i+"(["+this.format.fractionSeparator+"][0-9]+{=d})? *")
					:(" *"+i+"(["+this.format.fractionSeparator+"][0-9]+{=d})?"+sign+" *");
		} else {
			int scale = this.scale.intValue();
			if (scale==0) {
				regex =
					(this.format.signPosition==Format.SIGNPOSITION_BEGIN)
						?(" *"+sign+i+" *")
						:(" *"+i+sign+" *");
			} else {
				regex =
					(this.format.signPosition==Format.SIGNPOSITION_BEGIN)
						?(" *"+sign+i+"(["+this.format.fractionSeparator+"][0-9]{1,"+scale+"}{=d})? *")
						:(" *"+i+"(["+this.format.fractionSeparator+"][0-9]{1,"+scale+"}{=d})?"+sign+" *");
			}
		}
		this.automaton = getAutomatonFor(regex);
		pattern = new PatternPro(automaton);
		// Values are rounded before rendering, so a narrower scale trims them: "1.239" under a new
		// scale of 2 becomes "1.24".
		if (initialData!=null) {
			round(initialData);
			intern_initData(initialData);
		}
		if (currentData!=null) {
			round(currentData);
			intern_setData(currentData);
		} else {
			setString(currentText);
		}
	}
	
	protected final Format getFormat() {
		return format;
	}
	
	/**
	 * Negative scales are rejected and null lifts the limit; each call rebuilds through setFormat,
	 * which needs a format already set.
	 */
	protected final void intern_setScale(Integer scale) {
		if ((scale!=null)&&(scale.intValue()<0)) {
			throw new IllegalArgumentException ("scale must be >=0 but is "+scale);
		}
		this.scale = scale;
		setFormat(format);
	}
	
	protected final Integer intern_getScale() {
		return scale;
	}
	
	protected final void intern_enableThousandPoints(boolean flag) {
		enableThousandPoints = flag;
		setFormat(format);
	}
	
	/**
	 * Accepts only the three VALUERANGE constants, the values 1 to 3.
	 */
	protected final void intern_setValueRange(int range) {
		if ((range<VALUERANGE_POSITIVE)||(range>VALUERANGE_POSNEG)) {
			throw new IllegalArgumentException("unknown range: "+range+" (must be VALUERANGE_POSITIVE,VALUERANGE_NEGATIVE or VALUERANGE_POSNEG)");
		}
		valueRange = range;
		setFormat(format);
	}
	
	protected final int intern_getValueRange() {
		return valueRange;
	}
	
	public final void setLocale(Locale locale) {
		// A null locale means the JVM default locale.
		if (locale==null) locale = Locale.getDefault();
		this.locale = locale;
		if (formatRootClass!=null) {
			setFormat(getFormatFor(formatRootClass, locale));
		}
	}
	
	public final Locale getLocale() {
		return locale;
	}
	
	
	
	/**
	 * An error from the superclass takes precedence; otherwise text the pattern rejects fails,
	 * with the configured message when one exists.
	 */
	public ValidationState validate() {
		ValidationState state = super.validate();
		if (state!=null) {
			return state;
		} else if (canParse(getString())) {
			return null;
		} else {
			String errorText = Utilities.getProperties().getProperty("NumberProperty.errortext.not_a_valid_number");
			return ((errorText!=null)?new ValidationState(errorText):new ValidationState("$not a valid number for locale "+getLocale()+": "+toString()));
		}
	}
	
	/**
	 * Turns valid text into display form and leaves invalid text as typed, so validate can report
	 * it. If the rendered text no longer matches the pattern, format and pattern disagree and an
	 * Error is raised.
	 */
	public void formatString() {
		String string = getString();
		if (!canParse(string)) {
		} else {
			Data data = parse(string);
			String new_string = onExit(data);
			setString(new_string);
			if (!canParse(new_string)) {
				String name = format.getClass().getName();
				name = name.substring(name.lastIndexOf('.')+1);
				throw new Error (name+".onExit(data)==\""+new_string+"\", but "+name+".pattern.contains("+new_string+")==false");
			}
		}
	}
	
	/**
	 * The editing form of a valid number (see onEnter); other text is returned unchanged.
	 */
	public String getInputString() {
		String string = getString();
		return canParse(string)?onEnter(parse(string)):string;
	}
	
	/**
	 * Presets a plain Java number text in this property's format (see onExit), so the property is
	 * not modified afterwards. Text the pattern rejects is preset as it is.
	 */
	protected final void initFormatted(String s) {
		// Java number texts use '.', so it is swapped for the format's fraction separator before
		// matching.
		String t = replace(s, 0, s.length(), '.', String.valueOf(format.fractionSeparator));
		initString(canParse(t)?onExit(parse(t)):s);
	}
	
	protected void intern_initData(Data data) {
		String s = onExit(data);
		initString(s);
	}
	
	protected void intern_setData(Data data) {
		String s = onExit(data);
		setString(s);
	}
	
	/**
	 * Null text gives null, and text that fails the pattern cannot become Data, so
	 * IllegalStateException is raised.
	 */
	protected Object intern_toData() {
		String s = toString();
		if (s==null) {
			return null;
		} else if (!canParse(s)) {
			throw new IllegalStateException(getString()+" is not a valid input");
		} else {
			return parse(s);
		}
	}
	
	protected static final FloatingPointFormat FPFORMAT = new FloatingPointFormat(); 
	
	/**
	 * Turns a Java double text, possibly in exponent form, into Data without an exponent by moving
	 * digits between i and d. "1.25E2" has is 1, ds 2 and e 2, and gives i "125" with d null.
	 * "1.5E-3" gives i "0" and d "0015".
	 */
	protected final Data tokenizeJavaDouble(String doubleValue) {
		FloatingPointFormat.Data tokens = (FloatingPointFormat.Data)FPFORMAT.parse(doubleValue);
		if (tokens.e==null) {
			return new Data(tokens.sign, tokens.i, tokens.d);
		}
		int is = tokens.i.length();
		int ds = (tokens.d==null)?0:tokens.d.length();
		int eValue = Integer.parseInt(tokens.e);
		if (eValue==0) {
			return new Data(tokens.sign, tokens.i, tokens.d);
		} else if (((tokens.es!=null)&&(tokens.es.length()!=0))&&(!"+".equals(tokens.es))) {
			if (is<=eValue) {
				int offset = eValue-is;
				StringBuffer sb = new StringBuffer(is+ds+offset);
				for (int t=offset; t>0; --t) {
					sb.append('0');
				}
				sb.append(tokens.i);
				sb.append(tokens.d);
				return new Data (tokens.sign, "0", sb.toString());
			}
		} else if (ds<=eValue) {
			int offset = eValue-ds;
			StringBuffer sb = new StringBuffer(is+ds+offset);
			sb.append(tokens.i).append(tokens.d);
			for (int t=offset; t>0; --t) {
				sb.append('0');
			}
			return new Data (tokens.sign, sb.toString(), null);
		}
		// In the remaining case the first eValue fraction digits move into i: "1.2345E2" gives i
		// "123" and d "45".
		StringBuffer sb = new StringBuffer(is+1+ds);
		sb.append(tokens.i).append(tokens.d.substring(0,eValue));
		return new Data (tokens.sign, sb.toString(), tokens.d.substring(eValue));
	}
	
	/**
	 * Prefix test for live input: it walks the automaton char by char and fails only when a char
	 * has no transition, so an unfinished entry such as a lone sign is still allowed.
	 */
	public final boolean canStartWith (String s) {
		int size = s.length();
		IState state = automaton.getStartState().visit();
		for (int i=0 ; i<size; ++i) {
			state = state.next(s.charAt(i));
			if (state==null) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Rounds half up at the scale. With scale 2, d "345" becomes "35", and i "3" with d "995"
	 * becomes i "4", d "00". At scale 0 no fraction is left. Without a fraction there is nothing
	 * to round.
	 */
	protected void round(Data data) {
		if ((scale==null)||(data.d==null)) {
			return;
		}
		int scale = this.scale.intValue();
		String part = data.d;
		int length = part.length();
		if (length>scale) {
			// A digit below 5 at the cut just truncates the fraction; otherwise BigDecimal carries
			// the increment into i.
			if (part.charAt(scale)<'5') {
				data.d = part.substring(0,scale);
			} else {
				String rounded = new BigDecimal(data.i+'.'+part).setScale(scale, RoundingMode.HALF_UP).toPlainString();
				int point = rounded.indexOf('.');
				data.i = (point==-1)?rounded:rounded.substring(0,point);
				data.d = (point==-1)?null:rounded.substring(point+1);
			}
		}
	}
	
	/**
	 * Number properties are mandatory unless a subclass says otherwise.
	 */
	protected boolean getDefaultMandatoryFlag() {
		return true;
	}
	
	/**
	 * A missing class surfaces as NoClassDefFoundError, with the ClassNotFoundException as its
	 * cause.
	 */
	static Class loadClass(String classname) {
		try {
			return Class.forName(classname);
		} catch (ClassNotFoundException ex) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(ex);
		}
	}
	
	/**
	 * Locale layout of a number; the two separators must differ, or parse could not tell them
	 * apart.
	 */
	public static class Format {
		
		protected static final int SIGNPOSITION_BEGIN = 0;
		protected static final int SIGNPOSITION_END = 1;
		
		protected final char thousandSeparator;
		protected final char fractionSeparator;
		protected final int signPosition;
		
		protected Format (char iSeparator, char dSeparator, int signPosition) {
			if (iSeparator==dSeparator) {
				throw new IllegalArgumentException("thousandSeparator("+iSeparator+")==fractionSeparator("+dSeparator+")");
			}
			thousandSeparator = iSeparator;
			fractionSeparator = dSeparator;
			this.signPosition = signPosition;
		}
		
		
	}
	
	/**
	 * Parsed number: sign is "" or "-", i holds integer digits without separators, and d holds the
	 * fraction digits or null when there are none.
	 */
	public static final class Data {

		public String sign = "";
		public String i = "";
		public String d = null;

		/**
		 * Compares field by field, and two nulls count as a match.
		 */
		public boolean equals(Object obj) {
			if (obj==null) {
				return false;
			} else if (obj==this) {
				return true;
			} else if (obj.getClass()!=getClass()) {
				return false;
			} else {
				Data data = (Data)obj;
				return 
					(((sign==null)&&(data.sign==null))||((sign!=null)&&(sign.equals(data.sign))))
					&&
					(((i==null)&&(data.i==null))||((i!=null)&&(i.equals(data.i))))
					&&
					(((d==null)&&(data.d==null))||((d!=null)&&(d.equals(data.d))))
				;
			}
		}
		
		public Data() {	}
		
		public Data(String s, String i, String d) {
			sign = s;
			this.i = i;
			this.d = d;
		}
	}

}
