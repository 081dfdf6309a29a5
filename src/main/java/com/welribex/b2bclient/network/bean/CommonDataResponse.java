/*
 * GsonUtil.json2Object or json2Array produce these objects, filling the setter-less fields by
 * reflection from the reply's keys.
 */
package com.welribex.b2bclient.network.bean;

/**
 * A reply object {code, msg, data} with data parsed into T.
 */
public class CommonDataResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
