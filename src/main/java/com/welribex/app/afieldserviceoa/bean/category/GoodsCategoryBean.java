/*
 * Holds one filter spec for goods lists: a spec name and id with its list of selectable values.
 */
package com.welribex.app.afieldserviceoa.bean.category;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 商品条件筛选Bean
 **/

public class GoodsCategoryBean {

    public String specName;
    public String specId;
    public List<SpecValue> specValueList;

    /**
     * Non-static inner class, so each SpecValue instance belongs to an enclosing GoodsCategoryBean
     * instance.
     */
    public class SpecValue {
        public String specValueName;
        public String specValueId;
        public String specName;
        public String specId;
        /**
         * Starts at -1, so a value whose type is never set counts as the all option.
         */
        @Expose
        public int type = -1;  //自定义扩展字段 -1 全部, 1钻石, 2猎豹, 3飞马
        @Expose
        public int mLineNum; //记录该行商品有多少个
    }
}
