/*
 * Countdown labels and day checks.
 */
package com.telvevo.cfbsz.util;

import java.util.Calendar;

public class TimeUtil {

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour up, e.g. 90 gives "01:30".
     */
    public static String secToTime(int seconds) {
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * Whether the time in milliseconds falls on today's date on this device.
     */
    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR);
    }
}
