/*
 * Presenter contract used by BaseMvpFragment: subscribe and bind on view creation, unsubscribe and
 * detach on destroy.
 */
package com.welribex.app.afieldserviceoa.fragment.base;

import android.app.Activity;

public interface BasePresenter {
    boolean isActivityAttached();

    void bindActivity(Activity activity);

    void detachActivity();

    //订阅
    void subscribe();
    //取消
    void unSubscribe();

}
