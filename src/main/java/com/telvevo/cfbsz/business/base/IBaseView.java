package com.telvevo.cfbsz.business.base;

/**
 * baseView接口
 */

public interface IBaseView extends IBaseXView {

    /**
     * 弹出toast消息
     *
     * @param msg 消息内容
     */
    void showMessage(String msg);

    /**
     * 显示dialog
     */
    void showLoading();

    /**
     * 隐藏dialog
     */
    void hideLoading();
}
