/*
 * Checks and converts text through a locale-specific Format, an automaton-backed pattern that also
 * turns text into a data object and back. The Format is found by class name, built from the root
 * class plus the locale's language, country and variant, and shared through a static cache.
 * Validation, canStartWith and conversion all go through the current format. Changing the locale
 * parses the initial and current text with the old format and re-renders them with the new one, so
 * values survive a locale switch.
 */
package com.ixrovio.editor.property;

import com.ixrovio.editor.ValidationState;
import com.ixrovio.editor.gui.comp.Utilities;
import com.ixrovio.util.collection.regex.PAutomaton;
import com.ixrovio.util.collection.regex.Pattern;
import com.ixrovio.util.collection.regex.PatternPro;
import com.ixrovio.util.collection.set.IState;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

abstract public class PatternUseProperty extends StringProperty
{
    /**
     * Pairs a minimized automaton with a pattern built from it: the pattern checks whole strings,
     * the automaton drives prefix checks, and subclasses supply parsing and the two text
     * renderings.
     */
    public static abstract class Format
    {
        protected final Pattern pattern;

        protected final PAutomaton automaton;

        protected Format(PAutomaton automaton)
        {
            if (automaton == null)
                throw new Error("automaton==null");
            this.automaton = automaton;
            // Minimized in place before the pattern is built, so whole-string and prefix checks
            // work on the same reduced automaton.
            this.automaton.minimize();
            pattern = new PatternPro(automaton);
        }

        protected Format(String regex)
        {
            this(new PAutomaton(regex));
        }

        /**
         * onExit renders data for display after editing and onEnter renders it for editing;
         * PatternUseProperty throws Error when either result fails the pattern.
         */
        public abstract String onExit(Object data);

        public abstract String onEnter(Object data);

        public abstract Object parse(String s, int offset, int length);

        public final Object parse(String s)
        {
            return parse(s, 0, s.length());
        }

        public final Object parse(String s, int offset)
        {
            return parse(s, offset, s.length() - offset);
        }

        public final boolean canParse(String s)
        {
            return pattern.contains(s);
        }

        /**
         * Follows one transition per character from the start state. A missing transition means no
         * continuation can match, so it returns false; an empty text, or any prefix that keeps a
         * path alive, returns true even if more characters are still needed.
         */
        public final boolean canStartWith(String text)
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

        /**
         * Copies the length characters starting at offset and writes the string ch2 in place of
         * every ch1; for example replace("1.234", 0, 5, '.', "") yields "1234". A length of zero
         * or less yields an empty string.
         */
        protected final String replace(String s, int offset, int length, char ch1, String ch2)
        {
            StringBuffer tmp = new StringBuffer();
            while (length > 0)
            {
                char ch = s.charAt(offset);
                if (ch == ch1)
                    tmp.append(ch2);
                else
                    tmp.append(ch);
                length--;
                offset++;
            }
            return tmp.toString();
        }

        protected static HashMap FORMAT_MAP = new HashMap();

        /**
         * Tries the most specific class name first and drops one locale part per step: for root
         * x.F and locale de_CH it tries x.F_de_CH, then x.F_de, then x.F, skipping an empty
         * variant. The first cached or loadable class wins and needs a public no-argument
         * constructor. Instantiation failures are rethrown unchecked, and an Error is thrown when
         * no name resolves.
         */
        protected static Format getFormatFor(Class formatRootClass, Locale locale)
        {
            String[] tmp = { formatRootClass.getName(), locale.getLanguage(), locale.getCountry(), locale.getVariant() };

            synchronized (FORMAT_MAP)
            {
                LinkedList notFoundList = new LinkedList();
                Format format = null;
                try
                {
                    for (int i = tmp.length - 1; i >= 0; i--)
                    {
                        if ((tmp[i] != null) && (tmp[i].length() != 0))
                        {
                            String className = tmp[0];
                            for (int t = 1; t <= i; t++)
                                className = className + '_' + tmp[t];

                            // check for class
                            // ------------------------------------------------------
                            format = (Format) FORMAT_MAP.get(className);
                            if (format != null)
                            {
                                return format;
                            }
                            try
                            {
                                format = (Format) Class.forName(className).newInstance();
                                FORMAT_MAP.put(className, format);
                                return format;
                            }
                            catch (ClassNotFoundException e)
                            {
                                notFoundList.add(className);
                                continue;
                            }
                            catch (IllegalAccessException e)
                            {
                                throw new UndeclaredThrowableException(e);
                            }
                            catch (InstantiationException e)
                            {
                                throw new UndeclaredThrowableException(e);
                            }
                        }
                    }

                }
                finally
                {
                    // Each name tried without a matching class is mapped to the format finally
                    // found, so the next lookup for that locale hits the cache instead of calling
                    // Class.forName again; when nothing was found those names are stored with
                    // null.
                    if (!notFoundList.isEmpty())
                    {
                        Iterator it = notFoundList.iterator();
                        while (it.hasNext())
                        {
                            String className = (String) it.next();
                            FORMAT_MAP.put(className, format);
                        }
                    }
                }
                throw new Error("formatRootClass (" + formatRootClass.getName() + " not found");
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // ////////////////////Members/////////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////
    protected final Class formatRootClass;

    protected Format format;

    // ///////////////////////////////////////////////////////////////////////////
    // //////////Constructors&Initialization///////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////
    protected PatternUseProperty(String name, Locale locale, Class formatRootClass)
    {
        super(name);
        this.formatRootClass = formatRootClass;
        // Goes through the overriding setLocale, which on this first call only picks the format
        // because the inherited locale field is still null.
        setLocale(locale);
    }

    // ///////////////////////////////////////////////////////////////////////////
    // //////////Input-Methods////////////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////

    public void setLocale(Locale locale)
    {
        if (locale == null)
            locale = Locale.getDefault();
        if (this.locale == null)
        {
            format = Format.getFormatFor(formatRootClass, locale);
            this.locale = locale;
        }
        else
        {
            Format newFormat = Format.getFormatFor(formatRootClass, locale);

            String initStr = (String) getInitialStateReference().get(StringProperty.ATTRIBUTE_STRINGVALUE);
            String currentStr = getString();
            // Both texts are parsed with the old format before the switch, since the new format
            // may reject the old locale's text; text the old format rejects gives null data.
            Object initData = format.canParse(initStr) ? format.parse(initStr) : null;
            Object currentData = format.canParse(currentStr) ? format.parse(currentStr) : null;
            format = newFormat;
            this.locale = locale;

            // The initial data goes first because initString resets the current state to the
            // initial one. Setting the current data or text afterwards keeps it from being
            // overwritten.
            if (initData != null)
                intern_initData(initData);
            // Current text that did not parse is written back as it was, so it is kept as typed
            // instead of staying at the reset initial value.
            if (currentData != null)
                intern_setData(currentData);
            else
                setString(currentStr);
        }
    }

    public Locale getLocale()
    {
        return locale;
    }

    // //////////////////////////////////////////////////////////////////////////
    // //////////Methods&stuff////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////

    public ValidationState validate()
    {
        // A non-null result from the superclass wins; otherwise the text must match the current
        // pattern. The message comes from the shared UI properties when present, else a built-in
        // fallback.
        ValidationState result = super.validate();
        if (result != null)
            return result;
        if (format.canParse(getString()))
            return null;

        String message = Utilities.getProperties().getProperty("PatternUseProperty.errortext.not_a_valid_string");
        if (message != null)
            return new ValidationState(message + ": " + toString());
        return new ValidationState("$not a valid string for locale " + getLocale() + ": " + toString());
    }

    /**
     * Normalizes the text: parseable text is parsed and replaced by its onExit rendering, and text
     * the format rejects is left alone. If the rendering itself fails the pattern, an Error naming
     * the format class is thrown after the text has already been set.
     */
    public void formatString()
    {
        String s = getString();
        if (!format.canParse(s))
            return;
        Object data = format.parse(s);
        String new_s = format.onExit(data);
        setString(new_s);

        if (!format.canParse(new_s))
        {
            String name = format.getClass().getName();
            name = name.substring(name.lastIndexOf('.') + 1);
            throw new Error(name + ".onExit(data)==\"" + new_s + "\", but " + name + ".pattern.contains(" + new_s
                    + ")==false");
        }
    }

    /**
     * Returns the onEnter rendering of parseable text, or the raw text when it does not parse; the
     * stored value is not changed.
     */
    public String getInputString()
    {
        String s = getString();
        if (!format.canParse(s))
            return s;

        Object data = format.parse(getString());
        String new_s = format.onEnter(data);

        if (!format.canParse(new_s))
        {
            String name = format.getClass().getName();
            name = name.substring(name.lastIndexOf('.') + 1);
            throw new Error(name + ".onEnter(data)==\"" + new_s + "\", but " + name + ".pattern.contains(" + new_s
                    + ")==false");
        }

        return new_s;
    }

    protected void intern_initData(Object data)
    {
        String s = format.onExit(data);
        initString(s);
    }

    protected void intern_setData(Object data)
    {
        String s = format.onExit(data);
        setString(s);
    }

    /**
     * Works on toString, so blank text gives null data, while non-blank text the format rejects
     * throws IllegalStateException.
     */
    protected Object intern_toData()
    {

        String s = toString();
        if (s == null)
            return null;
        if (!format.canParse(s))
        {
            throw new IllegalStateException(getString() + " is not a valid input");
        }
        else
        {
            return format.parse(s);
        }
    }

    public boolean canStartWith(String text)
    {
        return format.canStartWith(text);
    }

}
