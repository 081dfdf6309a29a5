/*
 * Holds the parsed reply of the order-list request. Gson fills an OrdersInfo from JSON, and its
 * data member carries the list of orders and a set of per-status counters; code, msg, oper and
 * pagination sit beside it. Each OrderBean maps upper-case server keys to fields through
 * @SerializedName. Its nested PayTypeListBean entries describe payment channels, which can be
 * sorted by their sort number. Fields with no annotation are matched by their own Java names, so
 * renaming such a field changes which JSON key it reads. Every class declared here implements
 * Serializable.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson解析bean类 --- 我的订单
 */

public class OrdersInfo implements Serializable {

    /**
     * Gson leaves this null when the reply has no data key, so check it before reading orders or
     * counters.
     */
    private DataBean data;
    /**
     * This is a primitive, so a missing code key reads as 0 rather than null, the same as a sent
     * 0.
     */
    private int code;
    private String msg;
    private String oper;
    /**
     * There is a getter but no setter, so only Gson's reflective field access fills this.
     */
    private PaginationInfo pagination;

    public PaginationInfo getPagination() {
        return pagination;
    }

    @Override
    public String toString() {
        // The output covers data, code, msg and oper, and prints code between quotes even though
        // it is an int, e.g. code='200'.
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
         * The JSON key is the singular order. The field is named orders, its getter is getOrders
         * and its setter is setOrder.
         */
        @SerializedName("order")
        private List<OrderBean> orders;
        /**
         * There is no annotation, so the JSON key must be spelled exactly ordercount.
         */
        private OrdercountBean ordercount;

        public OrdercountBean getOrdercount() {
            return ordercount;
        }

        public void setOrdercount(OrdercountBean ordercount) {
            this.ordercount = ordercount;
        }

        public List<OrderBean> getOrders() {
            return orders;
        }

        public void setOrder(List<OrderBean> orders) {
            this.orders = orders;
        }

        /**
         * One order row. Most members are public fields read directly, while payAble and
         * payTypeList go through accessors.
         */
        public static class OrderBean implements Serializable {
            /**
             * Money arrives in mixed types: AMOUNT and FREIGHT are parsed as double, while
             * MISC_PAY_AMT and the M_ amounts stay strings that the reader must convert.
             */
            @SerializedName("AMOUNT")
            public double amount; //付款总金额
            @SerializedName("FREIGHT")
            public double freight; //运费
            @SerializedName("MISC_PAY_AMT")
            public String miscPayAmt;
            @SerializedName("M_AMOUNT")
            public String mAmont; // M订单支付金额
            @SerializedName("M_FREIGHT")
            public String mFreight; //M订单运费
            @SerializedName("CUST_NAME")
            public String custName;
            @SerializedName("CUST_CODE")
            public String custCode;
            @SerializedName("SP_NAME")
            public String spName;
            /**
             * As an int, a missing PK_NO reads 0, and Gson throws a JsonSyntaxException on a value
             * such as 1.5 or non-numeric text.
             */
            @SerializedName("PK_NO")
            public int pkNo;
            @SerializedName("M_MAS_NO")
            public String mMasNo;// 母订单编号
            @SerializedName("MAS_NO")
            public String masNo; // 子订单编号
            @SerializedName("STATUS_FLG")
            public String statusFlg;
            @SerializedName("M_CREATE_DAT")
            public String mCreageDate; // M单生成时间
            @SerializedName("OM_CREATE_DAT")
            public String createDate;// S单生成时间
            /**
             * This is null, not an empty list, when the orderItem key is absent.
             */
            @SerializedName("orderItem")
            public List<OrderItemInfo> orderItem; // 商品集合
            @SerializedName("ORDER_TYPE")
            public String orderType; // 订单类型
            @SerializedName("DISASM_STATE")
            public String dismasStatus;
            @SerializedName("RECEIVER_NAME")
            public String receiverName;
            @SerializedName("RECEIVER_MOBILE")
            public String receiverMobile;
            @SerializedName("RECEIVER_ADDRESS")
            public String receiverAddress;
            @SerializedName("PAYMENT_TYPE")
            public String paymentType; // 支付方式
            @SerializedName("PAY_STATUS")
            public String payStatus;
            @SerializedName("SP_USER_NO")
            public String spUserNo;
            @SerializedName("STM_NAME")
            public String stmName;
            @SerializedName("COMMENT_FLG")
            public String commentFlg;
            @SerializedName("DELIVERY_TYPE")
            public String deliveryType;//送货方式
            @SerializedName("LOGISTICS_COMMENT_FLG")
            public String logisticsCommentFlg;
            @SerializedName("QTY")
            public String qty;
            @SerializedName("REMARK")
            public String remark;
            /**
             * USER_NO and DIF_DAY are ints, so each reads 0 when its key is missing.
             */
            @SerializedName("USER_NO")
            public int userNo;
            @SerializedName("DIF_DAY")
            public int difDay;
            /**
             * This is a double, so it defaults to 0.0 when DIFF_MISC_AMT is absent.
             */
            @SerializedName("DIFF_MISC_AMT")
            public double DIFF_MISC_AMT;
            /**
             * These three carry no annotation, so Gson reads keys spelled exactly attachedAccount,
             * hasWlCard and wlBalance, and each stays null when missing.
             */
            public String attachedAccount;
            public String hasWlCard;
            public String wlBalance;

            @SerializedName("M_MISC_PAY_AMT")
            public String mMiscPayAmt;
            /**
             * Also unannotated, payAble and payTypeList are keyed by their field names and reached
             * through the accessors below.
             */
            private String payAble;
            private List<PayTypeListBean> payTypeList;

            public String getPayAble() {
                return payAble;
            }

            public void setPayAble(String payAble) {
                this.payAble = payAble;
            }

            public List<PayTypeListBean> getPayTypeList() {
                return payTypeList;
            }

            public void setPayTypeList(List<PayTypeListBean> payTypeList) {
                this.payTypeList = payTypeList;
            }

            /**
             * Describes one payment channel. The field names equal the server's upper-case keys,
             * so no annotations are needed. Comparable lets Collections.sort order a channel list
             * by SORT_NO.
             */
            public static class PayTypeListBean implements Serializable, Comparable<PayTypeListBean> {

                /**
                 * This is boxed, so it is null when the key is absent. compareTo unboxes it, so
                 * every bean in a sorted list needs a value here.
                 */
                private Integer SORT_NO;
                private int LEVEL_NUM;//等级
                private String IS_GREY;//灰度开关 Y N
                /**
                 * This is boxed, so it is null rather than 0.0 when LIMIT_AMOUNT is missing.
                 */
                private Double LIMIT_AMOUNT;
                private String DISABLE_PIC_URL;
                private String PLATFORM;//平台
                private String CHANNEL_ID;//支付通道编号
                private String CLIENT_NAME;//通道中文名
                private String IS_OPENWARN;// 是否开启弹窗说明 Y N
                private String IS_ENABLE; // 通道是否可用 Y N
                private String PIC_URL;
                private String PAYCHANNEL_NO;//支付通道表pk_no
                private String CHANNEL_NAME;//支付通道名称
                private String WARN_TXT; // 弹窗内容
                /**
                 * This field has a getter only, and toString does not print it.
                 */
                private String ROAD_NUM;
                public String getROAD_NUM() {
                    return ROAD_NUM;
                }

                @Override
                public String toString() {
                    // PAYCHANNEL_NO is printed under the label PK_NO, and WARN_TXT and ROAD_NUM
                    // are left out.
                    return "PayTypeListBean{" +
                            "SORT_NO=" + SORT_NO +
                            ", LEVEL_NUM=" + LEVEL_NUM +
                            ", IS_GREY='" + IS_GREY + '\'' +
                            ", LIMIT_AMOUNT=" + LIMIT_AMOUNT +
                            ", DISABLE_PIC_URL='" + DISABLE_PIC_URL + '\'' +
                            ", PLATFORM='" + PLATFORM + '\'' +
                            ", CHANNEL_ID='" + CHANNEL_ID + '\'' +
                            ", CLIENT_NAME='" + CLIENT_NAME + '\'' +
                            ", IS_OPENWARN='" + IS_OPENWARN + '\'' +
                            ", IS_ENABLE='" + IS_ENABLE + '\'' +
                            ", PIC_URL='" + PIC_URL + '\'' +
                            ", PK_NO=" + PAYCHANNEL_NO +
                            ", CHANNEL_NAME='" + CHANNEL_NAME + '\'' +
                            '}';
                }

                public String getWARN_TXT() {
                    return WARN_TXT;
                }

                public void setWARN_TXT(String WARN_TXT) {
                    this.WARN_TXT = WARN_TXT;
                }

                public Integer getSORT_NO() {
                    return SORT_NO;
                }

                /**
                 * The int argument is autoboxed into the Integer field, so this setter can't set
                 * it back to null.
                 */
                public void setSORT_NO(int SORT_NO) {
                    this.SORT_NO = SORT_NO;
                }

                public int getLEVEL_NUM() {
                    return LEVEL_NUM;
                }

                public void setLEVEL_NUM(int LEVEL_NUM) {
                    this.LEVEL_NUM = LEVEL_NUM;
                }

                public String getIS_GREY() {
                    return IS_GREY;
                }

                public void setIS_GREY(String IS_GREY) {
                    this.IS_GREY = IS_GREY;
                }

                public Double getLIMIT_AMOUNT() {
                    return LIMIT_AMOUNT;
                }

                public void setLIMIT_AMOUNT(Double LIMIT_AMOUNT) {
                    this.LIMIT_AMOUNT = LIMIT_AMOUNT;
                }

                public String getDISABLE_PIC_URL() {
                    return DISABLE_PIC_URL;
                }

                public void setDISABLE_PIC_URL(String DISABLE_PIC_URL) {
                    this.DISABLE_PIC_URL = DISABLE_PIC_URL;
                }

                public String getPLATFORM() {
                    return PLATFORM;
                }

                public void setPLATFORM(String PLATFORM) {
                    this.PLATFORM = PLATFORM;
                }

                public String getCHANNEL_ID() {
                    return CHANNEL_ID;
                }

                public void setCHANNEL_ID(String CHANNEL_ID) {
                    this.CHANNEL_ID = CHANNEL_ID;
                }

                public String getCLIENT_NAME() {
                    return CLIENT_NAME;
                }

                public void setCLIENT_NAME(String CLIENT_NAME) {
                    this.CLIENT_NAME = CLIENT_NAME;
                }

                public String getIS_OPENWARN() {
                    return IS_OPENWARN;
                }

                public void setIS_OPENWARN(String IS_OPENWARN) {
                    this.IS_OPENWARN = IS_OPENWARN;
                }

                public String getIS_ENABLE() {
                    return IS_ENABLE;
                }

                public void setIS_ENABLE(String IS_ENABLE) {
                    this.IS_ENABLE = IS_ENABLE;
                }

                public String getPIC_URL() {
                    return PIC_URL;
                }

                public void setPIC_URL(String PIC_URL) {
                    this.PIC_URL = PIC_URL;
                }

                public String getPAYCHANNEL_NO() {
                    return PAYCHANNEL_NO;
                }

                public void setPAYCHANNEL_NO(String PAYCHANNEL_NO) {
                    this.PAYCHANNEL_NO = PAYCHANNEL_NO;
                }

                public String getCHANNEL_NAME() {
                    return CHANNEL_NAME;
                }

                public void setCHANNEL_NAME(String CHANNEL_NAME) {
                    this.CHANNEL_NAME = CHANNEL_NAME;
                }

                /**
                 * 根据sort升序
                 */
                @Override
                public int compareTo(PayTypeListBean bean) {
                    // This sorts ascending through Integer.compareTo. A channel with 1 against one
                    // with 3 gives a negative result, so it comes first. Equal numbers give 0, and
                    // a stable sort such as Collections.sort keeps their input order. A null
                    // SORT_NO on either side throws NullPointerException.
                    return getSORT_NO().compareTo(bean.getSORT_NO());
                }
            }
        }

        /**
         * Per-status order counts. The JSON keys must match these upper-case field names exactly,
         * and each absent key reads as 0.
         */
        public static class OrdercountBean implements Serializable {

            private int RETURNSING; // 申请退货
            private int SUCCESS;// 成功
            private int DOING;//  消费者处理的
            private int PAID;
            private int PAYMENTPROCESS;
            private int CLOSE; //  关闭
            private int DELIVERED;
            private int WAITDELIVER;
            /**
             * TOTAL is taken as sent by the server; nothing here adds up the other counts into it.
             */
            private int TOTAL; // 全部
            private int REFUNDMENT; // 已退货
            private int WAITPAYMENT; // 待支付

            public int getRETURNSING() {
                return RETURNSING;
            }

            public void setRETURNSING(int RETURNSING) {
                this.RETURNSING = RETURNSING;
            }

            public int getSUCCESS() {
                return SUCCESS;
            }

            public void setSUCCESS(int SUCCESS) {
                this.SUCCESS = SUCCESS;
            }

            public int getDOING() {
                return DOING;
            }

            public void setDOING(int DOING) {
                this.DOING = DOING;
            }

            public int getPAID() {
                return PAID;
            }

            public void setPAID(int PAID) {
                this.PAID = PAID;
            }

            public int getPAYMENTPROCESS() {
                return PAYMENTPROCESS;
            }

            public void setPAYMENTPROCESS(int PAYMENTPROCESS) {
                this.PAYMENTPROCESS = PAYMENTPROCESS;
            }

            public int getCLOSE() {
                return CLOSE;
            }

            public void setCLOSE(int CLOSE) {
                this.CLOSE = CLOSE;
            }

            public int getDELIVERED() {
                return DELIVERED;
            }

            public void setDELIVERED(int DELIVERED) {
                this.DELIVERED = DELIVERED;
            }

            public int getWAITDELIVER() {
                return WAITDELIVER;
            }

            public void setWAITDELIVER(int WAITDELIVER) {
                this.WAITDELIVER = WAITDELIVER;
            }

            public int getTOTAL() {
                return TOTAL;
            }

            public void setTOTAL(int TOTAL) {
                this.TOTAL = TOTAL;
            }

            public int getREFUNDMENT() {
                return REFUNDMENT;
            }

            public void setREFUNDMENT(int REFUNDMENT) {
                this.REFUNDMENT = REFUNDMENT;
            }

            public int getWAITPAYMENT() {
                return WAITPAYMENT;
            }

            public void setWAITPAYMENT(int WAITPAYMENT) {
                this.WAITPAYMENT = WAITPAYMENT;
            }
        }
    }
}
