/*
 * Holds a cart result: code, msg and oper wrap a DataBean whose carts list holds CartsBean
 * entries. Each CartsBean pairs a VENDORMAPBean with a CART_LIST of CARTLISTBean groups, and each
 * group holds STKLISTBean line items. Callers walk the data from carts to CART_LIST to STK_LIST.
 * Any level is null when its key is absent, so each step needs a null check. No field has
 * @SerializedName, so under default naming the uppercase field names must match the JSON keys
 * exactly.
 */
package com.welribex.b2bclient.network.model;

import java.util.List;

public class CartListInfo {

    private DataBean data;
    /**
     * An int, so a response lacking code reads as 0.
     */
    private int code;
    private String msg;
    private String oper;

    /**
     * Prints DataBean through Object.toString, as it has no override, so the cart contents are not
     * shown.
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

    public static class DataBean {
        private List<CartsBean> carts;

        public List<CartsBean> getCarts() {
            return carts;
        }

        public void setCarts(List<CartsBean> carts) {
            this.carts = carts;
        }

        public static class CartsBean {

            /**
             * Private and unannotated, so the JSON key must be spelled exactly VENDOR_MAP for this
             * to be filled.
             */
            private VENDORMAPBean VENDOR_MAP;
            private List<CARTLISTBean> CART_LIST;

            public VENDORMAPBean getVENDOR_MAP() {
                return VENDOR_MAP;
            }

            public void setVENDOR_MAP(VENDORMAPBean VENDOR_MAP) {
                this.VENDOR_MAP = VENDOR_MAP;
            }

            public List<CARTLISTBean> getCART_LIST() {
                return CART_LIST;
            }

            public void setCART_LIST(List<CARTLISTBean> CART_LIST) {
                this.CART_LIST = CART_LIST;
            }

            public static class VENDORMAPBean {

                private String VENDOR_USER_NO;
                private String VENDOR_USER_NAME;
                private String VENDOR_NAME;

                public String getVENDOR_USER_NO() {
                    return VENDOR_USER_NO;
                }

                public void setVENDOR_USER_NO(String VENDOR_USER_NO) {
                    this.VENDOR_USER_NO = VENDOR_USER_NO;
                }

                public String getVENDOR_USER_NAME() {
                    return VENDOR_USER_NAME;
                }

                public void setVENDOR_USER_NAME(String VENDOR_USER_NAME) {
                    this.VENDOR_USER_NAME = VENDOR_USER_NAME;
                }

                public String getVENDOR_NAME() {
                    return VENDOR_NAME;
                }

                public void setVENDOR_NAME(String VENDOR_NAME) {
                    this.VENDOR_NAME = VENDOR_NAME;
                }
            }

            public static class CARTLISTBean {
                /**
                 * Declared as Object, so Gson fills it with its generic types: a map for a JSON
                 * object, a list for an array or a Double for a number. Callers must check the
                 * runtime type before casting.
                 */
                private Object PROM_MAP;
                private List<STKLISTBean> STK_LIST;

                public Object getPROM_MAP() {
                    return PROM_MAP;
                }

                public void setPROM_MAP(Object PROM_MAP) {
                    this.PROM_MAP = PROM_MAP;
                }

                public List<STKLISTBean> getSTK_LIST() {
                    return STK_LIST;
                }

                public void setSTK_LIST(List<STKLISTBean> STK_LIST) {
                    this.STK_LIST = STK_LIST;
                }

                public static class STKLISTBean {

                    /**
                     * Also Object, so under Gson's default handling a numeric value arrives as a
                     * Double, for example 1024 becomes 1024.0 rather than an Integer.
                     */
                    private Object MAS_PK_NO;
                    private int UOM_QTY;
                    private String STK_C;
                    /**
                     * An int, so a whole number such as 30 parses. A fractional value such as 30.5
                     * makes Gson's int reading throw, and the whole response then fails to parse.
                     */
                    private int SUBTOTAL;
                    private String EP_FLG;
                    private String STK_NAME;
                    /**
                     * A float, unlike the int quantity and price fields, so a value such as 2.5 is
                     * kept as sent.
                     */
                    private float ATP_QTY;
                    private String UOM;
                    private String PRODUCT_THUMBNAIL;
                    /**
                     * A plain int, so a missing PK_NO reads as 0, which callers cannot tell apart
                     * from a real 0.
                     */
                    private int PK_NO;
                    private Object ITEM_PK_NO;
                    /**
                     * Follows the same int rule as SUBTOTAL: a fractional price fails parsing
                     * instead of being rounded.
                     */
                    private int NET_PRICE;
                    /**
                     * Lowercase, so it reads the key nameExtend. This field and resalableFlg have
                     * no accessors, and since they are private, only reflection such as Gson's
                     * reaches them.
                     */
                    private String nameExtend;
                    private String resalableFlg;

                    public Object getMAS_PK_NO() {
                        return MAS_PK_NO;
                    }

                    public void setMAS_PK_NO(Object MAS_PK_NO) {
                        this.MAS_PK_NO = MAS_PK_NO;
                    }

                    public int getUOM_QTY() {
                        return UOM_QTY;
                    }

                    public void setUOM_QTY(int UOM_QTY) {
                        this.UOM_QTY = UOM_QTY;
                    }

                    public String getSTK_C() {
                        return STK_C;
                    }

                    public void setSTK_C(String STK_C) {
                        this.STK_C = STK_C;
                    }

                    public int getSUBTOTAL() {
                        return SUBTOTAL;
                    }

                    public void setSUBTOTAL(int SUBTOTAL) {
                        this.SUBTOTAL = SUBTOTAL;
                    }

                    public String getEP_FLG() {
                        return EP_FLG;
                    }

                    public void setEP_FLG(String EP_FLG) {
                        this.EP_FLG = EP_FLG;
                    }

                    public String getSTK_NAME() {
                        return STK_NAME;
                    }

                    public void setSTK_NAME(String STK_NAME) {
                        this.STK_NAME = STK_NAME;
                    }

                    public float getATP_QTY() {
                        return ATP_QTY;
                    }

                    public void setATP_QTY(float ATP_QTY) {
                        this.ATP_QTY = ATP_QTY;
                    }

                    public String getUOM() {
                        return UOM;
                    }

                    public void setUOM(String UOM) {
                        this.UOM = UOM;
                    }

                    public String getPRODUCT_THUMBNAIL() {
                        return PRODUCT_THUMBNAIL;
                    }

                    public void setPRODUCT_THUMBNAIL(String PRODUCT_THUMBNAIL) {
                        this.PRODUCT_THUMBNAIL = PRODUCT_THUMBNAIL;
                    }

                    public int getPK_NO() {
                        return PK_NO;
                    }

                    public void setPK_NO(int PK_NO) {
                        this.PK_NO = PK_NO;
                    }

                    public Object getITEM_PK_NO() {
                        return ITEM_PK_NO;
                    }

                    public void setITEM_PK_NO(Object ITEM_PK_NO) {
                        this.ITEM_PK_NO = ITEM_PK_NO;
                    }

                    public int getNET_PRICE() {
                        return NET_PRICE;
                    }

                    public void setNET_PRICE(int NET_PRICE) {
                        this.NET_PRICE = NET_PRICE;
                    }
                }
            }
        }
    }
}
