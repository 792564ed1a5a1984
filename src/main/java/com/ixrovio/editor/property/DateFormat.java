/*
 * Parses and prints dates as year, month and day strings; in this base form the parts are year,
 * month and day separated by spaces. The pattern given to the superclass names the day, month and
 * year groups. parse splits the input into words and assigns them by count and length, fills a
 * short or missing year from the current calendar year, and pads month and day to two digits. The
 * resulting Data is shown by onExit with spaces and by onEnter as plain digits. Locale subclasses
 * replace the pattern, parse and the print methods.
 */
package com.ixrovio.editor.property;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;

public class DateFormat extends PatternUseProperty.Format {

    /**
     * Plain holder for the three date parts as strings; the no-argument constructor leaves all
     * three empty.
     */
    public static final class Data {

        public String day = "";

        public String month = "";

        public String year = "";

        public Data() {
        }

        public Data(String d, String m, String y) {
            day = d;
            month = m;
            year = y;

            // Pads with leading zeros, day and month to two characters and year to four, so "7",
            // "3" and "12" become "07", "03" and "0012". Null parts stay null.
            if (day != null) {
                while (day.length() < 2)
                    day = new StringBuffer().append("0").append(day).toString();
            }
            if (month != null) {
                while (month.length() < 2)
                    month = new StringBuffer().append("0").append(month)
                            .toString();
            }

            if (year != null) {
                while (year.length() < 4)
                    year = new StringBuffer().append("0").append(year)
                            .toString();
            }
        }

        // Overridden
        public boolean equals(Object o) {
            // Compares the class first, then day, month and year in turn, treating two nulls as
            // equal.
            if (o == null || o.getClass() != this.getClass()) {
                return false;
            }
            Data d = (Data) o;

            return day == null && d.day == null || day != null
                    && day.equals(d.day) ? month == null && d.month == null
                    || month != null && month.equals(d.month) ? year == null
                    && d.year == null || year != null && year.equals(d.year)
                    : false : false;

        }
    }

    protected DateFormat(String pattern) {
        super(pattern);
    }

    public DateFormat() {
        // Accepts year, month and day separated by spaces with the year optional, or the same
        // parts run together, where month and day need two digits each. The year groups allow one,
        // two or four digits, matching the year completion in parse.
        this(" *((([0-9]{1,2}|[0-9]{4}){=year} +)?(0?[1-9]|1[012]){=month} +(0?[1-9]|[12][0-9]|3[01]){=day}|(([0-9]{1,2}|[0-9]{4}){=year})?(0[1-9]|1[012]){=month}(0[1-9]|[12][0-9]|3[01]){=day}) *");
    }

    // Overridden
    public Object parse(String str, int offset, int cnt) {

        // An empty range means no date and is returned as null.
        if (cnt == 0)
            return null;

        Data output = new Data();

        // Trims spaces at both ends of the range before splitting.
        while (str.charAt(offset) == ' ') {
            ++offset;
            --cnt;
        }
        while (str.charAt(offset + cnt - 1) == ' ') {
            --cnt;
        }

        LinkedList input = new LinkedList();
        StringBuffer word = new StringBuffer();
        // Splits on spaces; runs of several spaces produce no empty words.
        for (int i = offset; i < offset + cnt; i++) {
            char c = str.charAt(i);
            if (c != ' ') {
                word.append(c);
            } else {
                if (word.length() > 0) {
                    input.add(word.toString());
                    word.setLength(0);
                }
            }
        }

        if (word.length() > 0)
            input.add(word.toString());

        switch (input.size()) {
        case 1:
            String t = (String) input.getFirst();
            // A single word is read by its length: 4 as MMDD, 5 as YMMDD, 6 as YYMMDD and 8 as
            // YYYYMMDD; e.g. "0307" gives month "03", day "07" and no year. Other lengths throw
            // Error.
            switch (t.length()) {
            case 4:
                output.year = "";
                output.month = t.substring(0, 2);
                output.day = t.substring(2, 4);
                break;
            case 5:
                output.year = t.substring(0, 1);
                output.month = t.substring(1, 3);
                output.day = t.substring(3, 5);
                break;
            case 6:
                output.year = t.substring(0, 2);
                output.month = t.substring(2, 4);
                output.day = t.substring(4, 6);
                break;
            case 8:
                output.year = t.substring(0, 4);
                output.month = t.substring(4, 6);
                output.day = t.substring(6, 8);
                break;
            default:
                throw new Error();
            }
            break;
        case 2:
            // Two words are month and day, three are year, month and day; other counts throw
            // Error.
            output.year = "";
            output.month = (String) input.removeFirst();
            output.day = (String) input.removeFirst();
            break;
        case 3:
            output.year = (String) input.removeFirst();
            output.month = (String) input.removeFirst();
            output.day = (String) input.removeFirst();
            break;
        default:
            throw new Error();
        }

        // A year shorter than four digits is completed from the current year: an empty year takes
        // it whole, one digit gets its first two digits plus '0', two digits get its first two
        // digits; three digits throw Error.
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

        // Words such as "3" from the spaced form are padded to "03" here, because the no-argument
        // Data constructor does no padding.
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

    public String onExit(Object data) {
        if (data == null)
            return "";
        else {
            Data valid = (Data) data;
            // Prints "year month day" with single spaces, the same order in which parse reads
            // three words.
            StringBuffer str = new StringBuffer(8);
            return str.append(valid.year).append(' ').append(valid.month)
                    .append(' ').append(valid.day).toString();
        }
    }

    public String onEnter(Object data) {
        if (data == null)
            return "";
        else {
            Data valid = (Data) data;
            StringBuffer str = new StringBuffer(8);
            // Joins the parts with no separator; with a four-digit year this is the eight-digit
            // form that parse accepts as one word.
            return str.append(valid.year).append(valid.month).append(valid.day)
                    .toString();
        }
    }
}
