/*
 * Mutable pair of an item count and a total price; both start at zero until the setters fill them.
 */
package com.welribex.app.afieldserviceoa.bean.offlinebean;

/**
 * 离线订单的商品总数与总金额
 */
public class OfflineOrderCountBean {

    private int nums;
    private double prices;

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public double getPrices() {
        return prices;
    }

    public void setPrices(double prices) {
        this.prices = prices;
    }
}
