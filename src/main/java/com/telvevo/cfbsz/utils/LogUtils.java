/*
 * Debug log lines under the tag Constants.LOG_TAG.
 */
package com.telvevo.cfbsz.utils;

import android.util.Log;

import com.telvevo.cfbsz.constants.Constants;

public class LogUtils {

    public static void d(String msg) {
        Log.d(Constants.LOG_TAG, String.valueOf(msg));
    }
}
