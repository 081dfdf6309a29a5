/*
 * Gives dialog fragments a fixed setup. onCreateView inflates getContentView and binds the
 * ButterKnife fields. onViewCreated then builds the presenter with intPresenter, subscribes it and
 * hands it the host activity, and only after that calls initView and initListener, so both can use
 * the bound views and the presenter. onDestroy unsubscribes and detaches the presenter, then
 * unbinds the views.
 */
package com.welribex.app.afieldserviceoa.activity.base;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welribex.app.afieldserviceoa.fragment.base.BasePresenter;

import butterknife.ButterKnife;

/**
 * Dialog fragment with a presenter, in the order of BaseMvpFragment: inflate and bind views,
 * create the presenter, then initView and initListener; the presenter is released in onDestroy.
 */
public abstract class BaseDialogMvpFragment<T extends BasePresenter> extends DialogFragment {

    /**
     * This is null when intPresenter returns null, and every use here checks for that.
     */
    protected T mPresenter;

    public abstract T intPresenter();

    @LayoutRes
    public abstract int getContentView();

    public abstract void initView();

    public abstract void initListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = intPresenter();
        if (mPresenter != null) {
            mPresenter.subscribe();
            // The presenter is subscribed before it receives the activity. The fragment's view
            // exists at this point, so getActivity returns the host.
            mPresenter.bindActivity(getActivity());
        }
        initView();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
            mPresenter.detachActivity();
        }
        // Views are unbound in onDestroy rather than in onDestroyView, so the bound fields stay
        // set until the fragment itself is destroyed.
        ButterKnife.unbind(this);
    }
}
