package com.cn.brarora.digitalcarkey;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cn.brarora.digitalcarkey";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "1.3.1";
  // Field from build type: release
  public static final long RELEASE_DATE = 1675392665010L;
}
