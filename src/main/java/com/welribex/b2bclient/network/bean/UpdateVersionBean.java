/*
 * Gson target for the version check reply. Only the nested DataBean is Serializable, so it can go
 * through Java serialization on its own, while the outer reply cannot.
 */
package com.welribex.b2bclient.network.bean;

import java.io.Serializable;

/**
 * Reply of the version check: {code, msg, data{verNum, forceVerNum, forceFlg, verLog, url}}.
 */
public class UpdateVersionBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * verNum and forceVerNum are ints, so a missing key reads as 0, not null, while a missing
         * forceFlg reads as null.
         */
        private int verNum;
        private int forceVerNum;
        private String forceFlg;
        private String verLog;
        private String url;

        public int getVerNum() {
            return verNum;
        }

        public int getForceVerNum() {
            return forceVerNum;
        }

        public String getForceFlg() {
            return forceFlg;
        }

        public String getVerLog() {
            return verLog;
        }

        public String getUrl() {
            return url;
        }
    }
}
