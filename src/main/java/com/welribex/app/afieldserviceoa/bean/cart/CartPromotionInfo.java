/*
 * Holds the promotion data for one cart line: kind, identifiers, quantity limits, stock, prices, a
 * gift list and discount rules. Gson fills it from server keys, and it is passed between
 * components as a Parcel. Apart from getAllPrice, which multiplies kitPrice by kitUomQty, every
 * method is a getter, a setter or part of parcelling. The nested lists of CartComplimentary and
 * CartPomRule go through those classes' own CREATORs, so each of them must keep its own write and
 * read order in step.
 */
package com.welribex.app.afieldserviceoa.bean.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Implements both Parcelable and Serializable, so every field type has to support both;
 * CartPomRule implements both as well.
 */
public class CartPromotionInfo implements Parcelable, Serializable {
    /**
     * Public string codes for the promotion kinds named in each comment; nothing in this class
     * reads them.
     */
    public static final String PROMOTION_TYPE_SINGLE_PRESENTATION = "WEBPROMDB";//买赠
    public static final String PROMOTION_TYPE_SINGLE_DISCOUNT = "WEBPROMDA";//买折
    public static final String PROMOTION_TYPE_LIMITED_TIME_PROMOTION = "WEBPROMD";//限时促销
    public static final String PROMOTION_TYPE_MATCH_PRESENTATION = "WEBPROMHB";//搭赠
    public static final String PROMOTION_TYPE_MATCH_DISCOUNT = "WEBPROMHA";//搭折
    public static final String PROMOTION_TYPE_COMBO = "WEBPROMC";//捆绑营销活动

    /**
     * Declared first but parcelled late, after cartId, because the parcel order follows
     * writeToParcel and not the order of these declarations.
     */
    @SerializedName("FREE_FLG")
    private String isComplimentaryNotEnough;//赠品是否足量 （Y:有，N 无）
    @SerializedName("STK_C")
    private String stkC;
    @SerializedName("REF_NO")
    private String name; //营销活动说明
    @SerializedName("MAS_PK_NO")
    private String masPkNo; //营销活动编号
    @SerializedName("wpmBaseQty")
    private String wpmBaseQty; //满足条件数量
    /**
     * Gson fills this from either the limitNum key or the LIMIT_NUM key.
     */
    @SerializedName(value = "limitNum", alternate = "LIMIT_NUM")
    private int limitNum; //限时促销限购数量
    @SerializedName("ORDER_QTY")
    private int orderQty; //下单数量
    @SerializedName("limitFlg")
    private String limitFlg;//限时促销是否可购买
    @SerializedName("ITEM_PK_NO")
    private String itemPkNo;//当前营销活动商品编号
    @SerializedName("FREE_QTY")
    private int promCount;//未参与营销活动购买数量
    @SerializedName("BASE_QTY")
    private int baseQty;//实参与营销活动购买数量
    @SerializedName("SINGLE_CUST_QTY")
    private int singleCustQty;//单品营销活动单次可购数量
    @SerializedName("ATP_QTY")
    private int atpQty;//可用库存
    @SerializedName("KIT_PRICE")
    private double kitPrice;//售价
    @SerializedName("LEFT_MAX_QTY")
    private int leftMaxQty;//当前可下单数量（营销活动单品限制数量－购物车中已存在的数量）
    @SerializedName("TYPE")
    private String type;//类型 A:单品营销活动；H:和其它商品组合的营销活动；C：捆绑营销活动  FLAG:标签Y 赠品 N普通商品
    @SerializedName("KIT_LIST_PRICE")
    private String kitListPrice;//价格分组详情用到
    @SerializedName("KIT_UOM_QTY")
    private int kitUomQty;//价格分组详情用到
    @SerializedName("MAS_CODE")
    private String masCode;//捆绑营销API用到
    /**
     * A boxed Double, so a missing PR_PRICE stays null rather than becoming 0.0; writeValue and
     * readValue keep that null across a Parcel.
     */
    @SerializedName("PR_PRICE")
    private Double prPrice;// 全量原价//捆绑营销API用到
    @SerializedName("MAS_CART_ID")
    private String masCartId;//捆绑营销API用到
    @SerializedName("CART_ID")
    private String cartId;//捆绑营销API用到
    /**
     * Stays null when the key is absent from the JSON. This list and cartPomRules are both handed
     * out and replaced by reference through their getter and setter.
     */
    @SerializedName("WEB_CART_GIFT_LIST")
    private List<CartComplimentary> cartComplimentaryList; //搭赠商品对象数组，包含搭赠的相关属性
    @SerializedName("MIN_AMT_NEED")
    private double minAmtNeed;//选择搭赠时所需的最小金额
    @SerializedName("vendorCode")
    private String vendorCode;
    @SerializedName("IS_SYSTEM")
    private String isSystem;//是否系统按钮

    //优惠规则
    @SerializedName("WEBPROM_RULE")
    private List<CartPomRule> cartPomRules;

    public BigDecimal getAllPrice() {
        // new BigDecimal(double) keeps the exact binary value of kitPrice, so kitPrice 2.5 with
        // kitUomQty 4 gives 10.0, and kitUomQty 0 gives zero. A price with no exact binary form
        // carries all its extra digits into the product.
        return new BigDecimal(kitPrice).multiply(new BigDecimal(kitUomQty));
    }

    public String getStkC() {
        return stkC;
    }

    public void setStkC(String stkC) {
        this.stkC = stkC;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMasPkNo() {
        return masPkNo;
    }

    public void setMasPkNo(String masPkNo) {
        this.masPkNo = masPkNo;
    }

    public String getWpmBaseQty() {
        return wpmBaseQty;
    }

    public void setWpmBaseQty(String wpmBaseQty) {
        this.wpmBaseQty = wpmBaseQty;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public int getOrderQty() {
        return orderQty;
    }

    public void setOrderQty(int orderQty) {
        this.orderQty = orderQty;
    }

    public String getLimitFlg() {
        return limitFlg;
    }

    public void setLimitFlg(String limitFlg) {
        this.limitFlg = limitFlg;
    }

    public String getItemPkNo() {
        return itemPkNo;
    }

    public void setItemPkNo(String itemPkNo) {
        this.itemPkNo = itemPkNo;
    }

    public int getPromCount() {
        return promCount;
    }

    public void setPromCount(int promCount) {
        this.promCount = promCount;
    }

    public int getBaseQty() {
        return baseQty;
    }

    public void setBaseQty(int baseQty) {
        this.baseQty = baseQty;
    }

    public int getSingleCustQty() {
        return singleCustQty;
    }

    public void setSingleCustQty(int singleCustQty) {
        this.singleCustQty = singleCustQty;
    }

    public int getAtpQty() {
        return atpQty;
    }

    public void setAtpQty(int atpQty) {
        this.atpQty = atpQty;
    }

    public double getKitPrice() {
        return kitPrice;
    }

    public void setKitPrice(double kitPrice) {
        this.kitPrice = kitPrice;
    }

    public int getLeftMaxQty() {
        return leftMaxQty;
    }

    public void setLeftMaxQty(int leftMaxQty) {
        this.leftMaxQty = leftMaxQty;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKitListPrice() {
        return kitListPrice;
    }

    public void setKitListPrice(String kitListPrice) {
        this.kitListPrice = kitListPrice;
    }

    public int getKitUomQty() {
        return kitUomQty;
    }

    public void setKitUomQty(int kitUomQty) {
        this.kitUomQty = kitUomQty;
    }

    public String getMasCode() {
        return masCode;
    }

    public void setMasCode(String masCode) {
        this.masCode = masCode;
    }

    public Double getPrPrice() {
        return prPrice;
    }

    public void setPrPrice(Double prPrice) {
        this.prPrice = prPrice;
    }

    public String getMasCartId() {
        return masCartId;
    }

    public void setMasCartId(String masCartId) {
        this.masCartId = masCartId;
    }

    public List<CartComplimentary> getCartComplimentaryList() {
        return cartComplimentaryList;
    }

    public void setCartComplimentaryList(List<CartComplimentary> cartComplimentaryList) {
        this.cartComplimentaryList = cartComplimentaryList;
    }

    public double getMinAmtNeed() {
        return minAmtNeed;
    }

    public void setMinAmtNeed(double minAmtNeed) {
        this.minAmtNeed = minAmtNeed;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public List<CartPomRule> getCartPomRules() {
        return cartPomRules;
    }

    public void setCartPomRules(List<CartPomRule> cartPomRules) {
        this.cartPomRules = cartPomRules;
    }

    public String getIsComplimentaryNotEnough() {
        return isComplimentaryNotEnough;
    }

    public void setIsComplimentaryNotEnough(String isComplimentaryNotEnough) {
        this.isComplimentaryNotEnough = isComplimentaryNotEnough;
    }

    /**
     * The no-arg constructor lets Gson create an instance before it fills the fields by key.
     */
    public CartPromotionInfo() {
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(String isSystem) {
        this.isSystem = isSystem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. baseQty goes before promCount and
        // isComplimentaryNotEnough after cartId, unlike the field declarations, and the
        // constructor below mirrors each step. Any new field must be added at the same position in
        // both places.
        dest.writeString(this.stkC);
        dest.writeString(this.name);
        dest.writeString(this.masPkNo);
        dest.writeString(this.wpmBaseQty);
        dest.writeInt(this.limitNum);
        dest.writeInt(this.orderQty);
        dest.writeString(this.limitFlg);
        dest.writeString(this.itemPkNo);
        dest.writeInt(this.baseQty);
        dest.writeInt(this.promCount);
        dest.writeInt(this.singleCustQty);
        dest.writeInt(this.atpQty);
        dest.writeDouble(this.kitPrice);
        dest.writeInt(this.leftMaxQty);
        dest.writeString(this.type);
        dest.writeString(this.kitListPrice);
        dest.writeInt(this.kitUomQty);
        dest.writeString(this.masCode);
        dest.writeValue(this.prPrice);
        dest.writeString(this.masCartId);
        dest.writeString(this.cartId);
        dest.writeString(this.isComplimentaryNotEnough);
        // writeTypedList records a null list as -1 and createTypedArrayList turns that back into
        // null, so an absent gift or rule list comes back as null rather than empty.
        dest.writeTypedList(this.cartComplimentaryList);
        dest.writeDouble(this.minAmtNeed);
        dest.writeString(this.vendorCode);
        dest.writeString(this.isSystem);
        dest.writeTypedList(this.cartPomRules);
    }

    /**
     * Must read exactly as writeToParcel writes; one mismatched type or position shifts every
     * later field.
     */
    protected CartPromotionInfo(Parcel in) {
        this.stkC = in.readString();
        this.name = in.readString();
        this.masPkNo = in.readString();
        this.wpmBaseQty = in.readString();
        this.limitNum = in.readInt();
        this.orderQty = in.readInt();
        this.limitFlg = in.readString();
        this.itemPkNo = in.readString();
        this.baseQty = in.readInt();
        this.promCount = in.readInt();
        this.singleCustQty = in.readInt();
        this.atpQty = in.readInt();
        this.kitPrice = in.readDouble();
        this.leftMaxQty = in.readInt();
        this.type = in.readString();
        this.kitListPrice = in.readString();
        this.kitUomQty = in.readInt();
        this.masCode = in.readString();
        // The cast matches writeValue above, which stores a type tag, so both null and a number
        // round-trip.
        this.prPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.masCartId = in.readString();
        this.cartId = in.readString();
        this.isComplimentaryNotEnough = in.readString();
        // Relies on CartComplimentary.CREATOR, so that class's own write and read order must agree
        // as well.
        this.cartComplimentaryList = in.createTypedArrayList(CartComplimentary.CREATOR);
        this.minAmtNeed = in.readDouble();
        this.vendorCode = in.readString();
        this.isSystem = in.readString();
        this.cartPomRules = in.createTypedArrayList(CartPomRule.CREATOR);
    }

    /**
     * CartGoodsPromotion reads its promotionInfo with readParcelable, which looks up this public
     * static CREATOR by name.
     */
    public static final Parcelable.Creator<CartPromotionInfo> CREATOR = new Parcelable.Creator<CartPromotionInfo>() {
        @Override
        public CartPromotionInfo createFromParcel(Parcel source) {
            return new CartPromotionInfo(source);
        }

        @Override
        public CartPromotionInfo[] newArray(int size) {
            return new CartPromotionInfo[size];
        }
    };
}
