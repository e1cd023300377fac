/*
 * Fragment counterpart of the base screen: onCreateView inflates the subclass layout and keeps the
 * root view, and onActivityCreated hands that view to initWidget before initListener and initData
 * run. Clicks on any view registered with this fragment are forwarded to widgetClick.
 */
package com.telvevo.cfbsz.business.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvevo.cfbsz.pop.LoadingPop;

public abstract class BaseFragment<P extends IBasePresenter> extends BaseXFragment<P> implements IBaseView, View.OnClickListener {

    private View view;
    private LoadingPop loadingPop;

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    //点击事件，继承时需要加v.setOnClickListener(this);
    protected abstract void widgetClick(View v);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself; the root is kept so onActivityCreated can pass it to initWidget.
        view = inflater.inflate(setLayout(), container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWidget(view);
        initListener();
        initData();
    }

    @Override
    public void showLoading(){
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

    /**
     * 设置页面layout
     *
     * @return resource ID
     */
    protected abstract int setLayout();

    /**
     * 控件初始化
     */
    protected abstract void initWidget(View view);

    /**
     * 点击监听
     */
    protected abstract void initListener();

    /**
     * 初始化界面数据
     */
    protected abstract void initData();

}
