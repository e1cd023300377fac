/*
 * Answer of the WeChat step fetch (requestId 53): today's WeChat steps.
 */
package com.telvevo.cfbsz.model;

public class WxStep {

    private int step;

    public int getStep() {
        return step;
    }
}
