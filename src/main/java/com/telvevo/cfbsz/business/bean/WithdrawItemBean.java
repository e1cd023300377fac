/*
 * One withdrawal rule mapped by Gson from a JsonObject, each field taken from the key with the
 * same name; several int codes such as ruleType, ruleNum and showType are read together to choose
 * how the item is shown.
 */
package com.telvevo.cfbsz.business.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class WithdrawItemBean {

    /**
     * 	id	int
     * 	withdrawTitle	string
     * 	显示标题
     * 	money	int
     * 	0:实物 其它提现金额（分）
     * 	isCash	int
     * 	1：现金提现 0:卡券 2:余额提现
     * 	conditionType	int
     * 	1：累计登陆X天 2:自己拉新X人 3:直系拉新X人
     * 	4:累计邀请X人
     * 	parentId	int
     * 	parentIndex	int
     * 	第几组展示，还有剩余
     * 	ruleIndex	int
     * 	第几组展示，解锁的（默认1，解锁红包，直系好友）
     * 	ruleNum	int
     * 	ruleType=3  0:默认背景图 1:会员背景图
     * 	ruleType<3  4:下一级文案 1:分组展示 2:悬浮展示 3:双礼包展示
     * 	ruleType=4  4000 4次翻倍，一级文案嘿嘿嘿
     * 	ruleType=4  2000 3000 上面是文案下面是会员
     * 	ruleType=5  1000 展示金额
     * 	ruleType=6  1000 2000 左边是金额右边是文案
     * 	showType	int
     * 	1 不可领 2：红点 3：自动到账 4展示下一级
     * 	finishNum	int
     * 	完成数
     * 	isFinish	int
     * 	1：成功，0：没完成
     * 	withdrawNum	int
     * 	withdrawPeopleNum	int
     * 	description	string
     * 	parentId	int
     * 	windowParentId	int
     * 	ruleType=3  1:天天领各种钱 2:开启惊喜宝箱
     * 	ruleType=3  3:开启分享宝箱 4:开启多次宝箱
     * 	fillMsg	string
     * 	没有经过验证：描述
     * 	noFillMsg	string
     * 	经过了验证的描述（上）
     * 	noFillMsgDown	string
     * 	经过了验证的描述 （下）
     * 	minMoney	double
     */


    public int id;
    public String withdrawTitle;
    /**
     * Because absent ints stay 0, a missing money key reads the same as the 0 code listed above
     * for a physical item.
     */
    public int money;
    public int isCash;
    public int conditionType;
    public int parentId;
    public int parentIndex;
    public int ruleIndex;
    public int ruleNum;
    public int ruleType;
    /**
     * A missing showType leaves 0, which is outside the listed codes 1 to 4.
     */
    public int showType;
    public int finishNum;
    /**
     * A missing isFinish reads as 0, the not-finished value.
     */
    public int isFinish;
    public int withdrawNum;
    public int withdrawPeopleNum;
    public String description;
    public int windowParentId;

    public String noFillMsgDown; //右下
    public String fillMsg; //左上
    public String noFillMsg; //左下

    /**
     * Kept as a double, unlike the int money field.
     */
    public double minMoney;



    public static WithdrawItemBean getBean(JsonObject jsonObject) {
        return new Gson().fromJson(jsonObject, WithdrawItemBean.class);
    }

}
