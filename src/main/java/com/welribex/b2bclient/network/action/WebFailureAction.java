/*
 * Turns an Rx error into a short toast on the application-wide context: a network IOException
 * shows a fixed check-network message, an HTTP error shows its response status message, and any
 * other throwable shows its own message.
 */
package com.welribex.b2bclient.network.action;

import android.widget.Toast;

import com.welribex.b2bclient.network.util.ApplicationUtil;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Action1;

public class WebFailureAction implements Action1<Throwable> {

    @Override
    public void call(Throwable throwable) {
        String msg = throwable.getMessage();
        if (throwable instanceof IOException) {
            msg = "请检查网络状态";
        } else if (throwable instanceof HttpException) {
            msg = ((HttpException)throwable).response().message();
        }
        Toast.makeText(ApplicationUtil.instance, msg, Toast.LENGTH_SHORT).show();
    }
}
