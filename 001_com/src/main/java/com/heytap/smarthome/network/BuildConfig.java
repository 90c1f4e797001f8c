package com.heytap.smarthome.network;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String PKG_NAME = "com.heytap.smarthome";

  /** DEBUG调试开关 */
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.heytap.smarthome.network";
  /** This BuildType is apk's buildTypeName_flavorName. DO NOT MODIFY */
  public static final String BUILD_TYPE = "releaseHeyTap";
  /** 日志上报域名 */
  public static final String URL_LOG_DEV = null;
  public static final String URL_DEV = null;
  /** 调试域名 */
  public static final String INTEGRAL_DOMAIN_DEBUG = null;
  public static final String URL_ACCOUNT_SESSION_TEST = null;
}
