/*
 * Base RxJava subscriber that sorts each BaseResponse into success or a typed error for
 * subclasses. onNext calls onNextResp only when resultCode is 0 and data is non-null. Code -4 goes
 * to onErrorNextResp, which by default reports ERROR_TIME, and any other code reports resultInfo
 * as showable. onError reports a showable message when offline, and otherwise passes the
 * exception's message as not showable.
 */
package com.telvevo.cfbsz.api;

import com.telvevo.cfbsz.model.BaseResponse;
import com.telvevo.cfbsz.network.NetUtil;
import com.telvevo.cfbsz.util.AppUtil;

import rx.Subscriber;

public abstract class RxSubscriber<T extends BaseResponse> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T response) {
        if (response.resultCode == 0) {
            if (response.data != null) {
                onNextResp(response);
            } else {
                onErrorResp("请求成功，数据为null", NetErrorType.ERROR_TYPE_DATA_NULL);
            }
        } else if (response.resultCode == NetErrorType.ERROR_TIME) {
            onErrorNextResp(response);
        } else {
            onErrorResp(response.resultInfo, NetErrorType.ERROR_TYPE_SHOW);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (!NetUtil.isNetworkAvailable(AppUtil.mContext)) {
            onErrorResp("网络错误", NetErrorType.ERROR_TYPE_SHOW);
        } else {
            // A Throwable that is not an Exception, such as an Error, falls through to the generic
            // showable message.
            if (e instanceof Exception) {
                onErrorResp(e.getMessage(), NetErrorType.ERROR_TYPE_CANT_SHOW);
            } else {
                onErrorResp("未知错误", NetErrorType.ERROR_TYPE_SHOW);
            }
        }
    }

    protected abstract void onNextResp(T response);

    protected abstract void onErrorResp(String message, int type);

    protected void onErrorNextResp(T response) {
        onErrorResp("时间没达到", NetErrorType.ERROR_TIME);
    }


}
