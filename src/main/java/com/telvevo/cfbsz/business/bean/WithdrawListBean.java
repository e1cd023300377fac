/*
 * Withdrawal rule list response: data holds a flat windowWithdrawRuleList and withdrawRuleList, a
 * JSON array of arrays whose inner arrays each become a CustomArrayList of WithdrawItemBean.
 */
package com.telvevo.cfbsz.business.bean;

import com.google.gson.Gson;
import com.telvevo.cfbsz.widget.CustomArrayList;

import java.util.ArrayList;

public class WithdrawListBean {

    /**
     * resultCode	string
     * 状态码
     * resultInfo	string
     * 描述
     * data	json
     *      └windowWithdrawRuleList      后退弹层后展示的内容
     *             0:  type:1  左边的
     *             1:  type:2  右边的
     */

    public String resultCode;
    public String resultInfo;
    public DataBean data;



    public class DataBean {
        public ArrayList<WithdrawItemBean> windowWithdrawRuleList;
        public ArrayList<CustomArrayList<WithdrawItemBean>> withdrawRuleList;
    }

    public static WithdrawListBean getBean(String json) {
        // Absent data or list keys leave the matching fields null.
        return new Gson().fromJson(json, WithdrawListBean.class);
    }
}
