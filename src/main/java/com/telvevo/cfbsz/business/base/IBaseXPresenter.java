package com.telvevo.cfbsz.business.base;

/**
 * 弱绑定扩展presenter
 */

public interface IBaseXPresenter {

    /**
     * View是否绑定
     */
    boolean isViewAttach();

    /**
     * 解除绑定View
     */
    void detachView();
}
