/*
 * Groups one order id with a list of cp ids, and the list may be null.
 */
package com.welribex.app.afieldserviceoa.bean;

import java.util.List;

/**
 * 订单 拆分到 购物车
 */
public class SubOrderIds {
    public String orderId;
    public List<String> cpIds;
}
