/*
 * Gathers each order-submission parameter as a string, covering cart, quantity, points, amounts,
 * payment, coupon, delivery and receiver fields.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

/**
 * @说明: 提交订单的商品信息
 */

public class SubOrderInfo {
    public String spuserid;
    /**
     * 购物车ID
     */
    public String cartid;
    /**
     * 商品数量
     */
    public String qty;
    /**
     * 用户id
     */
    public String userid;
    /**
     * 使用积分
     */
    public String upoints;
    public String uamount;
    /**
     * 运费
     */
    public String freight;
    /**
     * 订单总金额
     */
    public String amount;
    /**
     * 实际支付
     */
    public String payamt;
    /**
     * 支付方式
     */
    public String payment ;
    /**
     * 使用优惠劵
     */
    public String cpnid;
    public String paychannelAreaId;
    /**
     * 备注
     */
    public String remark;
    /**
     * 地区ID
     */
    public String areaid;
    /**
     * 物流编号
     */
    public String delivery;
    public String selfcollect;
    public String rcvid;
    public String rcvmobile;
    public String rcvaddress;
    public String rcvname;
    public String rcvzip;
    public String rcvtel;
    public String combocount;
    public String comboid;
    public String spname;
    /**
     * 赠品参数
     **/
    public String ignoreFreeFlg;

    /**
     * Only amount, freight and payamt start at "0.00"; every other field stays null until the
     * caller assigns it.
     */
    public SubOrderInfo() {
        this.amount = "0.00";
        this.freight = "0.00";
        this.payamt = "0.00";
    }

}
