/*
 * Runs screen setup in a fixed order in onCreate: the layout is set and bound by ButterKnife, then
 * initView, initListener and initData are called. Nothing here creates mPresenter. onDestroy
 * unsubscribes and detaches it only when a subclass has assigned it, then unbinds the views.
 */
package com.welribex.app.afieldserviceoa.activity.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;

import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.fragment.base.BasePresenter;

import butterknife.ButterKnife;

/**
 * Activity with a presenter that the subclass sets in initView. Fixed order: set the layout and
 * bind views, then initView, initListener and initData; the presenter is released in onDestroy.
 */
public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseActivity {

    /**
     * This is null until a subclass assigns it, and a null value is skipped in onDestroy.
     */
    protected T mPresenter;

    @LayoutRes
    public abstract int getContentView();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
            mPresenter.detachActivity();
        }
        ButterKnife.unbind(this);
    }
}
