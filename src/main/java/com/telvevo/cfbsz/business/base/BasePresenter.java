/*
 * Presenter base that binds a view through BaseXPresenter and receives BaseModel results as a
 * CustomCallback; subclasses implement onSuccess and onFailure.
 */
package com.telvevo.cfbsz.business.base;

import android.support.annotation.NonNull;

public abstract class BasePresenter<V extends IBaseView> extends BaseXPresenter<V> implements IBasePresenter, CustomCallback {


    public BasePresenter(@NonNull V view) {
        super(view);
    }

    @Override
    public void cancel(@NonNull Object tag) {
    }

    @Override
    public void cancelAll() {
    }
}
