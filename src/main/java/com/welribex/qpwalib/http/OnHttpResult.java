/*
 * Result callback; parse errors also arrive through onSuccess with CLIENT_JSON_ERROR.
 */
package com.welribex.qpwalib.http;

public interface OnHttpResult<T> {

    public void onSuccess(int code, String msg, T data);

    public void onFailed(int code, String msg);
}
