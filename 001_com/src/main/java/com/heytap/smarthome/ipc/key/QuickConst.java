/*
 * Holds the string keys for JSON fields passed over the IPC layer: device-network settings, event
 * payloads, reply fields and page parameters.
 */
package com.heytap.smarthome.ipc.key;

public class QuickConst {
    /**
     * Only KEY_H5_URL and KEY_H5_PAGE_ID are final; the rest are mutable statics, so reassigning
     * one changes it everywhere.
     */
    public static String KEY_CONFIG_NETWROK_DEVICE_NAME = "deviceName";
    public static String KEY_CONFIG_NETWROK_DEVICE_UUID = "deviceUuid";
    public static String KEY_CONFIG_NETWROK_DEVICE_ID = "deviceId";
    public static String KEY_CONFIG_NETWROK_RESULT_CODE = "resultCode";
    public static String KEY_CONFIG_NETWROK_VERIFICATION_CODE = "verificationCode";
    public static String KEY_CONFIG_NETWROK_DEVICE_CATEGORY = "deviceCategory";
    public static String KEY_CONFIG_NETWROK_DEVICE_SERIES = "deviceSeries";
    public static String KEY_WIFI_LIST = "wifiList";

    public static String  KEY_SERIES = "series";
    public static String  KEY_EVENT = "event";
    public static String  KEY_DATA = "data";
    public static String  KEY_CATEGORY = "category";
    /**
     * The P_ keys name reply JSON fields; P_DATA and KEY_DATA hold the same value.
     */
    public static String  P_MESSAGE = "message";
    public static String  P_ACTION = "action";
    public static String  P_CODE = "code";
    public static String  P_DATA = "data";
    public static final String KEY_H5_URL = "url";
    public static final String KEY_H5_PAGE_ID = "pageId";

    public static String KEY_ENCODE_RESULT = "result";
}
