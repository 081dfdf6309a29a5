/*
 * Serializable shop record made of twelve unannotated upper-case String fields, a MenuInfo list,
 * and an isShowMenu flag that starts false.
 */
package com.welribex.app.afieldserviceoa.bean;

import java.io.Serializable;
import java.util.List;

public class HomeShopInfoBean implements Serializable {
    //店铺列表
    public String SHOP_CODE;
    public String SHOP_IMAGE;
    public String SHOP_NAME;
    public String SHOP_OWNER;
    public String CRMPIC;
    public String TEL;
    public String ADDRESS;
    public String MOBILE;
    public String AREA_ID;
    public String ON_ACCOUNT_FLG;
    public String DISTANCE;
    public String ORDERINFOR;
    public List<MenuInfo> menuinfolist;
    public boolean isShowMenu = false;
}
