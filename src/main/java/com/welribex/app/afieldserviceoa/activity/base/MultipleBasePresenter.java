/*
 * Holds a view reference that subclasses read through mView or getView. isViewAttached tells
 * whether attachView has set one that detachView has not yet cleared.
 */
package com.welribex.app.afieldserviceoa.activity.base;

import com.welribex.app.afieldserviceoa.fragment.base.BaseView;

/**
 * One presenter of a MultiplePresenter: holds its view between attachView and detachView.
 */
public class MultipleBasePresenter<V extends BaseView> {

    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public V getView() {
        return mView;
    }
}
