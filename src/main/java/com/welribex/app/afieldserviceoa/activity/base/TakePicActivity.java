/*
 * Connects TakePhoto to this activity's results. TakePhoto is built lazily, with this activity as
 * both its host and its result listener. Every onActivityResult is offered to it before the
 * superclass, so picks started through it reach the three callbacks, which do nothing here.
 */
package com.welribex.app.afieldserviceoa.activity.base;

import android.content.Intent;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;

/**
 * Activity that takes pictures with TakePhoto: getTakePhoto() starts the camera or gallery, and
 * the outcome comes back through takeSuccess, takeFail or takeCancel, which subclasses override.
 */
public class TakePicActivity extends BaseActivity implements TakePhoto.TakeResultListener {

    private TakePhoto mTakePhoto;

    public TakePhoto getTakePhoto() {
        // Created on first use and then kept, so the instance that starts a pick is the same one
        // that receives its result.
        if (mTakePhoto == null) {
            mTakePhoto = new TakePhotoImpl(this, this);
        }
        return mTakePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
