/*
 * Defines integer event codes as interface fields, which are implicitly public static final
 * compile-time constants. Each value is written as a number minus one, so the first code is 10000.
 */
package com.telvevo.cfbsz.utils.event;

public interface EventCode {

    /**
     * 登录
     */
    int EVENT_SIGN_IN_UPDATE = 10001 - 1;
    /**
     * 微信登录
     */
    int EVENT_WECHAT_LOGIN = 10002 - 1;
    /**
     * 取消微信登陆
     */
    int EVENT_WECHAT_CANCEL = 10003 - 1;
    int EVENT_ACHIEVE_WATER_DROP = 10004 - 1;
    int EVENT_UPDATE_ASSETS = 10005 - 1;
    int EVENT_SEARCH = 10006 - 1;
    int EVENT_FRAGMENT_MALL = 10007 - 1;
    int EVENT_FRAGMENT_TREE = 10008 - 1;
    int EVENT_FRAGMENT_MINE = 10009 - 1;
    int EVENT_ACHIEVE_WATER_DROP_FOR_MINE = 10010 - 1;
    int EVENT_UPDATE_ASSETS_FOR_MINE = 10011 - 1;
    int EVENT_UPDATE_USER_INFO = 10012 - 1;
    int EVENT_UPDATE_USER_INFO_FOR_MINE = 10013 - 1;
    int EVENT_POP_TRENDS = 10014 - 1;
    int EVENT_POP_WITHDRAW_SECOND_LIST = 10015 - 1;
    int EVENT_POP_WITHDRAW_SUBMIT = 10016 - 1;
    int EVENT_UPDATE_USER_INFO_FOR_SECOND = 10017 - 1;
    int EVENT_UPDATE_USER_INFO_FOR_FIRST = 10018 - 1;
    int EVENT_FRAGMENT_FIRST = 10019 - 1;

    /**
     * 视频奖励
     */
    int EVENT_VIDEO_REWARD = 10020 - 1;

    /**
     * 原开屏logo
     */
    int EVENT_TZ_LOGO = 10021 - 1;

    /**
     * 是否有未完成提现订单
     */
    int EVENT_IS_WITHDRAW = 10022 - 1;

    /**
     * 广告配置请求完成
     */
    int EVENT_AD_CONFIG_READY = 10023 - 1;
    /**
     * 广告配置请求
     */
    int EVENT_AD_CONFIG_REQUEST = 10025 - 1;

    /**
     * The written numbers are not in source order: EVENT_AD_CONFIG_READY is 10022, this one 10023
     * and EVENT_AD_CONFIG_REQUEST 10024, so every code from 10000 to 10025 stays distinct.
     */
    int EVENT_MAIN_RESUME = 10024 - 1;

    int EVENT_UPDATE_BMI = 10026 - 1;
}
