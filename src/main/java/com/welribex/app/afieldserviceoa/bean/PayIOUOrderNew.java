/*
 * Pairs a double balance with a list of PayIOUOrder entries.
 */
package com.welribex.app.afieldserviceoa.bean;

import java.util.ArrayList;

public class PayIOUOrderNew extends BaseInfo {

    //返回的余额
    public double balanceAmount;
    //打欠条列表属性
    public ArrayList<PayIOUOrder> orderCpList;

}
