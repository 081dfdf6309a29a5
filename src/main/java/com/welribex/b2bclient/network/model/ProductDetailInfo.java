/*
 * Holds the parsed product-detail reply. Gson maps the data key into a ProductBean with price,
 * stock, pictures, gift items, units, promotion timing, coupons and spec data, beside code, msg
 * and oper. Spec data comes in two shapes. specList groups the selectable values under each spec.
 * stkSpecGroupList lists each concrete stock entry with the spec value ids it is made of, its
 * price and its image. SpecValueListBean also carries traverse, enable and checked flags, which
 * are false when the JSON omits them, so callers can keep selection state on the parsed objects.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** 获取商品信息的bean */

public class ProductDetailInfo {

    /**
     * The JSON key data is renamed to product, and getProduct returns null when the reply lacks
     * that key.
     */
    @SerializedName("data")
    private ProductBean product;
    private int code;
    private String msg;
    private String oper;

    public ProductBean getProduct() {
        return product;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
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

    /**
     * ProductBean and the classes nested in it implement Serializable. The outer
     * ProductDetailInfo is not Serializable at all.
     */
    public static class ProductBean implements Serializable {
        /**
         * Promotion rules and timing. TIME_FROM, TIME_TO and SYSDATE arrive as strings, while
         * START_S and END_S are parsed as longs that read 0 when absent.
         */
        public static class PROMD implements Serializable{
            @SerializedName("MIN_AMT_NEED") public double minAmtNeed;
            /**
             * 是否支持在线支付
             */
            @SerializedName("PAY_ONLINE_FLG") public String bOnline;

            @SerializedName("TIME_FROM") public String timeFrom;
            @SerializedName("TIME_TO") public String timeTo;
            @SerializedName("SYSDATE") public String sysDate;

            @SerializedName("START_S") public long startS;
            @SerializedName("END_S") public long endS;
        }

        /**
         * One entry of FLIST. Its prices and quantities are strings, except STK_QTY, which is an
         * int that reads 0 when missing.
         */
        public static class Giveaway implements Serializable{
            @SerializedName("EP_FLG") public String epFlg;
            @SerializedName("PK_NO") public String pkNo;
            @SerializedName("STK_C") public String stkC;
            @SerializedName("STK_NAME") public String name;
            @SerializedName("URL_ADDR") public String urlAddr;
            @SerializedName("ITEM_PK_NO") public String itemPkNo;
            @SerializedName("MAS_PK_NO") public String masPkNo;
            @SerializedName("BASE_QTY") public String baseQty;
            @SerializedName("LIST_PRICE") public String listPrice;
            @SerializedName("PROM_PRICE") public String prom_Price;
            @SerializedName("UOM") public String uom;
            @SerializedName("STK_QTY") public int stkQty;
            @SerializedName("ATP_QTY") public String atpQty;
            @SerializedName("MODEL") public String model;
        }

        /**
         * One selectable unit from ULIST. PACK_UOM, STK_C and OLD_CODE land in stcName, stcId and
         * supplier.
         */
        public static class GoodsUnit implements Serializable{
            @SerializedName("PACK_UOM") public String stcName;
            @SerializedName("STK_C") public String stcId;
            @SerializedName("OLD_CODE") public String supplier;
            /**
             * There is no annotation, so Gson only sets this from a key named isCurnt. Otherwise
             * it stays false until the caller marks a unit.
             */
            public  boolean isCurnt;//是否是当前选中的UOM
        }

        // 商品名
        @SerializedName("STK_NAME_EXT") public String exp;
        // 商品描述
        @SerializedName("description") public String infomation;
        // 商品型号
        @SerializedName("MODLE") public String modle;
        // 商品服务描述
        @SerializedName("suppName") public String serveice;
        // 商品代码
        @SerializedName("stkC") public String shopNum;
        // 商品主代码
        @SerializedName("MAS_CODE") public String masCode;
        // 商品原价
        @SerializedName("listPrice") public double oldPrice;
        // 商品现价
        @SerializedName("netPrice") public double price;// 现价
        @SerializedName("type") public String type;
        @SerializedName("name") public String shopName;
        @SerializedName("wpmBaseQty") public String wpmBaseQty; //基础数量
        /**
         * ATP_QTY is parsed as a float here, while Giveaway keeps its own ATP_QTY as a string.
         */
        @SerializedName("ATP_QTY") public float goodsNum;
        @SerializedName("BASE_QTY") public String baseQty;
        @SerializedName("REF_NO") public String refNo;
        @SerializedName("pluC") public String code;
        @SerializedName("uom") public String uom;
        /**
         * picUrlList yields a list of picture strings and urlAddr a single string, and either is
         * null if its key is absent.
         */
        @SerializedName("picUrlList") public List<String> urlList;
        @SerializedName("urlAddr") public String urls;
        @SerializedName("FLIST") public List<Giveaway> list;
        /**
         * LEFT_MAX_QTY and MIN_QTY are floats that default to 0, while SINGLE_CUST_QTY and
         * limitNum stay strings.
         */
        @SerializedName("LEFT_MAX_QTY") public float leftMaxqty;
        @SerializedName("MIN_QTY") public float minQty;
        @SerializedName("SINGLE_CUST_QTY") public String singleCustQty;
        @SerializedName("limitNum") public String limitNum;
        @SerializedName("PROMD") public PROMD promd;

        @SerializedName("ALLOW_FLG") public String ALLOW_FLG; // 超时标识
        /**
         * This reuses the coupon bean nested in NewCouponInfo, so a change to that class changes
         * what this field parses.
         */
        @SerializedName("couponlist") public List<NewCouponInfo.DataBean.CouponInfo> couponInfos; // 商品优惠券

        /**
         * Gson builds ProductBean through its no-argument constructor, so this initializer gives 1
         * unless the JSON carries a buyCount key.
         */
        public int buyCount = 1; // 最小购买量
        @SerializedName("stkSpecGroupList") public List<StkSpecGroupListBean> stkSpecGroupList;

        @SerializedName("ULIST") public List<GoodsUnit> unit;
        @SerializedName("specList") public List<SpecListBean> specList;

        /**
         * One concrete stock entry for a spec combination. Its field names are the JSON keys, and
         * specValueIdList holds the spec value ids that pick it.
         */
        public static class StkSpecGroupListBean implements Serializable {

            private String allUom;
            private String uomSpecValueId;
            private String stkC;
            private String imgUrl;
            /**
             * The price is a float here, while ProductBean.price is a double.
             */
            private float netPrice;
            private String pluc;
            private List<String> specValueIdList;

            public String getAllUom() {
                return allUom;
            }

            public void setAllUom(String allUom) {
                this.allUom = allUom;
            }

            public String getUomSpecValueId() {
                return uomSpecValueId;
            }

            public void setUomSpecValueId(String uomSpecValueId) {
                this.uomSpecValueId = uomSpecValueId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getPluc() {
                return pluc;
            }

            public void setPluc(String pluc) {
                this.pluc = pluc;
            }

            public String getStkC() {
                return stkC;
            }

            public void setStkC(String stkC) {
                this.stkC = stkC;
            }

            public float getNetPrice() {
                return netPrice;
            }

            /**
             * The int argument is widened into the float field, so this setter only stores whole
             * values. Gson writes the field directly and is not bound by it.
             */
            public void setNetPrice(int netPrice) {
                this.netPrice = netPrice;
            }

            public List<String> getSpecValueIdList() {
                return specValueIdList;
            }

            public void setSpecValueIdList(List<String> specValueIdList) {
                this.specValueIdList = specValueIdList;
            }
        }

        /**
         * One spec dimension with its selectable values. specId, specName and specValueList are
         * read by their field names.
         */
        public static class SpecListBean implements Serializable {

            private String specId;
            private String specName;  //次根的名字
            private List<SpecValueListBean> specValueList;

            public String getSpecName() {
                return specName;
            }

            public void setSpecName(String specName) {
                this.specName = specName;
            }

            public String getSpecId() {
                return specId;
            }

            public void setSpecId(String specId) {
                this.specId = specId;
            }

            public List<SpecValueListBean> getSpecValueList() {
                return specValueList;
            }

            public void setSpecValueList(List<SpecValueListBean> specValueList) {
                this.specValueList = specValueList;
            }

            /**
             * One selectable value of a spec. STK_GROUP_ID and SPEC_ID are ints that read 0 when
             * absent, and the string fields stay null.
             */
            public static class SpecValueListBean implements Serializable {
                private boolean traverse;
                /**
                 * The explicit false matches the default. It holds after parsing unless the JSON
                 * has an enable key, since Gson runs the no-argument constructor first.
                 */
                private boolean enable = false;
                private boolean checked;
                private String STK_C;
                private String SPECVALUE;
                private String NAME;   //叶的名字
                private String SPEC_NAME;  //次根的名字
                private String SPEC_VALUE_ID;
                private int STK_GROUP_ID;
                private int SPEC_ID;

                public boolean isTraverse() {
                    return traverse;
                }

                public void setTraverse(boolean traverse) {
                    this.traverse = traverse;
                }

                public boolean isEnable() {
                    return enable;
                }

                public void setEnable(boolean enable) {
                    this.enable = enable;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }

                public String getSTK_C() {
                    return STK_C;
                }

                public void setSTK_C(String STK_C) {
                    this.STK_C = STK_C;
                }

                public String getNAME() {
                    return NAME;
                }

                public void setNAME(String NAME) {
                    this.NAME = NAME;
                }

                public String getSPEC_NAME() {
                    return SPEC_NAME;
                }

                public void setSPEC_NAME(String SPEC_NAME) {
                    this.SPEC_NAME = SPEC_NAME;
                }

                public int getSTK_GROUP_ID() {
                    return STK_GROUP_ID;
                }

                public void setSTK_GROUP_ID(int STK_GROUP_ID) {
                    this.STK_GROUP_ID = STK_GROUP_ID;
                }

                public String getSPECVALUE() {
                    return SPECVALUE;
                }

                public void setSPECVALUE(String SPECVALUE) {
                    this.SPECVALUE = SPECVALUE;
                }

                public String getSPEC_VALUE_ID() {
                    return SPEC_VALUE_ID;
                }

                public void setSPEC_VALUE_ID(String SPEC_VALUE_ID) {
                    this.SPEC_VALUE_ID = SPEC_VALUE_ID;
                }

                public int getSPEC_ID() {
                    return SPEC_ID;
                }

                public void setSPEC_ID(int SPEC_ID) {
                    this.SPEC_ID = SPEC_ID;
                }
            }
        }
    }
}
