/*
 * Builds every server endpoint as a constant string by joining SERVER_PATH with a path. There are
 * two path styles: paths that start with a slash, and sdkData.shtml queries that differ only in
 * their requestId number. Each value is a compile-time constant expression, so the compiler
 * inlines it into any class that reads it. A change to SERVER_PATH therefore reaches those classes
 * only after they are recompiled.
 */
package com.telvevo.cfbsz.constants;

public interface Apis
{

    String SERVER_PATH = "https://server.example/interface/";


    String LOGIN_VISITOR = SERVER_PATH + "/app/token/noAuth";
    String LOGIN_WECHAT = SERVER_PATH + "/app/token/wxAuth";
    String LOGIN_INIT = SERVER_PATH + "/app/token/init";
    /**
     * WECHAT_APP_ID and v=1.0.3_USER_OPEN_ID are literal text inside these strings, and nothing in
     * this interface replaces them with real values.
     */
    String LOGIN_SIGN_IN = SERVER_PATH + "/app/api/services/online/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";
    String BIND_WECHAT = SERVER_PATH + "/app/api/user/addBind/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";

    String UPLOAD_IMAGE = SERVER_PATH + "/api/file/upload/WECHAT_APP_ID";

    String UPLOAD_INFO = SERVER_PATH + "/callback";

    String ADVICE_SUBMIT = SERVER_PATH + "/app/api/text/suggest/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";
    String NEW_USER_REWARD = SERVER_PATH + "/app/api/task/newUser/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";
    String SHARE_H5 = SERVER_PATH + "/app/api/share/appDownload/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";
    /**
     * The sdkData.shtml entries share one path, so only requestId tells them apart. Every
     * requestId in this interface is distinct, and reusing one would point two constants at the
     * same URL.
     */
    String USER_INFO = SERVER_PATH + "sdkData.shtml?requestId=5";
    String SEARCH_ACCOUNT_ASSETS = SERVER_PATH + "/app/api/user/account/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";
    String SIGN_IN_SUBMIT = SERVER_PATH + "sdkData.shtml?requestId=56";
    String SIGN_IN_INFO = SERVER_PATH + "sdkData.shtml?requestId=55";
    String WITHDRAW_APPLY = SERVER_PATH + "/app/api/user/withdrawOfApp/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";
    String SEARCH_COUNT_DOWN_INFO = SERVER_PATH + "/app/api/config/queryOfApp/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";
    String SEARCH_WATER_DROP_COUNT = SERVER_PATH + "/app/api/task/getBonusesNum/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";
    String TRENDS_LIST = SERVER_PATH + "/app/api/io56/getBonusesFromFriendList/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";
    String FRIENDS_LIST = SERVER_PATH + "/app/api/friend/list/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";
    String WATERING = SERVER_PATH + "/app/api/task/consume/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";
    String WITHDRAW_HISTORY = SERVER_PATH + "/app/api/text/swiperData/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";
    String CHECK_WATER_DROP = SERVER_PATH + "/app/api/io56/getBonusesFromFriendCheck/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";
    String ACHIEVE_FRIENDS_WATER_DROP = SERVER_PATH + "/app/api/io56/getBonusesFromFriend/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";
    String MINUTE_TASK = SERVER_PATH + "/app/api/task/minute//WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";
    String SPECIAL_REWARD = SERVER_PATH + "/app/api/task/newUserOfApp/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";
    String VIDEO_REWARD = SERVER_PATH + "/app/api/task/unlimited/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";
    String BUY_REWARD = SERVER_PATH + "/app/api/buy/bonuses/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";
    String WITHDRAW_INFO = SERVER_PATH + "/app/api/user/accountPop/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";

    String WORKING_INIT = SERVER_PATH + "sdkData.shtml?requestId=64";
    String WORKING_WORK = SERVER_PATH + "sdkData.shtml?requestId=65";
    String WORKING_REWARD = SERVER_PATH + "sdkData.shtml?requestId=66";
    /**
     * This is one of the few slash-style paths without the WECHAT_APP_ID and USER_OPEN_ID
     * segments, along with the login token paths, UPLOAD_INFO and UPLOAD_IMAGE.
     */
    String VISIBLE_CONFIG = SERVER_PATH + "/app/switch/config";
    String SPLASH_CONFIG = SERVER_PATH + "sdkData.shtml?requestId=59";
    String MINI_PROGRAM_REWARD = SERVER_PATH + "sdkData.shtml?requestId=12";
    String WITHDRAW_LIST = SERVER_PATH + "sdkData.shtml?requestId=61";
    String WITHDRAW_SUBMIT = SERVER_PATH + "sdkData.shtml?requestId=67";
    String DOUBLE_REWARD = SERVER_PATH + "/app/api/task/videoDouble/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";

    String MONEY_DOUBLE = SERVER_PATH + "sdkData.shtml?requestId=68";// 金额翻倍
    String STEP_DOUBLE = SERVER_PATH + "sdkData.shtml?requestId=69";// 步数翻倍


    /**
     * APP_CONFIG and AD_CONFIG follow the same sdkData.shtml pattern, with requestId 63 and 10,
     * and neither number is used by any other constant here.
     */
    String APP_CONFIG = SERVER_PATH + "sdkData.shtml?requestId=63";
    String AD_CONFIG = SERVER_PATH + "sdkData.shtml?requestId=10";

    String INVITE_INFO = SERVER_PATH + "/app/api/ioInvite/info/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";

    String BIND_INVITE = SERVER_PATH + "/app/api/user/mbhr/WECHAT_APP_ID/v=1.0.3_USER_OPEN_ID";
}
