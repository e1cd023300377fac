/*
 * Receives the outcome of a BaseModel request, keyed by the RequestCode passed in; BaseModel calls
 * it from OkHttp's worker thread.
 */
package com.telvevo.cfbsz.business.base;

import com.telvevo.cfbsz.constants.RequestCode;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public interface CustomCallback {

    void onSuccess(RequestCode requestCode, Call call, Response response, String json);
    void onFailure(RequestCode requestCode, Call call, IOException e);

}
