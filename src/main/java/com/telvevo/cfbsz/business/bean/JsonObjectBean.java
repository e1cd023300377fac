/*
 * Same envelope with data as an array of objects, each kept as an untyped Gson JsonObject for
 * later mapping.
 */
package com.telvevo.cfbsz.business.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class JsonObjectBean {

    public String code;
    public String msg;
    public String url;
    public ArrayList<JsonObject> data;

    public static JsonObjectBean getBean(String json) {
        return new Gson().fromJson(json, JsonObjectBean.class);
    }

}
