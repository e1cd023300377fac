/*
 * Date stamps for file names.
 */
package com.telvevo.cfbsz.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    /**
     * Now to the hour, e.g. "2024061509".
     */
    public static String getStringTodayHour() {
        return new SimpleDateFormat("yyyyMMddHH", Locale.getDefault()).format(new Date());
    }
}
