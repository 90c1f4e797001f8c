package com.heytap.smarthome.app;

/**
 * Automatically generated file. DO NOT MODIFY
 * (written by hand in the form the Android Gradle plugin gives for the app module; no build here generates it)
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.heytap.smarthome";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "heyTap";
  // Field from buildConfigField: the vendor-plugin protocol the app ships (cpsdk SdkUtil.PROTOCOL_VERSION)
  public static final String sdk_support_version = "2";
}
