/*
 * Restores Icepick-annotated fields in onCreate after the parent's own restore, and saves them
 * into the same Bundle in onSave, so presenter state survives recreation.
 */
package com.welribex.app.afieldserviceoa.present.mall;

import android.os.Bundle;
import android.support.annotation.NonNull;

import icepick.Icepick;

import nucleus.presenter.RxPresenter;
import nucleus.view.ViewWithPresenter;

public class BasePresenter<V extends ViewWithPresenter> extends RxPresenter<V>{
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        Icepick.restoreInstanceState(this, savedState);
    }

    @Override
    protected void onSave(@NonNull Bundle state) {
        super.onSave(state);
        Icepick.saveInstanceState(this, state);
    }

}
