package com.welribex.app.afieldserviceoa.bean;

/**
 * The menu entry a customer-service web page hands back through its "menuClicked" bridge call:
 * the same resource entry (id, url, urlType, ...) as MenuInfo.
 */
public class CustomerMenu extends MenuInfo {
}
