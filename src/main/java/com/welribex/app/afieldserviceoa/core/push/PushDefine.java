package com.welribex.app.afieldserviceoa.core.push;

/**
 * 推送用到的一些常量
 */
public class PushDefine {
    /**
     * 收到广播消息
     */
    public static final String PARAM_ACTIONMESSAGE_RECIVED = "com.jpush.recpushmsg";
}
