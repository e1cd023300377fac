/*
 * Collects string keys, int codes and field-name strings as static members of one class. Several
 * int codes share a value, so code that dispatches on the value alone cannot tell those pairs
 * apart.
 */
package com.telvevo.cfbsz.constants;

public class Constants {
    public static final String SP_KEY_STRING_WX = "sp_key_string_wx";

    public static final String SP_KEY_STRING_LOGINBY = "sp_key_string_loginby";

    public static final String SP_KEY_LONG_USERID = "sp_key_long_userid";
    public static final String SP_KEY_LONG_PUSERID = "sp_key_long_puserid";

    public static final int REQUEST_CODE_RIGHT_WRITE_STORAGE = 2;

    public static final String LOG_TAG = "szwx_ice";

    public static final String SP_KEY_INT_WX_STEP = "sp_key_int_wx_step";
    /**
     * This field is not final, unlike its neighbours, so it is read at run time rather than
     * inlined, and any code can reassign it.
     */
    public static int TIME_INTERVAL_REFRESH_1000 = 1000;
    public static final String SP_KEY_LONG_WX_STEP_TIME = "sp_key_long_wx_step_time";
    //领取运动奖励
    public static final String SP_KEY_LONG_GET_SPORT_REWARD = "sp_key_string_GET_SPORT_REWARD";
    // 零
    public static final int param0 = 0;
    //微信登录获取key
    public static final int REGIST_LOGIN_WX = 0X30;
    //每日步数达标
    public static final int GET_FLOAT_STEP = 0X01;
    //幸运红包
    public static final int GET_STEP_LIST_RED_GOLD = 0X02;
    //转一转
    public static final int WHAT_REDGOLD_LEFT = 0X03;
    //视频箱子
    public static final int GET_FLOAT_RED_GOLD = 0X04;
    /**
     * This shares 0x02 with GET_STEP_LIST_RED_GOLD, so the two cannot both be case labels in one
     * switch.
     */
    public static final int WHAT_STEP_LEFT = 0X02;
    /**
     * This equals GET_FLOAT_RED_GOLD, both being 0x04.
     */
    public static final int WHAT_VIDEO_STEP_LEFT = 0X04;
    /**
     * This equals GET_USERINFO, both being 0x05, so a handler cannot distinguish the two by value.
     */
    public static final int WHAT_VIDEO_RED_LEFT = 0X05;
    //个人中心
    public static final int GET_USERINFO = 0X05;

    //游客
    public static final int REGIST_LOGIN = 0X06;

    /**
     * The decimal number in each GET_ name matches its hex value: 0x0A is 10 and 0x0b is 11.
     */
    public final static int GET_10_GET_FRIENDS = 0X0A;
    public final static int GET_11_INFO = 0x0b;

    //发送步数
    public final static int GET_13_SEND_STEP = 0x0d;
    /**
     * 0x19 is 25, matching the name, and no other code here uses it.
     */
    public final static int GET_25_VIDEO_REWARD = 0x19;
    /**
     * 0X35 is 53, and 0X31 below is 49, both matching their names.
     */
    public final static int GET_53_GET_STEP_WX = 0X35;//获取微信步数

    //绑定微信
    public final static int GET_49__BAND_WX = 0X31;

    //问题提交
    public final static int GET_15_SUGGESTION = 0X0F;
    public final static int GET_RED_LIST = 0X0E;

    //####balloon##气球
    public final static int GET_34_BALLOON = 0X22;

    //####balloon##气球
    public final static int GET_33_BALLOON = 0X21;

    //####balloon##气球
    public final static int GET_32__BIT_BALLOON = 0X20;

    //####balloon##气球
    public final static int GET_35_BALLOON = 0X23;

    //####balloon##获取问题
    public final static int GET_37_QUESTIONS = 0X25;
    /**
     * 0X26 is 38, and the balloon and question codes form runs: 0X20 to 0X23 is 32 to 35, and 0X25
     * to 0X26 is 37 to 38.
     */
    public final static int GET_38_QUESTIONS = 0X26;

    /**
     * 0X33 is 51 and 0X32 is 50, again matching the names.
     */
    public final static int GET_51_QUESTION_VIDEO_NEXT = 0X33;
    public final static int GET_50_SEND_PARENTID = 0X32;

    public final static int GET_VIDEO_RED_GOLD_54 = 0X36;


    /**
     * These spellings matter wherever they are matched against keys; clientid is all lower case
     * while the others use camelCase.
     */
    public final static String USERID = "userId";
    public final static String VERSION = "version";
    public final static String KEY = "key";
    public final static String PARENTUSERID = "parentUserId";
    public final static String CLIENTID = "clientid";
    public final static String DEVICEPROPERTIES = "deviceProperties";
    public final static String CHANNELID = "channelId";
    public final static String APPID = "appId";



    //SP
    public static final String LOGIN_WX = "login_wx";
    public static final String LOGIN_PER = "login_per";
    public static final String CURRENT_ACTIVITY = "current_activity";
    public static final String FIRST_BALLOON = "first_balloon";


    //下载更新包名
    public final static String DOWNLOAD_PER = "cfbsz_";

    /**
     * 0X12 and 0X13 are 18 and 19, values that no other message code here uses.
     */
    public final static int GET_SPORT_RANK = 0X12;//运动界面运动排行榜
    public final static int GET_SPORT_REWARD = 0X13;//运动界面领取运动奖励

}
