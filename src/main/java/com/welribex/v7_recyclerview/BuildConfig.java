package com.welribex.v7_recyclerview;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
