/*
 * Serializable holder of three unannotated strings: isAlert, message and isBill.
 */
package com.welribex.app.afieldserviceoa.bean;

import java.io.Serializable;

public class OrderStatus implements Serializable {
	public String isAlert;
	public String message;
	public String isBill;
}
