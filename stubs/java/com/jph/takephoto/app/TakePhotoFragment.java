// Stand-in for TakePhoto (com.jph.takephoto, not served by any registry): picks an image with the
// camera or gallery app and hands back its file and a compressed copy.
package com.jph.takephoto.app;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.jph.takephoto.model.TResult;

/** A fragment whose getTakePhoto() reports back to its own take... methods. */
public class TakePhotoFragment extends Fragment implements TakePhoto.TakeResultListener {

    private TakePhoto mTakePhoto;

    public TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            mTakePhoto = new TakePhotoImpl(this, this);
        }
        return mTakePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i("TakePhoto", "takeSuccess: " + result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i("TakePhoto", "takeFail: " + msg);
    }

    @Override
    public void takeCancel() {
        Log.i("TakePhoto", "takeCancel");
    }
}
