/*
 * Holds one spec attribute of a combo product, such as a group name and its value. The private
 * fields are named exactly like the upper-case keys in the class comment and are exposed through
 * plain getters and setters; SPGoodsInfo keeps a list of these.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.welribex.app.afieldserviceoa.bean.BaseInfo;

/**
 * 规格属性
 */

public class SpecValue extends BaseInfo {
//    "SPEC_ID":1,  //组合商品规格分组ID，如颜色属性 id=1
//            "SPEC_NAME":"颜色"  ,//商品分组名称
//            "SPEC_VALUE_ID":2, //商品分组的属性值id
//            "SPEC_VALUE":"红"  //商品分组规格属性值名称
    private String SPEC_VALUE;

    private String SPEC_NAME;

    private String STK_C;
    private int SPEC_ID;

    /**
     * SPEC_VALUE_ID is an int here, while SpecValueListBean stores the same-named value as a
     * String.
     */
    public int getSPEC_VALUE_ID() {
        return SPEC_VALUE_ID;
    }

    public void setSPEC_VALUE_ID(int SPEC_VALUE_ID) {
        this.SPEC_VALUE_ID = SPEC_VALUE_ID;
    }

    private int SPEC_VALUE_ID;

    public String getSPEC_VALUE() {
        return SPEC_VALUE;
    }

    public void setSPEC_VALUE(String SPEC_VALUE) {
        this.SPEC_VALUE = SPEC_VALUE;
    }

    public String getSPEC_NAME() {
        return SPEC_NAME;
    }

    public void setSPEC_NAME(String SPEC_NAME) {
        this.SPEC_NAME = SPEC_NAME;
    }

    public String getSTK_C() {
        return STK_C;
    }

    public void setSTK_C(String STK_C) {
        this.STK_C = STK_C;
    }

    public int getSPEC_ID() {
        return SPEC_ID;
    }

    public void setSPEC_ID(int SPEC_ID) {
        this.SPEC_ID = SPEC_ID;
    }


}
