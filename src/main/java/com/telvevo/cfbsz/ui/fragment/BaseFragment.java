/*
 * Base of the home tab fragment. onCreateView inflates getLayoutResId(), then runs findViews,
 * setViews, initData and initListener once for that view, in this order: initData prepares the
 * state initListener reads. Requests registered with addSubscribe are cancelled in onDestroy.
 */
package com.telvevo.cfbsz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {

    private View mRootView;
    private CompositeSubscription mCompositeSubscription;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        findViews();
        setViews();
        initData();
        initListener();
        return mRootView;
    }

    /**
     * 页面layout
     */
    public abstract int getLayoutResId();

    /**
     * 查找控件
     */
    public abstract void findViews();

    /**
     * 设置控件初始内容
     */
    public abstract void setViews();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 设置监听
     */
    public abstract void initListener();

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) mRootView.findViewById(id);
    }

    public void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void onDestroy() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
