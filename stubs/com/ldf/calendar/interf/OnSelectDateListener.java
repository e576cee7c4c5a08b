// Replacement for the SuperCalendar library (com.ldf.calendar): what a tap on a day reports.
package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

public interface OnSelectDateListener {
    void onSelectDate(CalendarDate date);

    /** The tapped day lies in another month than the one shown: offset -1 before, 1 after. */
    void onSelectOtherMonth(int offset);
}
