/*
 * Envelope with code, msg and url whose data is a JSON array of arrays, each inner array kept as a
 * raw Gson JsonArray.
 */
package com.telvevo.cfbsz.business.bean;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.ArrayList;

public class JsonArrayBean {

    public String code;
    public String msg;
    public String url;
    public ArrayList<JsonArray> data;

    public static JsonArrayBean getBean(String json) {
        return new Gson().fromJson(json, JsonArrayBean.class);
    }

}
