package com.welribex.b2bclient.network;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.welribex.b2bclient.network";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 155;
  public static final String VERSION_NAME = "4.10.1";
  public static final int newVersion = 1012;
  public static final int version = 1012;
  public static final boolean release = true;
  public static final String source = "O";
  public static final String NEWDEVHOSTNAME = "https://test.shop.example/";
  public static final String NEWDEMOHOSTNAME = "https://demo.shop.example/";
  public static final String NEWHOSTNAME = "https://rest.shop.example/";
  public static final String HOSTNAME = "https://api.shop.example/";
  public static final String URL_PARA = "https://api.shop.example/api/execute";
  public static final String URL_IMAGE = "https://api.shop.example/api/uploadImg";
  public static final String SALE_GIVE = "https://api.shop.example/resources/saleGive/index.html";
  public static final String ONLINE_SUPERMARKET = "http://m.store.example/business/hestia/store/index.html";
}
