package com.welribex.b2bclient.network.model;

/**
 * 区域编号 reply of name2areaid/common. Nothing in the app reads its fields yet, so it holds none.
 */
public class CityIdInfo {
}
