/*
 * Models a response whose data key holds a Purse with POINTS and AMOUNT values, beside the code,
 * msg and oper status fields. It exposes getters only, so its values come solely from the JSON
 * mapper.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurseInfo {

    @Override
    public String toString() {
        return "PurseInfo{" +
                "purse=" + purse +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    @SerializedName("data")
    private Purse purse;
    private int code;
    private String msg;
    private String oper;

    public Purse getPurse() {
        return purse;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOper() {
        return oper;
    }

    public static class Purse implements Serializable {
        @SerializedName("POINTS")
        public int points;
        @SerializedName("AMOUNT")
        public double purserAmount;
        public double amount;
    }
}
