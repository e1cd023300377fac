/*
 * Pairs an integer event code with an optional untyped payload set later.
 */
package com.telvevo.cfbsz.utils.event;

public class BaseEvent {
    public int code;
    public Object data;

    public BaseEvent(int code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
