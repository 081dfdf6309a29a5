package com.welribex.b2bclient.network.model;

/**
 * 子分类 reply of getCateByCatId/product. Nothing in the app reads its fields yet, so it holds none.
 */
public class CategoriesChildInfo {
}
