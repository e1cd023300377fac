/*
 * App log lines under the tag Constants.LOG_TAG.
 */
package com.telvevo.cfbsz.util;

import android.util.Log;

import com.telvevo.cfbsz.constants.Constants;

public class LogUtil {

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", so a null argument still logs
        // a line instead of failing.
        Log.d(Constants.LOG_TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(Constants.LOG_TAG, String.valueOf(msg));
    }
}
