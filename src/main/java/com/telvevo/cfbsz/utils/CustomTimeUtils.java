/*
 * Day stamps kept as text ("yyyy-MM-dd").
 */
package com.telvevo.cfbsz.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomTimeUtils {

    private static SimpleDateFormat dayFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    /**
     * Today, e.g. "2024-06-15".
     */
    public static String getTime() {
        return dayFormat().format(new Date());
    }

    /**
     * Whether a day stamp from getTime is today; an empty or null one is not.
     */
    public static boolean IsToday(String day) {
        return getTime().equals(day);
    }
}
