/*
 * Exposes only the spec's value list, which is null when the reply carries no specValueList.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.welribex.app.afieldserviceoa.bean.BaseInfo;

import java.util.List;

/**
 * A spec of a product (e.g. 口味) with its values, from the product detail's specList.
 */
public class SpecListBean extends BaseInfo {

    private String specId;
    private String specName;
    private List<SpecValueListBean> specValueList;

    public List<SpecValueListBean> getSpecValueList() {
        return specValueList;
    }
}
