/*
 * Value object for a payment outcome, built only through makeResult. makeResult stores the code
 * and channel and picks a fixed Chinese description from the code.
 */
package com.zaltedex.paymax;

/**
 * Outcome of a payment: code 2000 paid, 4004 cancelled by the user, 4000 failed.
 */
public class PayResult {
    public static final int CODE_SUCCESS = 2000;
    public static final int CODE_CANCEL = 4004;
    public static final int CODE_FAIL = 4000;

    private int code;
    private String desc;
    /**
     * The channel that paid: 1 WeChat.
     */
    private int channel;

    /**
     * Any code other than success or cancel, including unknown ones, gets the failure text.
     * PaymaxSDK passes channel 0 when no channel was reached.
     */
    public static PayResult makeResult(int code, int channel) {
        PayResult result = new PayResult();
        result.code = code;
        result.channel = channel;
        if (code == CODE_SUCCESS) {
            result.desc = "支付成功";
        } else if (code == CODE_CANCEL) {
            result.desc = "支付已取消";
        } else {
            result.desc = "支付失败";
        }
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
