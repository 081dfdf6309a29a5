/*
 * Holds a points ledger result: code, msg, oper and pagination wrap a DataBean with two point
 * totals and a list of PointBean entries. Gson fills the fields by reflection, so the field names
 * and their @SerializedName keys decide which JSON keys land where. The getters and setters play
 * no part in that; they only read or replace the fields afterwards.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 积分流水记录
 */
public class AmountPointInfo {

    /**
     * Null until it is set or parsed, so callers reading the totals or entries must check it
     * first.
     */
    private DataBean data;
    /**
     * Primitive int, so a response with no code key reads as 0 rather than null.
     */
    private int code;
    private String msg;
    private String oper;
    private PaginationInfo pagination;

    public PaginationInfo getPagination() {
        return pagination;
    }

    /**
     * Prints data through Object.toString, since DataBean has no override, and leaves pagination
     * out. The int code is wrapped in quotes in the output.
     */
    @Override
    public String toString() {
        return "ResultBean{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOper() {
        return oper;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    public static class DataBean implements Serializable {

        /**
         * Primitive, so a missing CONSUMPTION_POINTS key leaves 0, which cannot be told apart from
         * a real zero.
         */
        @SerializedName("CONSUMPTION_POINTS")
        public int consumptionPoint;
        @SerializedName("POINTS")
        public int points;

        public int getConsumptionPoint() {
            return consumptionPoint;
        }

        public void setConsumptionPoint(int consumptionPoint) {
            this.consumptionPoint = consumptionPoint;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        private List<PointBean> list;

        /**
         * Returns the stored list itself, so any change the caller makes shows up in this
         * DataBean.
         */
        public List<PointBean> getPointBeans() {
            return list;
        }

        public void setPointBean(List<PointBean> pointBean) {
            this.list = pointBean;
        }

        /**
         * One ledger line. Every value, the amount and date included, stays a string exactly as
         * sent, so any arithmetic or date handling must parse it first.
         */
        public static class PointBean implements Serializable {

            @SerializedName("TRANS_DATE")
            public String transDate;
            @SerializedName("PTS_AMOUNT")
            public String ptsAmount;
            @SerializedName("PTS_TRANS_TYPE")
            public String ptsTransType;
            @SerializedName("USER_NAME")
            public String userName;
            @SerializedName("SOURCE_MAS_NO")
            public String sourceMasNo;
            @SerializedName("NOTE")
            public String note;

            public String getTransDate() {
                return transDate;
            }

            public void setTransDate(String transDate) {
                this.transDate = transDate;
            }

            public String getPtsAmount() {
                return ptsAmount;
            }

            public void setPtsAmount(String ptsAmount) {
                this.ptsAmount = ptsAmount;
            }

            public String getPtsTransType() {
                return ptsTransType;
            }

            public void setPtsTransType(String ptsTransType) {
                this.ptsTransType = ptsTransType;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getSourceMasNo() {
                return sourceMasNo;
            }

            public void setSourceMasNo(String sourceMasNo) {
                this.sourceMasNo = sourceMasNo;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }
        }
    }
}
