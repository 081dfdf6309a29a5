package com.welribex.app.afieldserviceoa.bean;

import java.util.List;

public class PayIOUOrder extends BaseInfo {

    //订单id 多个id中间以“,”隔开
    public String pkNo;
    //订单真实金额
    public String orderAmount;
    //订单多有masNo 多个id中间以“,”隔开
    public String orderMasNo;
    //该供应商使用打欠条金额
    public List<PayIOUAmount> cpList;

}
