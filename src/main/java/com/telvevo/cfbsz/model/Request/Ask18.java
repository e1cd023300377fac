/*
 * Collects request payload shapes as public nested static classes, with one holder field each and
 * no methods or validation. Because the numeric fields are primitive, any one left unset is 0, and
 * a 0 cannot be told apart from a deliberate zero.
 */
package com.telvevo.cfbsz.model.Request;

public class Ask18 {


    public static class AnswerUser {

        public String id;
        public String correctOption;
        public int questionId;
        public long userId;
    }


    public static class StepAward {
        public int id;
    }


    public static class GainUser {
        public int gainType;
        public long userId;
    }


    public static class User {

        public long parentUserId;
        public int step;
        public long userId;
    }



    public static class DeviceProperties {

        public String appId;
        public String channelId;
        public String deviceParams;
        public String key;
        public String version;
    }

    public static class StatAdvertising {

        public int advertisingId;
        public long userId;
    }
    public static class Complaint {
        public String complaintType;
        public String content;
    }


    /**
     * Holder references default to null until a caller assigns them.
     */
    public AnswerUser answerUser;
    public StepAward stepAward;
    public GainUser gainUser;
    public User user;
    public DeviceProperties deviceProperties;
    public StatAdvertising statAdvertising;
    public Complaint complaint;


}
