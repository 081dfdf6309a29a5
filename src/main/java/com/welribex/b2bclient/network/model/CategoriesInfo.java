package com.welribex.b2bclient.network.model;

/**
 * 商品分类 reply of getCates/getRootCates/getSubCates (product). Nothing in the app reads its fields yet, so it holds none.
 */
public class CategoriesInfo {
}
