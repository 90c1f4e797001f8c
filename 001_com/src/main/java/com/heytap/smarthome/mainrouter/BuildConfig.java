package com.heytap.smarthome.mainrouter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.heytap.smarthome.mainrouter";
  public static final String BUILD_TYPE = "releaseHeyTap";
}
