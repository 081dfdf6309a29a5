/*
 * Bundles one menu and one shop item into a single Serializable object.
 */
package com.welribex.app.afieldserviceoa.bean;

import java.io.Serializable;

public class CustomerServiceBean implements Serializable {

    /**
     * Serializing this object also serializes both fields, so each value must be Serializable;
     * CustomerShopItem is.
     */
    private CustomerMenu menu;
    private CustomerShopItem shopItem;

    public CustomerMenu getMenu() {
        return menu;
    }

    public void setMenu(CustomerMenu menu) {
        this.menu = menu;
    }

    public CustomerShopItem getShopItem() {
        return shopItem;
    }

    public void setShopItem(CustomerShopItem shopItem) {
        this.shopItem = shopItem;
    }
}
