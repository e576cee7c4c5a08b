// Replacement for the SuperCalendar library (com.ldf.calendar): the first day of the week.
package com.ldf.calendar.component;

public class CalendarAttr {
    public enum WeekArrayType {
        Sunday, Monday
    }
}
