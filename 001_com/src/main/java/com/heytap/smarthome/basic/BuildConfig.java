package com.heytap.smarthome.basic;

/**
 * Automatically generated file. DO NOT MODIFY
 * (written by hand in the form the Android Gradle plugin gives for the basic module; no build here generates it)
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.heytap.smarthome.basic";
  public static final String BUILD_TYPE = "release";
}
