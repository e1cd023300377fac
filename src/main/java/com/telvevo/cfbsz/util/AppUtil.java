/*
 * App-wide state (the logged-in user and the values of the getInfo answer) and the builders of the
 * Ask bodies every ApiManager request sends. Each builder fills deviceProperties and
 * userDeviceInfo from this device, puts its String argument (a WeChat auth code, or "") into
 * deviceProperties.key, and adds the sections its name lists, each carrying the user id.
 */
package com.telvevo.cfbsz.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.telvevo.cfbsz.model.LoginUser;
import com.telvevo.cfbsz.model.Request.Ask;
import com.telvevo.cfbsz.utils.MobileInfoUtils;

public class AppUtil {

    /**
     * The WeChat app id, the same one WXEntryActivity registers.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private static final String CHANNEL_ID = "99990005";
    private static final String VERSION = "1.0.7";

    /**
     * The Application, set in MyApplication.onCreate.
     */
    public static Context mContext;

    public static LoginUser user;

    /**
     * Values of the getInfo answer (MainActivity): the customer-service WeChat id, the mini program
     * id and path, its logo, "0" when withdrawing is open, the video cooldown in seconds, and the
     * switches that hide the invite, mini program and video entries when 1.
     */
    public static String wx;
    public static String xcxId;
    public static String xcxPath;
    public static String tzLogo;
    public static String isExtract;
    public static int endTime;
    public static int isForward;
    public static int isOpen;
    public static int isgundong;
    public static String qrCode;

    /**
     * True when the last saved user is the first one this device has stored.
     */
    private static boolean newUser;

    public static long getUserId() {
        if (user != null) {
            return user.getUserId();
        }
        return SpUtil.getLong("sp_key_long_userid", 0);
    }

    /**
     * Keeps the user for the app and its id for the next launch, which SplashActivity reads to
     * choose between refreshing this user and registering a new one.
     */
    public static void saveLoginUser(LoginUser loginUser) {
        newUser = SpUtil.getLong("sp_key_long_userid", 0) <= 0;
        user = loginUser;
        SpUtil.setLong("sp_key_long_userid", loginUser.getUserId());
    }

    public static boolean isNewUser() {
        return newUser;
    }

    public static void setParentUserId(long parentUserId) {
        if (user != null) {
            user.setParentUserId(parentUserId);
        }
        SpUtil.setLong("sp_key_long_puserid", parentUserId);
    }

    /**
     * WeChat steps synced today (WXEntryActivity stores them with their time); older ones count 0.
     */
    public static int getStepWx() {
        if (TimeUtil.isToday(SpUtil.getLong("sp_key_long_wx_step_time", 0))) {
            return SpUtil.getInt("sp_key_int_wx_step", 0);
        }
        return 0;
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 客服微信
     */
    public static String getKFWX() {
        if (!TextUtils.isEmpty(wx)) {
            return wx;
        }
        return SpUtil.getString("sp_key_string_wx", "");
    }

    public static Ask getAskDevice(String code) {
        Ask ask = new Ask();
        ask.deviceProperties = new Ask.DeviceProperties();
        ask.deviceProperties.appId = WX_APP_ID;
        ask.deviceProperties.channelId = CHANNEL_ID;
        ask.deviceProperties.version = VERSION;
        ask.deviceProperties.key = code;
        ask.userDeviceInfo = new Ask.UserDeviceInfo();
        ask.userDeviceInfo.os = "0";
        ask.userDeviceInfo.imei = MobileInfoUtils.getIMEI(mContext);
        ask.userDeviceInfo.androidid = MobileInfoUtils.getAndroidId(mContext);
        ask.userDeviceInfo.ip = MobileInfoUtils.getLocalIpAddress(mContext);
        ask.userDeviceInfo.ua = Build.MODEL;
        return ask;
    }

    public static Ask getAskDeviceAndUser(String code) {
        Ask ask = getAskDevice(code);
        ask.user = new Ask.User();
        ask.user.userId = getUserId();
        return ask;
    }

    public static Ask getAskDeviceAndUser(String code, int step) {
        Ask ask = getAskDeviceAndUser(code);
        ask.user.step = step;
        return ask;
    }

    public static Ask getAskDeviceAndUserByParentId(String code, long parentUserId) {
        Ask ask = getAskDeviceAndUser(code);
        ask.user.parentUserId = parentUserId;
        return ask;
    }

    public static Ask getAskDeviceAndGainUser(String code, int gainType) {
        Ask ask = getAskDevice(code);
        ask.gainUser = new Ask.GainUser();
        ask.gainUser.gainType = gainType;
        ask.gainUser.userId = getUserId();
        return ask;
    }

    public static Ask getAskDeviceAndGainUserAndStepAward(String code, int gainType, int stepAwardId) {
        Ask ask = getAskDeviceAndGainUser(code, gainType);
        ask.stepAward = new Ask.StepAward();
        ask.stepAward.id = stepAwardId;
        return ask;
    }

    public static Ask getAskDeviceAndStatAdvertising(String code, int advertisingId) {
        Ask ask = getAskDevice(code);
        ask.statAdvertising = new Ask.StatAdvertising();
        ask.statAdvertising.advertisingId = advertisingId;
        ask.statAdvertising.userId = getUserId();
        return ask;
    }

    public static Ask getAskDeviceAndAnswerUser(String code) {
        Ask ask = getAskDevice(code);
        ask.answerUser = new Ask.AnswerUser();
        ask.answerUser.userId = getUserId();
        return ask;
    }

    /**
     * The chosen option ("A", "B" or "C") for the question, with the round id from getQuestions.
     */
    public static Ask getAskDeviceAndAnswerUser(String code, String correctOption, int questionId, String ruId) {
        Ask ask = getAskDeviceAndAnswerUser(code);
        ask.answerUser.correctOption = correctOption;
        ask.answerUser.questionId = questionId;
        ask.answerUser.id = ruId;
        return ask;
    }

    public static Ask getAskDeviceAndComplaintAndUser(String code, String content) {
        Ask ask = getAskDeviceAndUser(code);
        ask.complaint = new Ask.Complaint();
        ask.complaint.content = content;
        return ask;
    }
}
