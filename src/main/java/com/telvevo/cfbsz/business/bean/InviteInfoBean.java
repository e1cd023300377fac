/*
 * Invitation data mapped by Gson from an already-parsed JsonObject, such as the data tree of
 * BaseJsonBean; being Serializable, it and its FriendBean list can be put into an Intent or
 * Bundle.
 */
package com.telvevo.cfbsz.business.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

public class InviteInfoBean implements Serializable {

    public String code;
    public String small1;
    public String small2;
    public String small3;
    public String big1;
    public String big2;
    public String h5;
    public String h5TxtTitle;
    public String h5TxtContent;

    public ArrayList<FriendBean> friendList;


    public static InviteInfoBean getBean(JsonObject jsonObject) {
        return new Gson().fromJson(jsonObject, InviteInfoBean.class);
    }
}
