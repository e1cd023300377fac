/*
 * Integer codes passed as the type argument of RxSubscriber.onErrorResp.
 */
package com.telvevo.cfbsz.api;

public class NetErrorType {
    public static final int ERROR_TYPE_SHOW = 1;
    public static final int ERROR_TYPE_CANT_SHOW = 2;
    public static final int ERROR_TYPE_DATA_NULL = 3;
    public static final int ERROR_LOGIN_REPEAT = 4;
    public static final int ERROR_TIME = -4;
}
