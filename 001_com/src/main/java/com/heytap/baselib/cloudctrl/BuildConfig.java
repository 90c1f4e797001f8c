package com.heytap.baselib.cloudctrl;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.heytap.baselib.cloudctrl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String DEFAULT_HOST_URL = "https://appconf.example";
  public static final String EU_HOST_URL = "https://appconf-eu.example";
  public static final String IN_HOST_URL = "https://appconf-in.example";
  public static final String SGP_HOST_URL = "https://appconf-sgp.example";
  public static final String PUBLIC_KEY_HEX = "3059301306072a8648ce3d020106082a8648ce3d0301070342000458cb8f2f16eb356643b9bc7b7251091dc62d40bebe6daedc0572f93faaeeaa30d0972756dae4e181a450e195e3c41aecdafdcb9bfef9739427edeb5eec8d39da";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.heytap.baselib.cloudctrl";
}
