/*
 * Same envelope with data as integers; a non-integral element such as 1.5 makes getBean throw
 * JsonSyntaxException.
 */
package com.telvevo.cfbsz.business.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

public class JsonIntBean {

    public String code;
    public String msg;
    public String url;
    public ArrayList<Integer> data;

    public static JsonIntBean getBean(String json) {
        return new Gson().fromJson(json, JsonIntBean.class);
    }

}
