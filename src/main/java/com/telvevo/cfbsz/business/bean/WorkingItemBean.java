/*
 * One job entry as Gson fills it inside WorkingListBean or WorkingSuccessBean, with every field an
 * int except jobTitle; absent keys stay 0 or null.
 */
package com.telvevo.cfbsz.business.bean;

public class WorkingItemBean {

    /**
     * id		string
     *              任务ID
     * jobType	int
     * 工作类型		1工作 2广告 3返利任务 4每日任务 5宝箱
     * jobTitle	string
     * 工作名称
     * jobTime	int
     * 运行时间（秒）
     * maxWage	int
     * 利润/秒
     * wage	int
     * 奖励
     * betTime	int
     * 宝箱出现时间
     */

    public int id;
    public int jobType;
    public String jobTitle;
    public int jobTime;
    public int maxWage;
    public int wage;
    public int betTime;

}
