package com.ixrovio.editor.property;

import com.ixrovio.editor.ValidationState;
import com.ixrovio.util.collection.regex.PAutomaton;
import com.ixrovio.util.collection.regex.PatternPro;
import com.ixrovio.util.collection.set.IState;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * a regular expression property.<br>
 * 
 * The format just depends on the regular expression.
 * <p/>
 * e.g. If you set a regular expression like <tt>[a-z]+-[0-9]+</tt>, it will accept text like <tt>abs-1234</tt>,
 * <tt>efdfg3-987</tt> and so on.
 * <br/>
 * {@link #canStartWith(String)} determines if a given string could become a correct input if characters are appended.<br/>
 * Example: <br/>
 * if you define the property with the regex <tt>[a-z]+[0-9]+</tt> then input like <tt>abc123</tt> should work correct, because every character after <tt>c</tt> will
 * do the job. So as a result, this property should accept this input.<br/>
 * Building an input character sequence like <tt>1</tt> will never work because every character after this will fail.
 * 
 * setRegex can be called at every time (even after properties creation)
 * 
 * @see Property
 */
public class RegexProperty extends StringProperty
{

    // ///////////////////////////////////////////////////////////////////////////
    // /////////////Members/////////////////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////

    protected static final HashMap patterns = new HashMap();

    /**
     * pattern and automaton must describe the same expression. setRegex replaces both together.
     */
    protected PatternPro pattern;

    protected PAutomaton automaton;

    /**
     * Cache shared by all instances, keyed by regex text. Softly referenced patterns may be
     * collected and are rebuilt on demand. The stale entry is then overwritten.
     */
    protected static PatternPro getPatternPro(String regex)
    {
        // lookup in map
        SoftReference reference = (SoftReference) patterns.get(regex);
        if (reference != null)
        {
            PatternPro pattern = (PatternPro) reference.get();
            if (pattern != null)
            {
                return pattern;
            }
        }
        // not cached: create and remember it
        PatternPro pattern = new PatternPro(regex);
        patterns.put(regex, new SoftReference(pattern));
        return pattern;
    }

    public RegexProperty(String propertyName)
    {
        super(propertyName);

        this.pattern = new PatternPro();
        this.automaton = pattern.getAutomaton();
    }

    public RegexProperty(String propertyName, String initialValue)
    {
        super(propertyName, initialValue);

        this.pattern = new PatternPro();
        this.automaton = pattern.getAutomaton();
    }

    /**
     * sets a new pattern.<br>
     * 
     * @param regex
     *            the regular expression
     */
    public void setRegex(String regex)
    {
        // The current value is not revalidated here. It is checked against the new regex at the
        // next revalidate.
        pattern = getPatternPro(regex);
        automaton = pattern.getAutomaton();
    }

    /**
     * gets a regex string<br>
     * 
     * @return the regex
     */
    public String getRegex()
    {
        return pattern.getRegEx();
    }

    /**
     * Same walk as Format.canStartWith. With [a-z]+[0-9]+, "abc" gives true because a transition
     * exists for every character, and "1" gives false.
     */
    public boolean canStartWith(String text)
    {
        int textLength = text.length();
        IState state = automaton.getStartState().visit();
        for (int i = 0; i < textLength; i++)
        {
            state = state.next(text.charAt(i));
            if (state == null)
                return false;
        }
        return true;
    }

    public ValidationState validate()
    {
        ValidationState result = super.validate();
        if (result != null)
            return result;
        // Whole-string match, applied to the empty string as well.
        if (pattern.contains(getString()))
            return null;
        return new ValidationState("$not a valid string for locale " + getLocale() + ": " + getString());
    }

    public static void main(String[] args)
    {
        RegexProperty prop = new RegexProperty("bla");
        prop.setRegex("[a-z]+[0-9]+");
        prop.setString("abc123");
        System.err.println("canStartWith(1)=" + prop.canStartWith("1"));
        System.err.println("canStartWith(a)=" + prop.canStartWith("a"));
    }
}
