/*
 * Answer of the app info call (requestId 11). The numeric settings are kept as text, as the caller
 * parses each with Integer.valueOf; Gson also takes a JSON number into a String field.
 */
package com.telvevo.cfbsz.model;

public class Info {

    private String wx;
    private String tz_appId;
    private String tz_url;
    public String tz_logo;
    public String is_extract;
    private String versionCode;
    private String endTime;
    private String isForward;
    private String isOpen;
    private String isgundong;
    private String downURL;
    private String qr_code;

    public String getWx() {
        return wx;
    }

    public String getTz_appId() {
        return tz_appId;
    }

    public String getTz_url() {
        return tz_url;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIsForward() {
        return isForward;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public String getIsgundong() {
        return isgundong;
    }

    public String getDownURL() {
        return downURL;
    }

    public String getQr_code() {
        return qr_code;
    }
}
