/*
 * Same envelope with data as an array of strings; JSON numbers in the array are read as their
 * text.
 */
package com.telvevo.cfbsz.business.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

public class JsonStringBean {

    public String code;
    public String msg;
    public String url;
    public ArrayList<String> data;

    public static JsonStringBean getBean(String json) {
        return new Gson().fromJson(json, JsonStringBean.class);
    }

}
