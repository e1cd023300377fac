/*
 * Sign-in reward response with money and nowDate under data; nowDate is a long, so values past the
 * int range parse.
 */
package com.telvevo.cfbsz.business.bean;

import com.google.gson.Gson;

public class SignInRewardBean {

    public String resultCode;
    public String resultInfo;
    public DataBean data;

    public class DataBean {
        public int money;
        public long nowDate;
    }

    public static SignInRewardBean getBean(String json) {
        return new Gson().fromJson(json, SignInRewardBean.class);
    }
}
