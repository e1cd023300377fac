/*
 * Holds the presenter's view through a weak reference, so a presenter whose request answers on a
 * worker thread after the screen has gone neither keeps it alive nor reaches it: detachView
 * clears the reference and isViewAttach then reports false.
 */
package com.telvevo.cfbsz.business.base;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

public class BaseXPresenter<V extends IBaseXView> implements IBaseXPresenter {

    private final WeakReference<V> mViewRef;

    public BaseXPresenter(@NonNull V view) {
        mViewRef = new WeakReference<>(view);
    }

    public V getView() {
        return mViewRef.get();
    }

    @Override
    public boolean isViewAttach() {
        return mViewRef.get() != null;
    }

    @Override
    public void detachView() {
        mViewRef.clear();
    }
}
