/*
 * Same shape as CommonResult but with public fields; Gson fills code and msg, and jsonArray stays
 * null until setJsonArray is called.
 */
package com.welribex.b2bclient.network.model;

import org.json.JSONArray;

/**
 * A reply {code, msg, data:[...]} whose data array is kept as an org.json JSONArray.
 */
public class CommonResultArray {
    public int code;
    public String msg;
    /**
     * Left out of Gson parsing; RxCommonResultArrayTransform sets it from the reply.
     */
    public transient JSONArray jsonArray;

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }
}
