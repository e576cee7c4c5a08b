// Replacement for the SuperCalendar library (com.ldf.calendar): a day of the calendar. Its text
// is yyyy-MM-dd, the form the callers parse and key their marks with.
package com.ldf.calendar.model;

import java.util.Locale;

public class CalendarDate {
    public final int year, month, day; // month 1-12

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public CalendarDate(java.util.Calendar c) {
        this(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDate && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day);
    }
}
