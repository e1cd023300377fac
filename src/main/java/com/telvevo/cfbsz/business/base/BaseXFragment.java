/*
 * Fragment side of the presenter binding: onCreate takes the presenter from onBindPresenter
 * (subclasses may return null), so it exists before the view is built and initData runs;
 * onDestroy detaches it. getSelfActivity gives the hosting activity.
 */
package com.telvevo.cfbsz.business.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public abstract class BaseXFragment<P extends IBaseXPresenter> extends Fragment implements IBaseXView {

    private P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = onBindPresenter();
    }

    /**
     * 创建并绑定presenter
     */
    public abstract P onBindPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Activity> T getSelfActivity() {
        return (T) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
