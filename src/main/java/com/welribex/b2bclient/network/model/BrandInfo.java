package com.welribex.b2bclient.network.model;

/**
 * 品牌 reply of getBrand/product. Nothing in the app reads its fields yet, so it holds none.
 */
public class BrandInfo {
}
