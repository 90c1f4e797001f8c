package com.heytap.smarthome.scenerouter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.heytap.smarthome.scenerouter";
  public static final String BUILD_TYPE = "releaseHeyTap";
}
