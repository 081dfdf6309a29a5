/*
 * Codes passed to OnHttpResult callbacks, plus an image-type value; sendImage compares response
 * codes against CODE_SUCCESS to decide success.
 */
package com.welribex.qpwalib.http;

public class HttpConstant {
    
    public static final int CODE_SUCCESS = 200;

    public static final int CLIENT_JSON_ERROR = 10004;

    /**
     * 返回结果中没有数据
     * */
    public static final int CLIENT_NO_DATA =40003;

    public static final int CODE_NULL = 4;

    /**
     * 没有网络连接
     * */
    public static final int CLIENT_NO_CONNECT = 40004;

    //type

    /**图标*/
    public static final String IMGTYPE_ICON="icon";

}
