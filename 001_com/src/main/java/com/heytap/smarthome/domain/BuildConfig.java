package com.heytap.smarthome.domain;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.heytap.smarthome.domain";
    public static final String BUILD_TYPE = "releaseHeyTapOut";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final String SERVER_URL = "https://smarthome.example";
    public static final String MAIN_APPLICATION_ID = "com.heytap.smarthome";
    /**
     * @deprecated Use {@link #APPLICATION_ID} instead.
     */
    @Deprecated
    public static final String LIBRARY_PACKAGE_NAME = "com.heytap.smarthome.domain";
}
