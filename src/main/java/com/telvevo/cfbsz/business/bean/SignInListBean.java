/*
 * Sign-in task list response: Gson reads resultCode, resultInfo and the task entries under
 * data.taskList.
 */
package com.telvevo.cfbsz.business.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

public class SignInListBean {

    public String resultCode;
    public String resultInfo;
    public DataBean data;

    public class DataBean {
        public ArrayList<SignInItemBean> taskList;
    }

    public static SignInListBean getBean(String json) {
        return new Gson().fromJson(json, SignInListBean.class);
    }
}
