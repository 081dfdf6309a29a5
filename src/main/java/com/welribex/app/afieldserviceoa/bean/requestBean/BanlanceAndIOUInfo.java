/*
 * Balance and IOU data: the outer object carries totals and balance, and each OrderCpItem holds
 * one order's number, amount and CpItem list. Amounts are doubles read by Gson, while fields
 * without @SerializedName, such as problemOrderIds and message, map to JSON keys equal to their
 * own names under Gson's default naming.
 */
package com.welribex.app.afieldserviceoa.bean.requestBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BanlanceAndIOUInfo implements Serializable {
    @SerializedName("orderCpList")
    public List<OrderCpItem> orderCpList;
    @SerializedName("amountCn")
    public double amountCn;
    @SerializedName("balanceAmount")
    public double balanceAmount;
    /**
     * The JSON key is "bundingMobile" while the field is mobile, so code uses mobile and JSON must
     * use the annotated key.
     */
    @SerializedName("bundingMobile")
    public String mobile;
    @SerializedName("totalCpValue")
    public double totalCpValue;
    public ArrayList<String> problemOrderIds;
    public String message;



    public class OrderCpItem implements Serializable {
        @SerializedName("orderMasNo")
        public String orderMasNo;
        @SerializedName("cpList")
        public List<CpItem> cpItems;
        @SerializedName("pkNo")
        public String pkNo;
        @SerializedName("orderAmount")
        public double orderAmount;

        public class CpItem implements Serializable {
            @SerializedName("cpId")
            public String cpId;
            @SerializedName("cpValue")
            public double cpValue;
            @SerializedName("vendorName")
            public String vendorName;

            /**
             * isSelect is an int, so it is 0 when not set.
             */
            public int isSelect;

            public String pkNo;
        }

    }

    /**
     * OrderCpIds and IouInfo are static nested classes, so they can be created without an outer
     * instance, unlike OrderCpItem and CpItem.
     */
    public static class OrderCpIds implements Serializable {
        public String orderId;
        public List<String> cpIds;

        @Override
        public String toString() {
            // Lists cpIds before orderId, e.g. OrderCpIds{cpIds=[a, b], orderId='42'}; a null list
            // prints as null.
            return "OrderCpIds{" +
                    "cpIds=" + cpIds +
                    ", orderId='" + orderId + '\'' +
                    '}';
        }
    }

    public static class IouInfo implements Serializable {
        public String vendorName;
        public double cpValue;
    }

}
