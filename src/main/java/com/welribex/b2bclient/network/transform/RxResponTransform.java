/*
 * Applies shared handling to a raw response string: it parses the string into a JSONObject,
 * unwraps its result member and emits that on the Android main thread. Along the way it shows an
 * optional ProgressDialog on subscribe and dismisses it on the first item, on error or on
 * completion. It also posts an UpdateModel on EventBus when result holds a code of 0.
 */
package com.welribex.b2bclient.network.transform;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.welribex.b2bclient.network.dialog.UpdateModel;
import com.welribex.b2bclient.network.util.L;

import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * [描述:]网络请求统一处理
 */

public class RxResponTransform implements Observable.Transformer<String, JSONObject> {
    private ProgressDialog mProgressDialog;

    public RxResponTransform(ProgressDialog dialog) {

        mProgressDialog = dialog;

    }

    @Override
    public Observable<JSONObject> call(Observable<String> observable) {
        // Upstream work runs on the io scheduler, and each step below observeOn runs on the main
        // thread, which the dialog and Toast need. doOnSubscribe sits below subscribeOn, so it
        // runs on the subscribing thread, which must be the main thread for show().
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<String, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(String s) {
                        try {
                            return Observable.just(new JSONObject(s));
                        } catch (JSONException e) {
                            // Appends the raw text after ====> so the error shows which input
                            // failed to parse.
                            return Observable.error(new JSONException(e.getMessage()+"====>"+s));
                        }
                    }
                })
                .map(new Func1<JSONObject, JSONObject>() {
                    @Override
                    public JSONObject call(JSONObject jsonObject) {
                        try {
                            // For {"result":{"code":0}} this emits {"code":0}. Input with no
                            // object under result yields null here, the filter drops it, and the
                            // stream completes with no item.
                            return jsonObject.getJSONObject("result");
                        } catch (JSONException e) {
                            L.ee(e.getMessage());
                            return null;
                        }
                    }
                })
                .filter(tData -> tData != null)
                .doOnNext((JSONObject jsonObject) -> {
                    // Dismissing on the first item, on error and on completion closes the dialog
                    // whichever way the stream ends, including when the filter dropped everything.
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();})
                //结果处理
                .doOnNext((JSONObject jsonObject) -> {
                    try {
                        // Only a code that getInt reads as 0 posts the event; the item continues
                        // downstream in every case.
                        if (jsonObject.getInt("code") == 0) {
                            UpdateModel model = new UpdateModel(true,null);
                            EventBus.getDefault().post(model);
                        }
                    } catch (JSONException e) {
                        Observable.error(new JSONException(e.getMessage()));
                    }
                })
                .doOnSubscribe(() -> {
                    if (mProgressDialog != null)
                        mProgressDialog.show();})
                .doOnError(e -> {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    // The Toast takes its Context from the dialog, so without a dialog a host
                    // lookup failure only passes on as an error.
                    if (mProgressDialog != null && e instanceof UnknownHostException){
                        Toast.makeText(mProgressDialog.getContext(),"请检查网络是否连接",Toast.LENGTH_SHORT).show();
                    }
                })
                .doOnCompleted(() -> {
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();})
                ;

    }


}
