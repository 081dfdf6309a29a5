/*
 * Holds the shared string keys for choosing a module, choosing a fragment and naming parameters.
 * The factory classes implement it and compare incoming names against these values. The PARAM_
 * keys carry their meaning in the trailing notes.
 */
package com.welribex.app.afieldserviceoa.core.modlue;

public interface IMoudleFramentMade {
    //MODEL 名称
    String MODULE_ONLINE = "onlinepay";
    /**
     * Of the module names, only this one is matched by SamleHolderFragmentFactoryManager; any
     * other name yields no factory.
     */
    String MODULE_CARSELL = "carSell";

    //fragment 名称
    /********************** 支付 ************************/
    String FRAGMENT_PAYSUCCESSWITHCASH = "fragment_paysuccesswithcash";
    /**
     * Names are compared with equals, so case matters: "fragment_paysuccess" and
     * "FRAGMENT_PAYSUCCESS" would be different keys.
     */
    String FRAGMENT_PAYSUCCESSWITHWX = "fragment_paysuccesswithwx";
    String FRAGMENT_PAYSUCCESS = "fragment_paysuccess";
    String FRAGMENT_PAYSELECTWAY = "FRAGMENT_PAYSUCCESSWITHWX";
    /********************* 上门销售 ********************/
    //修改上门销售订单
    String FRAGMENT_MODIFORDERYPRICE = "FRAGMENT_MODIFYPRICE";
    /************************** 通用 ***************************/
    String FRAGMENT_DIALOGFRAGMENT = "FRAGMENT_DIALOGFRAGMENT";

    //参数名称
    String PARAM_AMOUNT = "param_amount";//应付款
    /**
     * Every PARAM value differs from the others, so no key can overwrite another when they are
     * stored side by side under these names.
     */
    String PARAM_ISPUSHMSG = "param_isPushmsg";//是否发送短信
    String PARAM_ISNEEDBACKMAIN = "param_isNeedBackMain";//是否需要回到首页
    String PARAM_PAYWAY = "param_payway";//支付方式 微信 ，微信点货
    String PARAM_ORDERCPIDS = "param_orderCpIds";//订单CpIds
    String PARAM_DIALOGREMOTEBODY = "param_dialogbody";//dialog样式
    String PARAM_ISHASOLDDATA = "param_isHasOldData";//是否有历史数据
    String PARAM_ISPAYFORCARSELL = "param_isCarSellPay";//是否是上门销售支付
    String PARAM_PKNO = "param_pkno";//订单编号
    /**
     * Unlike the lowercase param_ values around it, this value is "PARAM_PRICE", and only that
     * exact uppercase text matches it.
     */
    String PRARAM_TOTALPRICE = "PARAM_PRICE";//订单总价
    String PARAM_OTHERSELLIOU = "param_otherpayIou";//其他商家欠货金额
    String PARAM_OTHERSELLBALANCE = "param_otherpaybanlance";//其他商家余额
    String PARAM_OTHERCPIDS = "param_otherordercpid";//其他商家CpIds
    String PARAM_OTHERSMSCODE = "param_otheremscode";//其他商家短信验证码
    String PARAM_BALANCE = "param_balance";//余额
    String PARAM_ISALLPAYBYBALANCE = "param_isBalanceAll";//全部用余额支付
    String PARAM_PAYAMOUNT="param_payamount";//支付金额
}
