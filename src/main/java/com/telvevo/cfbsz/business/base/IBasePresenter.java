package com.telvevo.cfbsz.business.base;

/**
 * basePresenter接口
 */

public interface IBasePresenter extends IBaseXPresenter {
    /**
     * 取消单个请求
     */
    void cancel(Object tag);

    /**
     * 取消所有请求
     */
    void cancelAll();
}
