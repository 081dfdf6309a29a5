/*
 * Unannotated holder of a push message's type, title and message strings.
 */
package com.welribex.app.afieldserviceoa.bean;

public class PushDataBean {
	public String type;
	public String title;
	public String message;
	
}
