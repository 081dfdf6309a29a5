/*
 * Models one cart line that ties goods data to promotion data. For a bundle promotion it also
 * holds the bundle's member lines in a nested list of the same type. Gson fills promotionInfo and
 * goodsInfo from the PROM_MAP and STK_LIST keys, while the check flags and group markers live on
 * the object and change through the toggle and update methods. The bundle helpers walk either the
 * nested list or a list the caller passes, to flip checks, build comma-joined pkNo strings or find
 * the lowest stock. The object also travels as a Parcel, and members are nested through this same
 * CREATOR.
 */
package com.welribex.app.afieldserviceoa.bean.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 购物车实体类
 */
public class CartGoodsPromotion implements Parcelable, Serializable {
    @SerializedName("PROM_MAP")
    private CartPromotionInfo promotionInfo; //营销活动数据
    @SerializedName("STK_LIST")
    private CartGoodsInfo goodsInfo; //商品数据
    /**
     * isChecked and isEditChecked are two separate selection states: toggle changes the first and
     * editToggle changes the second. isGroupHeader marks an entry that the id and stock helpers
     * skip when they scan a bundle.
     */
    private boolean isChecked = false, isEditChecked = false, isGroupHeader,hasSelectedBtn,isLastObjInActivityGroup;
    /**
     * Starts as an empty list so the bundle helpers can loop without a null check, but
     * setByPromotionGroup can replace it with any list, including null.
     */
    private List<CartGoodsPromotion> byPromotionGroup = new ArrayList<>();//捆绑营销商品对象

    public CartGoodsPromotion() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with isLastObjInActivityGroup
     * after the list; changing one side without the other shifts every later value. Members are
     * rebuilt with this class's own CREATOR, so nested bundles come back as full objects.
     */
    protected CartGoodsPromotion(Parcel in) {
        promotionInfo = in.readParcelable(CartPromotionInfo.class.getClassLoader());
        goodsInfo = in.readParcelable(CartGoodsInfo.class.getClassLoader());
        isChecked = in.readByte() != 0;
        isEditChecked = in.readByte() != 0;
        isGroupHeader = in.readByte() != 0;
        hasSelectedBtn = in.readByte() != 0;
        byPromotionGroup = in.createTypedArrayList(CREATOR);
        isLastObjInActivityGroup = in.readByte() != 0;
    }

    //捆绑营销统一选中状态
    public void updateCheckComboGroup() {
        // Each member is flipped on its own rather than set to one shared value, so members that
        // differed before this call still differ after it.
        for (int i = 0; i < byPromotionGroup.size(); i++) {
            byPromotionGroup.get(i).toggle();
        }
    }

    //获取捆绑营销商品ids
    public String getComboGoodsIds() {
        StringBuilder ids = new StringBuilder();
        // Header entries are skipped. For a header followed by members with pkNo 11 and 12, the
        // result is "11,12"; an empty or header-only group gives an empty string.
        for (int i = 0, size = byPromotionGroup.size(); i < size; i++) {
            CartGoodsPromotion cartGoodsPromotion = byPromotionGroup.get(i);
            if (!cartGoodsPromotion.isGroupHeader()) {
                if (ids.length() == 0) {
                    ids.append(cartGoodsPromotion.getGoodsInfo().getPkNo());
                } else {
                    ids.append(",").append(cartGoodsPromotion.getGoodsInfo().getPkNo());
                }
            }
        }

        return ids.toString();
    }

    //获取必须购买商品ids（捆绑营销）
    public String getMustBuyGoodsIds(List<CartGoodsPromotion> cartGoodsPromotions) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < cartGoodsPromotions.size(); i++) {
            // Only entries whose isMustBuy is exactly "Y" count. The scan uses the caller's list,
            // not byPromotionGroup, and does not skip header entries.
            if ("Y".equals(cartGoodsPromotions.get(i).getGoodsInfo().getIsMustBuy())) {
                if (ids.length() == 0) {
                    ids.append(cartGoodsPromotions.get(i).getGoodsInfo().getPkNo());
                } else {
                    ids.append(",").append(cartGoodsPromotions.get(i).getGoodsInfo().getPkNo());
                }
            }
        }

        return ids.toString();
    }

    //捆绑营销获取必须购买普通商品和捆绑营销商品ids
    public String getMustBuyGoodsWithNormalIds(List<CartGoodsPromotion> cartGoodsPromotions) {
        StringBuilder ids = new StringBuilder();
        // This line's own pkNo always comes first. With pkNo 5 and must-buy entries 7 and 9 the
        // result is "5,7,9"; with no must-buy entries it is just "5".
        ids.append(this.getGoodsInfo().getPkNo());
        for (int i = 0; i < cartGoodsPromotions.size(); i++) {
            if ("Y".equals(cartGoodsPromotions.get(i).getGoodsInfo().getIsMustBuy())) {
                if (ids.length() == 0) {
                    ids.append(cartGoodsPromotions.get(i).getGoodsInfo().getPkNo());
                } else {
                    ids.append(",").append(cartGoodsPromotions.get(i).getGoodsInfo().getPkNo());
                }
            }
        }

        return ids.toString();
    }

    /**
     * 更新捆绑营销状态（切换必须购买商品的选中状态）
     *
     * @param cartGoodsPromotions 捆绑营销商品数据
     * @return 最后一个必须购买商品切换后的选中状态
     */
    public boolean updateCheckMustBuyGroup(List<CartGoodsPromotion> cartGoodsPromotions) {
        boolean flag = false;
        for (int i = 0; i < cartGoodsPromotions.size(); i++) {
            if ("Y".equals(cartGoodsPromotions.get(i).getGoodsInfo().getIsMustBuy())) {
                // flag is overwritten on each match, so it ends as the new state of the last
                // must-buy entry, or false when none matches. For example, with must-buy entries
                // unchecked then checked, the first flips to true and the second to false, so the
                // result is false.
                flag = cartGoodsPromotions.get(i).toggle();
            }
        }

        return flag;
    }

    /**
     * 必须购买普通商品中包含捆绑营销商品，状态需一致（必须购买的捆绑营销商品跟随普通商品，不需要设置状态）
     *
     * @param cartGoodsPromotions 必须购买商品对象
     * @param flag                普通商品选中状态
     * @return 当前商品切换后的选中状态
     */
    public boolean updateCheckMustBuyWithNormal(List<CartGoodsPromotion> cartGoodsPromotions, boolean flag) {
        // This line is toggled first, but the must-buy entries are set to the caller's flag, not
        // to this new state, so the caller must pass the value they should follow.
        boolean state = this.toggle();
        for (int i = 0; i < cartGoodsPromotions.size(); i++) {
            if ("Y".equals(cartGoodsPromotions.get(i).getGoodsInfo().getIsMustBuy())) {
                cartGoodsPromotions.get(i).setChecked(flag);
            }
        }

        return state;
    }

    //获取捆绑营销商品最小库存
    public int getComboGoodsMinCount() {
        List<Integer> list = new ArrayList<>();

        for (int i = 0, size = byPromotionGroup.size(); i < size; i++) {
            CartGoodsPromotion cartGoodsPromotion = byPromotionGroup.get(i);
            if (!cartGoodsPromotion.isGroupHeader()) {
                list.add(cartGoodsPromotion.getGoodsInfo().getAtpQty());
            }
        }
        // Collections.min throws NoSuchElementException when the group has no non-header member.
        // Otherwise, with atpQty values 8, 3 and 5 it returns 3.
        return Collections.min(list);
    }

    //捆绑营销统一编辑选中状态
    public void updateCheckEditComboGroup() {
        for (int i = 0; i < byPromotionGroup.size(); i++) {
            byPromotionGroup.get(i).editToggle();
        }
    }

    /**
     * Marks only the final member. Earlier members keep whatever flag they had, and an empty group
     * or a null last element leaves everything untouched.
     */
    public void setLastObjInActivityGroup(){
        int size = byPromotionGroup.size();
        if (size == 0) {
            return;
        }

        CartGoodsPromotion cartGoodsPromotion = byPromotionGroup.get(size - 1);
        if (cartGoodsPromotion != null) {
            cartGoodsPromotion.setLastObjInActivityGroup(true);
        }
    }

    public boolean toggle() {
        isChecked = !isChecked;
        return isChecked;
    }

    public boolean editToggle() {
        isEditChecked = !isEditChecked;
        return isEditChecked;
    }

    public boolean isGroupHeader() {
        return isGroupHeader;
    }

    public void setGroupHeader(boolean groupHeader) {
        this.isGroupHeader = groupHeader;
    }

    public boolean isHasSelectedBtn() {
        return hasSelectedBtn;
    }

    public void setHasSelectedBtn(boolean hasSelectedBtn) {
        this.hasSelectedBtn = hasSelectedBtn;
    }

    public CartPromotionInfo getPromotionInfo() {
        return promotionInfo;
    }

    public void setPromotionInfo(CartPromotionInfo promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public CartGoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(CartGoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public List<CartGoodsPromotion> getByPromotionGroup() {
        return byPromotionGroup;
    }

    public void setByPromotionGroup(List<CartGoodsPromotion> byPromotionGroup) {
        this.byPromotionGroup = byPromotionGroup;
    }

    public void setLastObjInActivityGroup(boolean isLastObjInActivityGroup) {
        this.isLastObjInActivityGroup = isLastObjInActivityGroup;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isEditChecked() {
        return isEditChecked;
    }

    public void setEditChecked(boolean editChecked) {
        isEditChecked = editChecked;
    }

    public boolean isLastObjInActivityGroup() {
        return isLastObjInActivityGroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.promotionInfo, flags);
        dest.writeParcelable(this.goodsInfo, flags);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEditChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isGroupHeader ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasSelectedBtn ? (byte) 1 : (byte) 0);
        // writeTypedList writes each member through its own writeToParcel, so bundles nest to any
        // depth.
        dest.writeTypedList(this.byPromotionGroup);
        dest.writeByte(this.isLastObjInActivityGroup ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<CartGoodsPromotion> CREATOR = new Parcelable.Creator<CartGoodsPromotion>() {
        public CartGoodsPromotion createFromParcel(Parcel source) {
            return new CartGoodsPromotion(source);
        }

        public CartGoodsPromotion[] newArray(int size) {
            return new CartGoodsPromotion[size];
        }
    };
}
