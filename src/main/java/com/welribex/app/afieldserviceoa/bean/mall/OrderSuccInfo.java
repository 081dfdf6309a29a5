/*
 * Model holding order numbers, payment details and pay-type options. Its fields carry no
 * @SerializedName, so Gson matches JSON keys to the exact field names, such as PK_NO and orderno.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.welribex.app.afieldserviceoa.bean.BaseInfo;
import com.welribex.b2bclient.network.model.OrdersInfo;

import java.util.List;

public class OrderSuccInfo extends BaseInfo {

    //wlBalance 物流余额

    public int PK_NO;
    public int R_PK_NO;
    public String orderno;
    public String payAble;
    public String isOnLinePay;
    public String payment;
    public List<OrdersInfo.DataBean.OrderBean.PayTypeListBean> payTypeList;
    /**
     * Private, yet Gson sets it directly through reflection rather than through setWlBalance.
     */
    private String wlBalance;


    public String getWlBalance() {
        return wlBalance;
    }

    public void setWlBalance(String wlBalance) {
        this.wlBalance = wlBalance;
    }

    public String getPayAble() {
        return payAble;
    }

    public void setPayAble(String payAble) {
        this.payAble = payAble;
    }

    public List<OrdersInfo.DataBean.OrderBean.PayTypeListBean> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(List<OrdersInfo.DataBean.OrderBean.PayTypeListBean> payTypeList) {
        this.payTypeList = payTypeList;
    }
}
