package com.welribex.app.afieldserviceoa.fragment.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import nucleus.view.NucleusSupportFragment;

/**
 * BaseMvpFragment that loads its data lazily: onLazyLoad runs once, as soon as the view is set up
 * and the fragment is visible to the user (a page of a ViewPager when it is first selected).
 */
public abstract class BaseMvpLazyFragment<T extends BasePresenter> extends NucleusSupportFragment {
    protected T mPresenter;
    private boolean isPrepared;
    private boolean isLoaded;

    public abstract T intPresenter();

    public abstract
    @LayoutRes
    int getContentView();

    public abstract void initData();

    public abstract void initView();

    public abstract void initListener();

    public abstract void onLazyLoad();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = intPresenter();
        if (mPresenter != null) {
            mPresenter.subscribe();
            mPresenter.bindActivity(getActivity());
        }
        initView();
        initListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        if (isPrepared && !isLoaded && getUserVisibleHint()) {
            isLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        isLoaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
            mPresenter.detachActivity();
        }
        ButterKnife.unbind(this);
    }
}
