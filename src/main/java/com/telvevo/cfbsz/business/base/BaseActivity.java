/*
 * Runs a fixed setup sequence in onCreate (layout, views, listeners, intent handling, then data)
 * and leaves each step to the subclass. It holds the loading popup that showLoading and
 * hideLoading share, and an RxJava CompositeSubscription that addSubscribe fills and unSubscribe
 * cancels, as onDestroy does.
 */
package com.telvevo.cfbsz.business.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.telvevo.cfbsz.pop.LoadingPop;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity<P extends IBasePresenter> extends BaseXActivity<P> implements IBaseView, View.OnClickListener {

    public CompositeSubscription compositeSubscription;
    private LoadingPop loadingPop;

    @Override
    protected void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        // The layout must be set before initView so subclasses can look up their views;
        // handleIntent runs after listeners exist and before initData, so data loading can depend
        // on the intent's extras.
        setContentView(setContentViewId(state));
        initView();
        initListener();
        if (getIntent() != null) {
            handleIntent(getIntent());
        }

        initData();
    }

    protected void handleIntent(Intent intent) {
    }

    /**
     * 设置页面layout
     */
    protected abstract int setContentViewId(Bundle state);

    /**
     * 页面控件初始化
     */
    protected abstract void initView();

    /**
     * 控件点击及其他监听
     */
    protected abstract void initListener();

    /**
     * 初始化界面数据
     */
    protected abstract void initData();


    @Override
    public void showLoading(){
        // Each call closes the popup already open before it builds a fresh LoadingPop, so
        // hideLoading always reaches the one on screen.
        hideLoading();
        loadingPop = new LoadingPop(getSelfActivity());
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void hideLoading(){
        if(loadingPop != null){
            loadingPop.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        unSubscribe();
        super.onDestroy();
    }

    public void addSubscribe(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        if (subscription != null) {
            compositeSubscription.add(subscription);
        }
    }

    public void unSubscribe() {
        if (null != compositeSubscription) {
            compositeSubscription.unsubscribe();
        }
    }

}
