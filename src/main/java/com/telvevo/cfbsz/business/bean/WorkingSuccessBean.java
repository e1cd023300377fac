/*
 * Single-job response; Gson reads the job from data.job, with resultCode and resultInfo at the top
 * level.
 */
package com.telvevo.cfbsz.business.bean;

import com.google.gson.Gson;

public class WorkingSuccessBean {

    /**
     * {
     *     "job": {
     *         "jobType": "工作类型"  1.工人 2.汽车厂商 3.电子产品厂商
     *         "jobTime": "运行时间"
     *         "maxWage": "利润/秒"
     *     }
     * }
     */

    public String resultCode;
    public String resultInfo;
    public DataBean data;

    public class DataBean {
        /**
         * Null when the response has no job key.
         */
        public WorkingItemBean job;
    }

    public static WorkingSuccessBean getBean(String json) {
        return new Gson().fromJson(json, WorkingSuccessBean.class);
    }
}
