/*
 * Reads and prints US-style dates, month/day/year, with the English locale. parse trims the range,
 * splits on slashes, picks month, day and year by piece count, completes a short year from the
 * current calendar year, and pads month and day. onExit prints MM/DD/YYYY, and onEnter runs the
 * same parts together.
 */
package com.ixrovio.editor.property;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateFormat_en extends DateFormat {

    protected DateFormat_en(String pattern) {
        super(pattern);
    }

    public DateFormat_en() {
        // Accepts month/day with an optional trailing slash or year, or two-digit month and day
        // run together with an optional year.
        this(" *((0?[1-9]|1[012]){=month}/(0?[1-9]|[12][0-9]|3[01]){=day}(/|/([0-9]{1,2}|[0-9]{4}){=year})?|(0[1-9]|1[012]){=month}(0[1-9]|[12][0-9]|3[01]){=day}(([0-9]{1,2}|[0-9]{4}){=year})?) *");
    }

    // Overridden
    protected Locale getLocale() {
        return Locale.ENGLISH;
    }

    // Overridden
    public Object parse(String s, int offset, int cnt) {
        if (cnt == 0)
            return null;

        Data output = new Data();

        // Trims spaces at both ends, since the pattern allows spaces around the date.
        while (s.charAt(offset) == ' ') {
            ++offset;
            --cnt;
        }
        while (s.charAt(offset + cnt - 1) == ' ') {
            --cnt;
        }

        s = s.substring(offset, offset + cnt);
        // A trailing slash, as in "3/7/", leaves no third piece, because String.split drops
        // trailing empty strings.
        String[] t = s.split("/");

        switch (t.length) {
        case 1:
            // One piece is MMDD plus optional year digits; e.g. "0307" gives month "03" and day
            // "07".
            output.month = t[0].substring(0, 2);
            output.day = t[0].substring(2, 4);
            if (t[0].length() > 4)
                output.year = t[0].substring(4);
            else
                output.year = "";
            break;
        case 2:
            // Two pieces are month and day, with the year left empty for the completion below.
            output.month = t[0];
            output.day = t[1];
            output.year = "";
            break;
        case 3:
            output.month = t[0];
            output.day = t[1];
            output.year = t[2];
            break;
        }

        // Year completion: an empty year takes the current year, and one or two digits are
        // prefixed with its first two digits, one digit with an added '0'; three digits throw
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

        // Pads single digits, so "3/7" ends as month "03" and day "07".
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
            Data valid = (Data) data;
            StringBuffer str = new StringBuffer(10);
            // Prints month/day/year with slashes, the order in which parse reads three pieces.
            return str.append(valid.month).append('/').append(valid.day).append(
                    '/').append(valid.year).toString();
        }
    }

    // Overridden
    public String onEnter(Object data) {
        if (data == null) {
            return "";
        } else {
            Data valid = (Data) data;
            StringBuffer str = new StringBuffer(8);
            // Unseparated MMDD followed by the year, the one-piece form that parse accepts.
            return str.append(valid.month).append(valid.day).append(valid.year)
                    .toString();
        }
    }
}
