/*
 * Plain Gson target with no setters, so field names must equal the reply keys; data is null when
 * the reply has no data key.
 */
package com.welribex.b2bclient.network.bean;

import java.util.List;

/**
 * Reply of the hot search words: {code, msg, data:[word, ...]}.
 */
public class SearchHotWordsBean {
    private int code;
    private String msg;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
