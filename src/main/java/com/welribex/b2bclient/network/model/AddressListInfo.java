package com.welribex.b2bclient.network.model;

/**
 * 收货地址 reply of getList/address. Nothing in the app reads its fields yet, so it holds none.
 */
public class AddressListInfo {
}
