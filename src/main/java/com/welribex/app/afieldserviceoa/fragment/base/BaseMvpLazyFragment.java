/*
 * Runs onLazyLoad once, and only after two conditions that can arrive in either order: the view's
 * activity has been created and the page is visible to the user. Both lifecycle callbacks go
 * through lazyLoad, and onDestroyView resets the flags so a rebuilt view loads once more.
 */
package com.welribex.app.afieldserviceoa.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;



/**
 * BaseMvpFragment that loads its data lazily: onLazyLoad runs once, as soon as the view is set up
 * and the fragment is visible to the user (a page of a ViewPager when it is first selected).
 */
public abstract class BaseMvpLazyFragment<T extends BasePresenter> extends BaseMvpFragment<T> {
    private boolean isPrepared;
    private boolean isLoaded;

    public abstract void onLazyLoad();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        // setUserVisibleHint can come before onActivityCreated, so isPrepared holds the call back
        // until the view exists. isLoaded stops a second load when the page is shown again.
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
}
