/*
 * Read-only pair of a pay type and an amount; the amount is a double and stays 0.0 when the reply
 * never sets it.
 */
package com.welribex.app.afieldserviceoa.bean;

import java.io.Serializable;

/**
 * One way an order was (or is to be) paid and the amount paid that way (element of an order's
 * "paymentMethod" list).
 */
public class PaymentMethods implements Serializable {

    private String payType;
    private double amount;

    public String getPayType() {
        return payType;
    }

    public double getAmount() {
        return amount;
    }
}
