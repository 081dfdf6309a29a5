/*
 * Describes one home menu entry: an id, a resource id that starts at -1 rather than 0, a title and
 * a url. The seven MENU_ constants are numbered 1 to 7, and the role flags all start false.
 */
package com.welribex.app.afieldserviceoa.bean;

public class HomeRecylerInfo extends BaseInfo {
    public static final int MENU_HELPSHOP = 1;
    public static final int MENU_NEWSHOP = 2;
    public static final int MENU_VISITSHOP = 3;
    public static final int MENU_PRICELIST = 4;
    public static final int MENU_VISITLIST = 5;
    public static final int MENU_ATTENDDANCE = 6;
    public static final int MENU_DELIVERYORDER = 7;
    public int id;
    public int resId = -1;
    public String title;
    public String url;

    // 是否拥有业务员标志
    public boolean salesmenFlg = false;
    public boolean logisticsProviderFlg = false;

    // 仓管员标志
    public boolean whkeeperFlg = false;
    // 捡货员标志
    public boolean pickFlg = false;
    // 默认标志
    public boolean defFlg = false;
    public boolean carsellFlg = false;
}
