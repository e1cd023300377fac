/*
 * Activity side of the presenter binding: onCreate takes the presenter from onBindPresenter
 * (subclasses may return null), onDestroy detaches it from this view, and getSelfActivity gives
 * the presenter and the subclasses this activity.
 */
package com.telvevo.cfbsz.business.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseXActivity<P extends IBaseXPresenter> extends AppCompatActivity implements IBaseXView {

    private P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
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
        return (T) this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
