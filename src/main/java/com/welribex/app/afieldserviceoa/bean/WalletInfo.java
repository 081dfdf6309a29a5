/*
 * Wallet totals mapped by Gson. The two amounts are doubles and read 0.0 when absent, and the card
 * number is a string.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

public class WalletInfo extends BaseInfo{
    /**
     * 现金券数额
     */
    @SerializedName("AMOUNT_8001")
    public double amount8001;
    /**
     * 返现券数额
     */
    @SerializedName("AMOUNT_9001")
    public double amount9001;
    /**
     * The card number is kept as a string, so leading zeros survive.
     */
    @SerializedName("CARD_NO")
    public String cardNo;

}
