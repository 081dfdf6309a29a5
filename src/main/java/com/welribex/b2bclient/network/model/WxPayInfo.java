/*
 * Public fields filled from the reply; timestamp is kept as a String, not a number.
 */
package com.welribex.b2bclient.network.model;

/**
 * 微信支付请求参数, as the pay order reply gives them.
 */
public class WxPayInfo {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
}
