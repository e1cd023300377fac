/*
 * Envelope of every Retrofit answer: resultCode 0 is success, -4 means the time is not reached yet,
 * anything else is an error described by resultInfo. data is the answer's payload.
 */
package com.telvevo.cfbsz.model;

public class BaseResponse<T> {

    public int resultCode;
    public String resultInfo;
    public T data;
}
