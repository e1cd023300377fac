/*
 * One advertisement entry as Gson reads it, field by field under the same JSON key names, with a
 * helper that parses a bare JSON array of such entries.
 */
package com.telvevo.cfbsz.business.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AdConfigItemBean {

    /**
     * "id":"编号"
     */
    public String id;

    /**
     * "advertisingType":"广告类型1.banner 2.pop 3.feedList 4.信息流",无:0
     */
    public int advertisingType;

    /**
     * "advertisingContent":"广告内容",无:null
     */
    public String advertisingContent;

    /**
     * "advertisingTitle":"广告标题",无:null
     */
    public String advertisingTitle;

    /**
     * advertisingImg":"广告图",无:null
     */
    public String advertisingImg;

    /**
     * advertisingConten":"广告说明",无:null
     */
    public String advertisingConten;

    /**
     * url":"跳转url",无:null
     */
    public String url;

    /**
     * appId":"不为空就跳转小程序",无:null
     */
    public String appId;


    /**
     * Flags with no documented meaning; an absent key leaves them at 0.
     */
    public int isClick;
    public int isShow;


    public static ArrayList<AdConfigItemBean> getBeans(String json) {
        // The anonymous TypeToken subclass keeps the ArrayList element type through erasure, so
        // entries come back as AdConfigItemBean instead of maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<AdConfigItemBean>>(){}.getType());
    }
}
