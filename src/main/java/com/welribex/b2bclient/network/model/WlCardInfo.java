/*
 * Serializable bean of four text fields with getters only, so values come only from
 * reflection-based parsing or deserialization; an absent key leaves its field null.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;

/**
 * 专属卡 (attached account) state of the user.
 */
public class WlCardInfo implements Serializable {
    private String bankname;
    private String attachedAccount;
    private String attachedAccounttype;
    private String bankcardname;

    public String getBankname() {
        return bankname;
    }

    public String getAttachedAccount() {
        return attachedAccount;
    }

    public String getAttachedAccounttype() {
        return attachedAccounttype;
    }

    public String getBankcardname() {
        return bankcardname;
    }
}
