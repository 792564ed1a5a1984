/*
 * Reads and prints British-style dates, day/month/year, with the UK locale. It extends the German
 * format but passes its own slash pattern and overrides parse and onExit to use slashes. onEnter
 * is inherited, so the entry text is DDMM followed by the year, as in the German form. The
 * Spanish, French and Arabic formats extend this class unchanged.
 */
package com.ixrovio.editor.property;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateFormat_en_GB extends DateFormat_de {

    protected DateFormat_en_GB(String pattern) {
        super(pattern);
    }

    public DateFormat_en_GB() {
        // Calls the protected constructor with its own pattern instead of the German one:
        // day/month with an optional trailing slash or year, or two-digit day and month run
        // together with an optional year.
        super(
                " *((0?[1-9]|[12][0-9]|3[01]){=day}/(0?[1-9]|1[012]){=month}(/|/([0-9]{1,2}|[0-9]{4}){=year})?|(0[1-9]|[12][0-9]|3[01]){=day}(0[1-9]|1[012]){=month}(([0-9]{1,2}|[0-9]{4}){=year})?) *");
    }

    // Overridden
    protected Locale getLocale() {
        return Locale.UK;
    }

    // Overridden
    public Object parse(String str, int offset, int cnt) {
        if (cnt == 0)
            return null;

        Data output = new Data();

        while (str.charAt(offset) == ' ') {
            ++offset;
            --cnt;
        }
        while (str.charAt(offset + cnt - 1) == ' ') {
            --cnt;
        }

        str = str.substring(offset, offset + cnt);
        // split drops trailing empty strings, so "7/3/" counts as two pieces.
        String[] t = str.split("/");

        switch (t.length) {
        case 1:
            // One piece is DDMM plus optional year digits; e.g. "0703" gives day "07" and month
            // "03".
            output.day = t[0].substring(0, 2);
            output.month = t[0].substring(2, 4);
            if (t[0].length() > 4)
                output.year = t[0].substring(4);
            else
                output.year = "";
            break;
        case 2:
            output.day = t[0];
            output.month = t[1];
            output.year = "";
            break;
        case 3:
            output.day = t[0];
            output.month = t[1];
            output.year = t[2];
            break;
        }

        // Short years are completed from the current year as in the other formats; three digits
        // throw Error.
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

        // Pads "7/3" to day "07" and month "03".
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
            // Prints DD/MM/YYYY; e.g. day "07" and month "03" print as "07/03/" followed by the
            // year.
            return str.append(valid.day).append('/').append(valid.month).append(
                    '/').append(valid.year).toString();
        }
    }
}
