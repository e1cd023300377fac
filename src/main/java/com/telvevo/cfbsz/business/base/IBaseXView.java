package com.telvevo.cfbsz.business.base;

import android.app.Activity;

/**
 * 扩展接口
 */

public interface IBaseXView {

    /**
     * 获取当前Activity
     *
     * @param <T> activity
     */
    <T extends Activity> T getSelfActivity();
}
