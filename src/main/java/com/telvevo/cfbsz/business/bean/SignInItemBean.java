/*
 * One sign-in task as Gson fills it inside SignInListBean's taskList; each field matches the JSON
 * key of the same name and stays 0 or null when absent.
 */
package com.telvevo.cfbsz.business.bean;

public class SignInItemBean {


    /**
     * id		string
     *              任务编号
     * isAgin		int
     * 是否需要再次签到（金额区分）		1需要
     * taskTitle	string
     * 任务描述
     * taskType	int
     * 1:签到 2:盒子 3：看视频 4:分享
     * val	int
     * 0:自己领 领红点）用钱的  有竖条 其其
     */

    public String order;
    public int rows;
    public String sort;
    public int page;
    public int id;
    public int isAgin;
    public String taskTitle;
    public int taskType;
    public int awardType;
    public int val;

}
