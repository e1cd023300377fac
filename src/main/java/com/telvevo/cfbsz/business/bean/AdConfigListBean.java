/*
 * Response envelope for the advertisement list: Gson fills resultCode and resultInfo and nests the
 * entries under data.advertisingList.
 */
package com.telvevo.cfbsz.business.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 广告返回
 */

public class AdConfigListBean {

    /**
     * {
     *   "resultCode":"00000",
     *   "resultInfo":"success",
     *   "data":{
     *              "advertisingList":[
     *                  {
     *                      "id":"编号",
     *                      "advertisingType":"广告类型1.banner 2.pop 3.feedList 4.信息流",无:0
     *                      "advertisingContent":"广告内容",无:null
     *                      "advertisingTitle":"广告标题",无:null
     *                      "advertisingImg":"广告图",无:null
     *                      "advertisingConten":"广告说明",无:null
     *                      "url":"跳转url",无:null
     *                      "appId":"不为空就跳转小程序",无:null
     *                  },
     *                  ...
     *              ]
     *          }
     * }
     */

    public String resultCode;
    public String resultInfo;
    /**
     * Null when the response has no data key, so check it before reading advertisingList.
     */
    public DataBean data;

    public class DataBean {
        public ArrayList<AdConfigItemBean> advertisingList;
    }

    public static AdConfigListBean getBean(String json) {
        // Example: {"resultCode":"00000","data":{"advertisingList":[{"id":"1"}]}} yields
        // data.advertisingList of size 1 with id "1"; malformed JSON throws JsonSyntaxException.
        return new Gson().fromJson(json, AdConfigListBean.class);
    }
}
