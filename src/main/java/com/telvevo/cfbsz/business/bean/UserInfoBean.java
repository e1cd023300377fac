/*
 * User profile response with userId, userLogo, realName and totalMoney under data, parsed by Gson
 * either from the raw response text or from an already-parsed JsonObject.
 */
package com.telvevo.cfbsz.business.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class UserInfoBean {


    /**
     * resultCode	string
     * 状态码
     * resultInfo 	string
     * 描述
     * data	Json
     *      └userId	string
     *      用户编号（小程序开发者mec_openid）
     *      └userLogo	string
     *      头像
     *      └realName	string
     *      真实姓名
     *      └totalMoney	int
     *      总收益金额
     */

    public String resultCode;
    public String resultInfo;
    public DataBean data;

    public class DataBean {
        public String userId;
        public String userLogo;
        public String realName;
        public int totalMoney;

    }

    /**
     * Expects the whole envelope, not just the data part: a tree without a data key leaves data
     * null.
     */
    public static UserInfoBean getBean(JsonObject jsonObject) {
        return new Gson().fromJson(jsonObject, UserInfoBean.class);
    }

    public static UserInfoBean getBean(String json) {
        return new Gson().fromJson(json, UserInfoBean.class);
    }
}
