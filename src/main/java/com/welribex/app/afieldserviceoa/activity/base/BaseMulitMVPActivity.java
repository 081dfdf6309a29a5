/*
 * Builds a screen whose presenters share one MultiplePresenter. onCreate sets and binds the
 * layout, then calls createPresenter before init, so init can already use the group. initData runs
 * afterwards unless init has finished the activity. onDestroy detaches every presenter in the
 * group, so isViewAttached is false from then on, and then unbinds the views.
 */
package com.welribex.app.afieldserviceoa.activity.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;

import com.welribex.app.afieldserviceoa.activity.BaseActivity;

import butterknife.ButterKnife;

/**
 * Activity whose presenters are grouped in one MultiplePresenter: the layout is set and bound,
 * createPresenter builds the group, then init and initData run; the group is detached in onDestroy.
 */
public abstract class BaseMulitMVPActivity<P extends MultiplePresenter> extends BaseActivity {

    /**
     * This is null if createPresenter returns null, in which case onDestroy skips detaching.
     */
    protected P mPresenter;

    protected abstract P createPresenter();

    @LayoutRes
    public abstract int getContentView();

    protected abstract void init();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        ButterKnife.bind(this);
        mPresenter = createPresenter();
        init();
        // init may close the screen (e.g. a required extra is missing); then nothing is loaded.
        if (!isFinishing()) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        ButterKnife.unbind(this);
    }
}
