/*
 * Reads the ad config list that MainActivity stores in SPUtils.AD_CONFIG. An entry is found by its
 * id, one of the constants.AdConfig slot ids, and is open when its isShow is 1.
 */
package com.telvevo.cfbsz.utils;

import android.content.Context;
import android.text.TextUtils;

import com.telvevo.cfbsz.business.bean.AdConfigItemBean;
import com.telvevo.cfbsz.constants.AdConfig;

import java.util.ArrayList;

public class AdConfigUtils {

    private static AdConfigItemBean getOpenAd(Context context, int adId) {
        String json = SPUtils.getString(context, SPUtils.AD_CONFIG);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ArrayList<AdConfigItemBean> list = AdConfigItemBean.getBeans(json);
        if (list == null) {
            return null;
        }
        for (AdConfigItemBean bean : list) {
            if (String.valueOf(adId).equals(bean.id) && bean.isShow == 1) {
                return bean;
            }
        }
        return null;
    }

    public static boolean isAdOpen(Context context, int adId) {
        return getOpenAd(context, adId) != null;
    }

    /**
     * The trial mini program entry, or null when there is none to show.
     */
    public static AdConfigItemBean getMiniProgram(Context context) {
        return getOpenAd(context, AdConfig.MINI_PROGRAM);
    }
}
