// Replacement for the SuperCalendar library (com.ldf.calendar, not served by a registry here):
// the marked days, keyed by their yyyy-MM-dd text, that the adapter was last given.
package com.ldf.calendar;

import java.util.HashMap;

public class Utils {
    private static HashMap<String, String> markData = new HashMap<>();

    public static HashMap<String, String> loadMarkData() {
        return markData;
    }

    public static void saveMarkData(HashMap<String, String> data) {
        markData = data == null ? new HashMap<>() : data;
    }
}
