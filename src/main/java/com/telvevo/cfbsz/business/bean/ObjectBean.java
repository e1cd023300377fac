/*
 * Same envelope with untyped data: Gson reads [1,"a",{}] as Double 1.0, String "a" and a map.
 */
package com.telvevo.cfbsz.business.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

public class ObjectBean {

    public String code;
    public String msg;
    public String url;
    public ArrayList<Object> data;

    public static ObjectBean getBean(String json) {
        return new Gson().fromJson(json, ObjectBean.class);
    }

}
