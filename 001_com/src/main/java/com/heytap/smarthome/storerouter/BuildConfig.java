package com.heytap.smarthome.storerouter;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.heytap.smarthome.storerouter";
  public static final String BUILD_TYPE = "releaseHeyTap";
  public static final String mall_app_channel = "smarthome";
  public static final String mall_appid = "YOUR_MALL_APP_ID";
}
