/*
 * Withdrawal summary of five double amounts mapped by Gson from a JsonObject; absent keys stay
 * 0.0, and integer values such as 12 read as 12.0.
 */
package com.telvevo.cfbsz.business.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class WithdrawInfoBean {

    /**
     * todayMoney	double
     * 今日收益
     * gameMoney	double
     * 红包提现
     * fxMoney	double
     * 分销佣金
     * allMoney	double
     * 累计提现
     * thisMonthMoney	double
     * 本月提现
     */

    public double todayMoney;
    public double gameMoney;
    public double fxMoney;
    public double allMoney;
    public double thisMonthMoney;

    public static WithdrawInfoBean getBean(JsonObject jsonObject) {
        return new Gson().fromJson(jsonObject, WithdrawInfoBean.class);
    }
}
