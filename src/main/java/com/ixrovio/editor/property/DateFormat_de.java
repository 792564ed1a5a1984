/*
 * Reads and prints German-style dates, day.month.year, with the Germany locale. parse splits the
 * trimmed text on dots, assigns day, month and year by piece count, completes the year from the
 * current calendar year, and pads month and day. onExit prints DD.MM.YYYY, and onEnter runs the
 * digits together. DateFormat_en_GB extends this class and reuses its onEnter.
 */
package com.ixrovio.editor.property;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateFormat_de extends DateFormat {

    protected DateFormat_de(String pattern) {
        super(pattern);
    }

    public DateFormat_de() {

        // Accepts day.month with an optional trailing dot or year, or two-digit day and month run
        // together with an optional year.
        this(" *((0?[1-9]|[12][0-9]|3[01]){=day}\\.(0?[1-9]|1[012]){=month}(\\.|\\.([0-9]{1,2}|[0-9]{4}){=year})?|(0[1-9]|[12][0-9]|3[01]){=day}(0[1-9]|1[012]){=month}(([0-9]{1,2}|[0-9]{4}){=year})?) *");
    }

    // Overridden
    protected Locale getLocale() {
        return Locale.GERMANY;
    }

    // Overridden
    public Object parse(String s, int offset, int cnt) {
        if (cnt == 0)
            return null;

        Data output = new Data();

        while (s.charAt(offset) == ' ') {
            ++offset;
            --cnt;
        }
        while (s.charAt(offset + cnt - 1) == ' ') {
            --cnt;
        }

        // Keeps only the trimmed range so that split sees exactly the date text.
        s = s.substring(offset, offset + cnt);

        // String.split drops trailing empty strings, so "7.3." yields two pieces, just like "7.3".
        String[] input = s.split("\\.");

        switch (input.length) {
        case 1:
            // One piece is DDMM followed by any year digits; e.g. "0703" gives day "07", month
            // "03" and an empty year.
            output.day = input[0].substring(0, 2);
            output.month = input[0].substring(2, 4);
            if (input[0].length() > 4)
                output.year = input[0].substring(4);
            else
                output.year = "";
            break;
        case 2:
            output.day = input[0];
            output.month = input[1];
            output.year = "";
            break;
        case 3:
            output.day = input[0];
            output.month = input[1];
            output.year = input[2];
            break;
        }

        // Same year completion as DateFormat: an empty year uses the current year, and one or two
        // digits take its first two digits, with '0' inserted for one digit; three digits throw
        // Error.
        int length = output.year.length();
        if (length < 4) {
            Calendar cal = new GregorianCalendar();
            cal.setTimeInMillis(System.currentTimeMillis());
            String cur = Integer.toString(cal.get(Calendar.YEAR));

            switch (length) {
            case 0:
                output.year = cur;
                break;
            case 1:
                output.year = new StringBuffer().append(cur.substring(0, 2))
                        .append('0').append(output.year).toString();
                break;
            case 2:
                output.year = new StringBuffer().append(cur.substring(0, 2))
                        .append(output.year).toString();
                break;
            default:
                throw new Error();
            }
        }

        // Pads single-digit parts from the dotted form, so "7.3" ends as day "07" and month "03".
        if (output.month.length() == 1) {
            output.month = new StringBuffer().append('0').append(output.month)
                    .toString();
        }

        if (output.day.length() == 1) {
            output.day = new StringBuffer().append('0').append(output.day)
                    .toString();
        }

        return output;
    }

    // Overridden
    public String onExit(Object data) {
        if (data == null) {
            return "";
        } else {
            Data d = (Data) data;
            StringBuffer str = new StringBuffer(10);
            // Example: day "07" and month "03" print as "07.03." followed by the year.
            return str.append(d.day).append('.').append(d.month).append('.')
                    .append(d.year).toString();
        }
    }

    // Overridden
    public String onEnter(Object data) {
        if (data == null) {
            return "";
        } else {
            Data d = (Data) data;
            StringBuffer str = new StringBuffer(8);
            // Same order without separators, DDMM then the year, which is the single-piece form
            // parse reads.
            return str.append(d.day).append(d.month).append(d.year).toString();
        }
    }
}
