/*
 * Gson fills code and msg, but data is transient and stays null until setData hands in the object
 * that org.json parsed separately.
 */
package com.welribex.b2bclient.network.model;

import org.json.JSONObject;

/**
 * A reply {code, msg, data} whose data object is kept as an org.json JSONObject.
 */
public class CommonResult {
    private int code;
    private String msg;
    /**
     * Left out of Gson parsing; RxCommonResultTransform sets it from the reply.
     */
    private transient JSONObject data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
