/*
 * Formats a time given in seconds since the epoch for message lists. It picks a pattern by
 * comparing the time with the current day, using the default time zone and locale.
 */
package com.cytenor.anterroom.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the message lists show them.
 */
public class DateHelper {

    /**
     * A time in seconds as "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd" earlier this year and
     * "yyyy-MM-dd" before; showTime adds the time to the last two.
     */
    public static String GetNewMsgDateStringFormat(long seconds, boolean showTime) {
        Calendar time = Calendar.getInstance();
        // Converts seconds to milliseconds, so 90 seconds becomes 90000 ms.
        time.setTimeInMillis(seconds * 1000);
        Calendar today = Calendar.getInstance();
        // showTime matters only for the last two patterns; the today and yesterday patterns always
        // show the time.
        String clock = showTime ? " HH:mm" : "";
        String pattern;
        if (sameDay(time, today)) {
            pattern = "HH:mm";
        } else {
            // Moves today back one day in place, so every later check compares against yesterday.
            today.add(Calendar.DAY_OF_YEAR, -1);
            if (sameDay(time, today)) {
                // The word is quoted so that SimpleDateFormat writes it literally instead of
                // reading it as pattern letters.
                pattern = "'昨天' HH:mm";
            } else if (time.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                pattern = "MM-dd" + clock;
            } else {
                pattern = "yyyy-MM-dd" + clock;
            }
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /**
     * Two times are on the same day when both the year and the day of year match, each taken from
     * its own Calendar's time zone.
     */
    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
