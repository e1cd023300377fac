/*
 * Job list response; Gson reads jobList from inside data, with resultCode and resultInfo beside
 * data at the top level.
 */
package com.telvevo.cfbsz.business.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

public class WorkingListBean {

    /**
     * {
     *     "jobList": [
     *         {
     *             "jobType": "工作类型"  1.工人 2.汽车厂商 3.电子产品厂商
     *             "jobTime": "运行时间"
     *             "maxWage": "利润/秒"
     *         }
     *     ]
     * }
     */

    public String resultCode;
    public String resultInfo;
    public DataBean data;

    public class DataBean {
        public ArrayList<WorkingItemBean> jobList;
    }

    public static WorkingListBean getBean(String json) {
        // An absent data key leaves data null, so check it before reading jobList.
        return new Gson().fromJson(json, WorkingListBean.class);
    }
}
