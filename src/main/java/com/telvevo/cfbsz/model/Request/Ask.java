/*
 * Groups several request payload shapes as public nested static classes, with one holder field per
 * shape. Nothing here has methods or validation, so callers fill only the fields they need and
 * leave the rest null. Numeric fields use boxed Integer and Long, so an absent value stays null
 * rather than 0, and any code that unboxes them must check for null first.
 */
package com.telvevo.cfbsz.model.Request;

public class Ask {


    public static class AnswerUser {

        public String id;
        public String correctOption;
        public Integer questionId;
        public Long userId;
    }


    public static class StepAward {
        public  Integer id;
    }


    public static class GainUser {
        public Integer gainType;
        public Long userId;
    }


    public static class User {

        public Long parentUserId;
        public Integer step;
        public Long userId;
    }



    public static class DeviceProperties {

        public String appId;
        public String channelId;
        public String deviceParams;
        public String key;
        public String version;
    }

    public static class StatAdvertising {

        public Integer advertisingId;
        public Long userId;
    }

    public static class UserDeviceInfo {
        public String androidid;
        public String os;
        public String ua;
        public String imei;
        public String ip;
    }
    public static class Complaint {
        public String complaintType;
        public String content;
    }


    /**
     * Each holder stays null until a caller assigns it, so readers must check it before reaching
     * into its fields.
     */
    public AnswerUser answerUser;
    public StepAward stepAward;
    public GainUser gainUser;
    public User user;
    public DeviceProperties deviceProperties;
    public StatAdvertising statAdvertising;
    public UserDeviceInfo userDeviceInfo;
    public Complaint complaint;


}
