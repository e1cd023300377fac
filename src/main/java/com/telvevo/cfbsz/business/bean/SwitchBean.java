/*
 * Set of int switches mapped by Gson from a JsonObject, each field read from the key with its
 * exact name such as id_20.
 */
package com.telvevo.cfbsz.business.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class SwitchBean {

    /**
     * id_20	int
     * 新增好友红包
     * id_22	int
     * 新增感恩红包
     * id_24	int
     * 兑换奖励宝箱
     * id_26	int
     * 有奖任务积分宝箱
     * id_28	int
     * 步数排行榜双倍红包
     * id_30	int
     * 步数排行榜开启宝箱
     * id_32	int
     * 开启惊喜宝箱
     * id_34	int
     * 翻倍红包奖励宝箱
     * id_35	int
     * 新增直系好友
     */
    public int id_20;
    public int id_22;
    public int id_24;
    public int id_26;
    public int id_28;
    public int id_30;
    public int id_32;
    public int id_34;
    public int id_35;


    /**
     * A key missing from the object leaves its field at 0; a null JsonObject returns null.
     */
    public static SwitchBean getBean(JsonObject jsonObject) {
        return new Gson().fromJson(jsonObject, SwitchBean.class);
    }
}
