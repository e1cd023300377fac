/*
 * Short toasts; the three-argument form takes a Toast duration (Toast.LENGTH_SHORT or LENGTH_LONG).
 */
package com.telvevo.cfbsz.util;

import android.content.Context;
import android.widget.Toast;

public class TToast {

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
