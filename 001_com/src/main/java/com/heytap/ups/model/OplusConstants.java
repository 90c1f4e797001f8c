package com.heytap.ups.model;

/** The push platforms by phone maker (Build.MANUFACTURER in lower case). */
public class OplusConstants {
    /**
     * Not final, so that OplusUtils.initOplusConstant can reassign the maker's own brand names.
     */
    public static String PLATFORM_OP = "oppo";
    public static String PLATFORM_ONE = "oneplus";
    public static String PLATFORM_RE = "realme";
    public static String PLATFORM_VV = "vivo";
    public static String PLATFORM_XM = "xiaomi";
    public static String PLATFORM_HUA = "huawei";
    public static String PLATFORM_UNKNOW = "unknown";
}
