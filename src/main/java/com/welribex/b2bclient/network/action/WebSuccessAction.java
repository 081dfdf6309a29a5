/*
 * Splits a CommonDataResponse by its code: any code other than 200 goes to onFailed with that code
 * and message, while 200 passes getData() to onSuccess through an unchecked cast to T.
 */
package com.welribex.b2bclient.network.action;

import com.welribex.b2bclient.network.bean.CommonDataResponse;

import rx.functions.Action1;

public abstract class WebSuccessAction<T> implements Action1<CommonDataResponse> {
    @Override
    public void call(CommonDataResponse commonDataResponse) {
        if (commonDataResponse.getCode() != 200) {
            onFailed(commonDataResponse.getCode(), commonDataResponse.getMsg());
            return;
        }
        onSuccess((T) commonDataResponse.getData());
    }

    abstract public void onSuccess(T data);


    abstract public void onFailed(int code, String msg);
}
