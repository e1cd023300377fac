/*
 * Preferences read and written through a Context, in the app's "cfbsz_config" file. An absent
 * String is "" and an absent flag is false.
 */
package com.telvevo.cfbsz.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    /** Logged in with WeChat (the user has an openId). */
    public static final String IS_WEIXIN_LOGIN = "is_weixin_login";
    /** READ_PHONE_STATE granted. */
    public static final String IS_PERMISSION = "is_permission";
    /** The privacy agreement was accepted. */
    public static final String IS_AGREEMENT_SEE = "is_agreement_see";
    /** JSON of the ad config list (AdConfigItemBean). */
    public static final String AD_CONFIG = "ad_config";
    /** Day of the last mini program visit (CustomTimeUtils.getTime) and whether it was made. */
    public static final String MINI_DAY = "mini_day";
    public static final String MINI_SIGNED = "mini_signed";
    /** Personal data as typed: gender, age, height, weight and step goal. */
    public static final String PERSONAL_GREND = "personal_grend";
    public static final String PERSONAL_AGE = "personal_age";
    public static final String PERSONAL_HEIGHT = "personal_height";
    public static final String PERSONAL_WEIGHT = "personal_weight";
    public static final String PERSONAL_STEP = "personal_step";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences("cfbsz_config", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }
}
