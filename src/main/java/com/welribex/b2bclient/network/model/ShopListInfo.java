/*
 * Holds the response that lists every shop tied to a user. It uses the same code, msg and oper
 * wrapper as the single-shop lookup, and its DataBean carries a list of ShopBean entries with
 * name, address, freight, user name and three remarks. Data flows from the wrapper to data, then
 * to the shop list, then to each entry. Any link in that chain is null when unset, so readers must
 * check each level.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户对应所有门点信息
 */

public class ShopListInfo {

    /**
     * Stays null when the response carried no data, in which case getData().getShop() throws
     * NullPointerException.
     */
    private DataBean data;
    private int code;
    private String msg;
    private String oper;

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

    @Override
    public String toString() {
        return "ResultBean{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    /**
     * Unlike ShopBean, this holder does not implement Serializable, so only single entries from
     * the list can go through Java serialization.
     */
    public static class DataBean {
        /**
         * The setter stores the given list reference itself, so later changes to that list show
         * through getShop(). The field is null when unset, so a missing list and an empty list are
         * separate cases.
         */
        private List<ShopBean> shop;

        public List<ShopBean> getShop() {
            return shop;
        }

        public void setShop(List<ShopBean> shop) {
            this.shop = shop;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "shop=" + shop +
                    '}';
        }

        public static class ShopBean implements Serializable {

            private String REMARK1;
            private String REMARK2;
            private String NAME;
            private String REMARK3;
            private String CRM_ADDRESS1;
            /**
             * A primitive int, so an entry without a freight value reads 0.
             */
            private int FREIGHT;
            private String USER_NAME;

            public String getREMARK1() {
                return REMARK1;
            }

            public void setREMARK1(String REMARK1) {
                this.REMARK1 = REMARK1;
            }

            public String getREMARK2() {
                return REMARK2;
            }

            public void setREMARK2(String REMARK2) {
                this.REMARK2 = REMARK2;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public String getREMARK3() {
                return REMARK3;
            }

            public void setREMARK3(String REMARK3) {
                this.REMARK3 = REMARK3;
            }

            public String getCRM_ADDRESS1() {
                return CRM_ADDRESS1;
            }

            public void setCRM_ADDRESS1(String CRM_ADDRESS1) {
                this.CRM_ADDRESS1 = CRM_ADDRESS1;
            }

            public int getFREIGHT() {
                return FREIGHT;
            }

            public void setFREIGHT(int FREIGHT) {
                this.FREIGHT = FREIGHT;
            }

            public String getUSER_NAME() {
                return USER_NAME;
            }

            public void setUSER_NAME(String USER_NAME) {
                this.USER_NAME = USER_NAME;
            }

            @Override
            public String toString() {
                // Prints every field, so printing the wrapper lists every shop through
                // List.toString, and the text grows with the number of shops.
                return "ShopBean{" +
                        "REMARK1='" + REMARK1 + '\'' +
                        ", REMARK2='" + REMARK2 + '\'' +
                        ", NAME='" + NAME + '\'' +
                        ", REMARK3='" + REMARK3 + '\'' +
                        ", CRM_ADDRESS1='" + CRM_ADDRESS1 + '\'' +
                        ", FREIGHT=" + FREIGHT +
                        ", USER_NAME='" + USER_NAME + '\'' +
                        '}';
            }
        }
    }
}
