/*
 * Groups one vendor's cart entries under its vendor details and a selection flag. sortCartList
 * reorders cartList in place so that entries with a promotion come first.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @Description 供应商及其购物车列表
 */

public class SPVendorInfo extends BaseInfo{

    @SerializedName("VENDOR_MAP")
    public VendorInfo vendorInfo;

    @SerializedName("CART_LIST")
    public List<SPPromInfo> cartList;

    /**
     * 商品列表是否已选中
     */
    public boolean isSelected;

    /**
     * 列表排序：有促销信息的按促销主键masPkNo降序排列
     */
    public void sortCartList(){
        if(cartList == null || cartList.size() <= 0){
            return;
        }
        // Collections.sort is stable, so entries without a promotion keep their relative order.
        Collections.sort(cartList, new Comparator<SPPromInfo>() {

            @Override
            public int compare(SPPromInfo o1, SPPromInfo o2) {
                if(o1.promotionInfo != null && o2.promotionInfo != null) {
                    // Compares numbers, not text, so masPkNo "12" sorts before "3".
                    // Integer.parseInt throws NumberFormatException if either value is null or not
                    // an integer, and that exception ends the sort.
                    return Integer.compare(Integer.parseInt(o2.promotionInfo.masPkNo), Integer.parseInt(o1.promotionInfo.masPkNo));
                }
                // Entries without promotionInfo sort after those with it; two such entries count as equal.
                return Boolean.compare(o1.promotionInfo == null, o2.promotionInfo == null);
            }
        });
    }
}
