/*
 * Reward response parsed by Gson; money, totalMoney and step sit under data and default to 0 when
 * absent.
 */
package com.telvevo.cfbsz.business.bean;

import com.google.gson.Gson;

public class RewardBean {

    /**
     * "resultCode":"状态码",
     * "resultInfo":"描述",
     * "data":{
     *     "money":"金额",
     *     "totalMoney":"总收益",
     *     "step":2
     * }
     */

    public String resultCode;
    public String resultInfo;
    public DataBean data;

    public class DataBean {
        public int money;
        public int totalMoney;
        public int step;
    }

    /**
     * A null or empty json string returns null rather than throwing.
     */
    public static RewardBean getBean(String json) {
        return new Gson().fromJson(json, RewardBean.class);
    }
}
