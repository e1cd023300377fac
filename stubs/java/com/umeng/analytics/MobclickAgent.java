// Stand-in for the Umeng analytics SDK (not served by any registry): page-time reporting. There is
// no analytics service to report to, so both calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
