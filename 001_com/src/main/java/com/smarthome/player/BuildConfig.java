package com.smarthome.player;

public final class BuildConfig {
    public static final String BUILD_TYPE = "releaseVendor";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.smarthome.player";
}
