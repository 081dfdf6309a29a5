/*
 * Describes one concrete product variant in a spec group: its largest unit and that unit's value
 * id, image, PLU code, product code, net price, and the spec value ids it owns. Fields are private
 * with plain accessors. specValueIdList holds String ids of the same form as
 * SpecValueListBean.getSPEC_VALUE_ID.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.welribex.app.afieldserviceoa.bean.BaseInfo;

import java.util.List;

public class StkSpecGroupListBean extends BaseInfo {
    /** 最大规格单位 */
    private String allUom;

    /** 商品图片地址 */
    private String imgUrl;
    /** 商品PLU码 */
    private String pluc;
    /** 商品代号 */
    private String stkC;
    /**实际购买的价格 */
    private float netPrice;
    /**商品拥有的规格valueID，用于计算不可选规格 */
    private List<String> specValueIdList;




    public String getUomSpecValueId() {
        return uomSpecValueId;
    }

    public void setUomSpecValueId(String uomSpecValueId) {
        this.uomSpecValueId = uomSpecValueId;
    }

    /** 最大规格的值ID */
    private String uomSpecValueId;

    public String getAllUom() {
        return allUom;
    }

    public void setAllUom(String allUom) {
        this.allUom = allUom;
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

    public void setNetPrice(int netPrice) {
        this.netPrice = netPrice;
    }

    /**
     * Returns the stored list reference itself, so changes made by the caller alter this bean's
     * list. It is null until setSpecValueIdList is called.
     */
    public List<String> getSpecValueIdList() {
        return specValueIdList;
    }

    public void setSpecValueIdList(List<String> specValueIdList) {
        this.specValueIdList = specValueIdList;
    }
}
