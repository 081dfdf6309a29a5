/*
 * Holds one goods brand by id, name, grade, parent id and image address, plus a separate
 * first-letter key.
 */
package com.welribex.app.afieldserviceoa.bean.category;

import com.google.gson.annotations.Expose;

/**
 * 商品品牌Bean
 **/

public class ItemBrandBean {

    @Expose
    public String firstLetterKey;
    public String name;
    public String id;
    public String grade;
    public String parentId;
    public String urlAddr;
}
