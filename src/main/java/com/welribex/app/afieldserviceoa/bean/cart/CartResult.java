/*
 * Holds a parsed cart response and builds from it the list model that the cart screen shows.
 * convertData must run first. It regroups each vendor's items so that goods in the same grouped
 * promotion follow one synthetic header entry, and it appends invalid goods as a last vendor
 * flagged as lost. The selection methods then work on that result by group position, keeping the
 * item, vendor and page flags in step. The ID methods read the same structure to build
 * comma-separated goods keys. cartVendorMap is shared across all vendors and maps a promotion key
 * to its header.
 */
package com.welribex.app.afieldserviceoa.bean.cart;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <B>说明：购物车商品,优惠券信息,失效商品信息集合</B>
 */

public class CartResult {

    /**
     * 购物车列表
     */
    @SerializedName("carts")
    private List<CartVendor> cartVendors = new ArrayList<>();
    /**
     * 是否显示缺货赠品对话框
     */
    @SerializedName("EXIST_DONATION")
    private String isAlertPresentation;

    /**
     * 失效的商品集合
     */
    @SerializedName("invalidCarts")
    private CartLoseGoods cartLoseGoods;

    /***
     * BYPROMOTION 对应结构商品按这个分组
     */
    private Map<String, CartGoodsPromotion> cartVendorMap = new HashMap<>();
    /**
     * 整页选择按钮数据
     */
    private boolean isChecked = false;
    /**
     * 整页编辑按钮数据
     */
    private boolean isEditChecked = false;

    /***
     * 修改供应商组所有商品选编辑择按钮(多或单)
     *
     * @param groupPosition
     * @param isChecked
     * @return 返回供应商组是否全选
     */
    public boolean setAllGoodsSelectStatus(int groupPosition, boolean isChecked) {
        // Every entry gets the new flag, group headers included. The vendor's own checked flag is
        // left unchanged, so the result depends on vendor flags set elsewhere. A groupPosition
        // outside cartVendors throws.
        List<CartGoodsPromotion> vendorList = cartVendors.get(groupPosition).getCartGoodsPromotions();
        if (vendorList != null) {
            for (int i = 0; i < vendorList.size(); i++) {
                vendorList.get(i).setChecked(isChecked);
            }
        }
        return isAllVendorHasChecked();
    }

    /***
     * 修改供应商组所有商品删编辑择按钮(多或单)
     *
     * @param groupPosition
     * @param isChecked
     * @return 返回是否所有供应商组是否全选
     */
    public boolean setAllGoodsEditSelectStatus(int groupPosition, boolean isChecked) {
        // Works like the select variant but on the edit flag. The page-wide answer also counts the
        // invalid-goods vendor, because isEditAllVendorHasChecked does not skip it.
        List<CartGoodsPromotion> vendorList = cartVendors.get(groupPosition).getCartGoodsPromotions();
        if (vendorList != null) {
            for (int i = 0; i < vendorList.size(); i++) {
                vendorList.get(i).setEditChecked(isChecked);
            }
        }
        return isEditAllVendorHasChecked();
    }

    /***
     * 修改供应商组选中方式按钮(多或单)
     *
     * @param groupPosition
     * @param isChecked
     * @return 返回是否所有供应商组是否全选
     */
    public boolean updateEditVendorHasChecked(int groupPosition, boolean isChecked) {
        // Unchecking an item can only clear the vendor flag, so that branch returns false at once.
        // Checking one sets the vendor flag only when every entry is now edit-checked. Unlike
        // updateVendorHasChecked, group headers count here.
        CartVendor vendor = cartVendors.get(groupPosition);
        List<CartGoodsPromotion> vendorList = vendor.getCartGoodsPromotions();

        if (isChecked) {
            boolean isAllVendorChecked = true;
            for (int i = 0; i < vendorList.size(); i++) {
                if (!vendorList.get(i).isEditChecked()) {
                    isAllVendorChecked = false;
                    break;
                }
            }
            if (isAllVendorChecked) {
                vendor.setEditChecked(true);
                return isEditAllVendorHasChecked();
            } else {
                return false;
            }
        } else {
            vendor.setEditChecked(false);
            return false;
        }
    }

    /***
     * 判断所有供应商是否全部选中
     */
    private boolean isEditAllVendorHasChecked() {
        // An empty vendor list gives true. The first vendor without the edit flag, the
        // invalid-goods vendor included, ends the scan with false.
        boolean isAllGoodsChecked = true;
        int vendorSize = cartVendors.size();
        for (int i = 0; i < vendorSize; i++) {
            if (!cartVendors.get(i).isEditChecked()) {
                isAllGoodsChecked = false;
                break;
            }
            isAllGoodsChecked = true;
        }
        return isAllGoodsChecked;
    }

    /***
     * 修改供应商组选中方式按钮(多或单)
     *
     * @param groupPosition
     * @param isChecked
     * @return 返回是否所有供应商组是否全选
     */
    public boolean updateVendorHasChecked(int groupPosition, boolean isChecked) {
        // The test skips group headers, so a vendor counts as fully selected when each real goods
        // entry is checked. Example: [A checked, header unchecked, B checked] sets the vendor flag
        // and then asks whether the whole page is selected. If B were unchecked, it returns false
        // and leaves the vendor flag as it was.
        CartVendor vendor = cartVendors.get(groupPosition);
        List<CartGoodsPromotion> vendorList = vendor.getCartGoodsPromotions();

        if (isChecked) {
            boolean isAllVendorChecked = true;
            for (int i = 0; i < vendorList.size(); i++) {
                if (!vendorList.get(i).isChecked() && !vendorList.get(i).isGroupHeader()) {
                    isAllVendorChecked = false;
                    break;
                }
            }
            if (isAllVendorChecked) {
                vendor.setChecked(true);
                return isAllVendorHasChecked();
            } else {
                return false;
            }
        } else {
            vendor.setChecked(false);
            return false;
        }
    }

    /***
     * 判断所有供应商是否全部选中
     */
    private boolean isAllVendorHasChecked() {
        // The scan stops at the first invalid-goods vendor and keeps the result so far, so that
        // vendor, which convertData appends last, never blocks page-wide selection. Example:
        // [checked, checked, lost] gives true; [checked, unchecked, lost] gives false at the
        // second vendor. An empty list gives true.
        boolean isAllGoodsChecked = true;
        int vendorSize = cartVendors.size();
        for (int i = 0; i < vendorSize; i++) {
            CartVendor vendor = cartVendors.get(i);
            if (vendor.isLoseGoods()) {
                //当前购物车面包含有失效商品
                break;
            }
            if (!cartVendors.get(i).isChecked()) {
                isAllGoodsChecked = false;
                break;
            }
            isAllGoodsChecked = true;
        }
        return isAllGoodsChecked;
    }

    /**
     * 获取供应商组购物车商品ID
     */
    public String getCartVendorIds(int groupPosition) {
        // Joins the pkNo of each non-header entry of one vendor with commas, with no comma before
        // the first. Example: [A pk 11, header, B pk 12] gives "11,12". A vendor with no entries,
        // or only headers, gives "". Each non-header entry needs non-null goods info.
        StringBuilder vendorIds = new StringBuilder();
        int vendorSize = cartVendors.get(groupPosition).getCartGoodsPromotions().size();
        for (int i = 0; i < vendorSize; i++) {
            CartGoodsPromotion promotion = cartVendors.get(groupPosition).getCartGoodsPromotions().get(i);
            if (!promotion.isGroupHeader()) {//排除组装活动头标注
                if (vendorIds.length() == 0) {
                    vendorIds.append(promotion.getGoodsInfo().getPkNo());
                } else {
                    vendorIds.append(",");
                    vendorIds.append(promotion.getGoodsInfo().getPkNo());
                }
            }
        }
        return vendorIds.toString();
    }


    /**
     * 获取所有购物车商品ID
     */
    public String getAllCartVendorIds() {
        // Joins in the same way as getCartVendorIds, but over all vendors in order. The
        // invalid-goods vendor is skipped, so its entries never appear.
        StringBuilder vendorIds = new StringBuilder();
        int size = cartVendors.size();
        for (int i = 0; i < size; i++) {
            if (cartVendors.get(i).isLoseGoods()) {
                //包含有失效商品直接跳过
                continue;
            }
            for (int j = 0; j < cartVendors.get(i).getCartGoodsPromotions().size(); j++) {
                CartGoodsPromotion promotion = cartVendors.get(i).getCartGoodsPromotions().get(j);
                if (!promotion.isGroupHeader()) {
                    if (vendorIds.length() == 0) {
                        vendorIds.append(promotion.getGoodsInfo().getPkNo());
                    } else {
                        vendorIds.append(",");
                        vendorIds.append(promotion.getGoodsInfo().getPkNo());
                    }
                }

            }
        }
        return vendorIds.toString();
    }

    /**
     * 设置按钮的显示状态
     */
    public CartResult convertData() {
        // start is used only for the timing log below.
        long start = System.currentTimeMillis();

        // Items are routed per vendor. Plain ones go straight into promotions, grouped ones go
        // under a header collected in promotionActivity, and the two lists are joined at the end.
        if (cartVendors != null) {//转换赠品集合的位置 转换为标准结构
            int size = cartVendors.size();
            for (int i = 0; i < size; i++) {
                List<CartGoodsPromotion> promotionActivity = new ArrayList<>();
                List<CartGoodsPromotion> promotions = new ArrayList<>();
                CartVendor vendor = cartVendors.get(i);
                List<CartGoodsPromotion> cartGoodsPromotions = vendor.getCartGoodsPromotions();

                int goodsSize = cartGoodsPromotions.size();
                for (int j = 0; j < goodsSize; j++) {
                    CartGoodsPromotion goodsPromotion = cartGoodsPromotions.get(j);
                    // The server marks selection with "Y". Any other value, null included, leaves
                    // the entry unchecked. getGoodsInfo() must be non-null here.
                    goodsPromotion.setChecked("Y".equals(goodsPromotion.getGoodsInfo().getIsChecked()));
                    if (goodsPromotion.getPromotionInfo() != null) {
                        // The three WEBPROMD codes are handled like having no promotion, so the
                        // entry stays a plain item.
                        if (!"WEBPROMD".equals(goodsPromotion.getPromotionInfo().getMasCode())
                                && !"WEBPROMDA".equals(goodsPromotion.getPromotionInfo().getMasCode())
                                && !"WEBPROMDB".equals(goodsPromotion.getPromotionInfo().getMasCode())) {
                            // masPkNo identifies one promotion. The first item seen with it
                            // creates the header, and later items with the same key only join that
                            // group. The header reuses the first item's goods and promotion info,
                            // copies its checked state and gets hasSelectedBtn true.
                            if ("WEBPROMC".equals(goodsPromotion.getPromotionInfo().getMasCode())) {//满赠
                                //一个活动只需要加入一次
                                CartGoodsPromotion promotion = cartVendorMap.get(goodsPromotion.getPromotionInfo().getMasPkNo());
                                if (promotion == null) {
                                    promotion = new CartGoodsPromotion();
                                    promotion.setGoodsInfo(goodsPromotion.getGoodsInfo());
                                    promotion.setPromotionInfo(goodsPromotion.getPromotionInfo());
                                    promotion.setHasSelectedBtn(true);
                                    promotion.setChecked("Y".equals(goodsPromotion.getGoodsInfo().getIsChecked()));
                                    promotion.setGroupHeader(true);//以活动头标注;
                                    promotion.getByPromotionGroup().add(goodsPromotion);
                                    cartVendorMap.put(goodsPromotion.getPromotionInfo().getMasPkNo(), promotion);
                                    promotionActivity.add(promotion);
                                } else {
                                    promotion.getByPromotionGroup().add(goodsPromotion);
                                }
                            } else if ("WEBPROMHB".equals(goodsPromotion.getPromotionInfo().getMasCode())) {
                                //满M减N（只减钱）活动类型
                                goodsPromotion.setHasSelectedBtn(true);
                                // Unlike the WEBPROMC branch, the member item gets hasSelectedBtn
                                // true and its header gets false.
                                CartGoodsPromotion promotion = cartVendorMap.get(goodsPromotion.getPromotionInfo().getMasPkNo());
                                if (promotion == null) {
                                    promotion = new CartGoodsPromotion();
                                    promotion.setGoodsInfo(goodsPromotion.getGoodsInfo());
                                    promotion.setPromotionInfo(goodsPromotion.getPromotionInfo());
                                    promotion.setGroupHeader(true);
                                    promotion.setHasSelectedBtn(false);
                                    promotion.getByPromotionGroup().add(goodsPromotion);
                                    cartVendorMap.put(goodsPromotion.getPromotionInfo().getMasPkNo(), promotion);
                                    promotionActivity.add(promotion);
                                } else {
                                    promotion.getByPromotionGroup().add(goodsPromotion);
                                }
                            } else if ("WEBPROMHA".equals(goodsPromotion.getPromotionInfo().getMasCode())) {
                                //满M减N活动类型
                                goodsPromotion.setHasSelectedBtn(true);
                                // Grouped the same way as WEBPROMHB.
                                CartGoodsPromotion promotion = cartVendorMap.get(goodsPromotion.getPromotionInfo().getMasPkNo());
                                if (promotion == null) {
                                    promotion = new CartGoodsPromotion();
                                    promotion.setGoodsInfo(goodsPromotion.getGoodsInfo());
                                    promotion.setPromotionInfo(goodsPromotion.getPromotionInfo());
                                    promotion.setGroupHeader(true);
                                    promotion.setHasSelectedBtn(false);
                                    promotion.getByPromotionGroup().add(goodsPromotion);
                                    cartVendorMap.put(goodsPromotion.getPromotionInfo().getMasPkNo(), promotion);
                                    promotionActivity.add(promotion);
                                } else {
                                    promotion.getByPromotionGroup().add(goodsPromotion);
                                }
                            }
                        } else {
                            //非加入活动组装的商品
                            goodsPromotion.setHasSelectedBtn(true);
                            goodsPromotion.setGroupHeader(false);
                            promotions.add(goodsPromotion);
                        }
                    } else {
                        //非加入活动组装的商品
                        goodsPromotion.setHasSelectedBtn(true);
                        goodsPromotion.setGroupHeader(false);
                        promotions.add(goodsPromotion);
                    }
                }

                // Headers are appended after all plain items, in the order their promotions were
                // first seen, each followed directly by its members. Example: [X (WEBPROMC, P1), Y
                // (no promotion), Z (WEBPROMC, P1)] becomes [Y, header P1, X, Z].
                int activitySize = promotionActivity.size();
                for (int k = 0; k < activitySize; k++) {
                    promotions.add(promotionActivity.get(k));
                    promotions.addAll(promotionActivity.get(k).getByPromotionGroup());
                    promotionActivity.get(k).setLastObjInActivityGroup();
                }
                // Replaces the vendor's list, so the server's original order is gone.
                vendor.setCartGoodsPromotions(promotions);
            }
            long end = System.currentTimeMillis();
            Log.d("CattFragment", "end" + end);
            Log.d("CattFragment", "start" + start);
            Log.d("CattFragment", "耗时" + ((end - start)));
        }

        // Invalid goods become one extra vendor at the end, flagged as lost, with every entry
        // unchecked. No vendor is added when the list is empty. getCartGoodsInfos() must not
        // return null. Because this appends, calling convertData twice adds a second such vendor.
        if (getCartLoseGoods() != null) {
            CartVendor loseGoods = new CartVendor();
            loseGoods.setLoseGoods(true);
            List<CartGoodsInfo> loseCartGoodsInfos = getCartLoseGoods().getCartGoodsInfos();
            List<CartGoodsPromotion> loseGoodsPromotions = new ArrayList<>();
            for (int i = 0; i < loseCartGoodsInfos.size(); i++) {
                CartGoodsPromotion promotion = new CartGoodsPromotion();
                promotion.setGoodsInfo(loseCartGoodsInfos.get(i));
                promotion.setChecked(false);
                loseGoodsPromotions.add(promotion);
            }
            if (!loseGoodsPromotions.isEmpty()) {
                loseGoods.setCartGoodsPromotions(loseGoodsPromotions);
                cartVendors.add(loseGoods);
            }
        }
        // Returns this so the call can be chained on the parsed object.
        return this;
    }

    public List<CartVendor> getCartVendors() {
        return cartVendors;
    }

    public void setCartVendors(List<CartVendor> cartVendors) {
        this.cartVendors = cartVendors;
    }

    public CartLoseGoods getCartLoseGoods() {
        return cartLoseGoods;
    }

    public void setCartLoseGoods(CartLoseGoods cartLoseGoods) {
        this.cartLoseGoods = cartLoseGoods;
    }

    public Map<String, CartGoodsPromotion> getCartVendorMap() {
        return cartVendorMap;
    }

    public void setCartVendorMap(Map<String, CartGoodsPromotion> cartVendorMap) {
        this.cartVendorMap = cartVendorMap;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isEditChecked() {
        return isEditChecked;
    }

    public void setEditChecked(boolean isEditChecked) {
        this.isEditChecked = isEditChecked;
    }

    public boolean isAlertPresentation() {
        // Only the exact string "Y" from EXIST_DONATION gives true; null or any other value gives
        // false.
        return "Y".equals(isAlertPresentation);
    }

    public String getIsAlertPresentation() {
        return isAlertPresentation;
    }

    public void setIsAlertPresentation(String isAlertPresentation) {
        this.isAlertPresentation = isAlertPresentation;
    }
}
