package com.heytap.smarthome.envsdk.ipc.key;

/**
 * Keys of the JSON the host and the plugin environment exchange in doAction.
 */
public class QuickConst {
    /**
     * These strings are the names both sides use; renaming one breaks the exchange.
     */
    public static final String P_ACTION = "action";
    /**
     * Presenters read all their parameters from the object under this key.
     */
    public static final String P_DATA = "data";
    public static final String P_CODE = "code";
    public static final String P_MESSAGE = "message";

    // getVersion answer
    public static final String KEY_LEVEL = "level";
    public static final String KEY_NAME = "name";
    public static final String KEY_SDK_VERSION = "sdkVersion";

    // scan / config parameters
    public static final String KEY_TIMEOUT = "timeout";
    public static final String KEY_QR_CODE = "qrCode";
    public static final String KEY_FIRMWARE_MODE = "firmwareMode";
    public static final String KEY_CONNECT_DATA = "connectData";
    public static final String KEY_DEVICE_INFO = "deviceInfo";
    public static final String KEY_DEVICE_NAME = "deviceName";
    public static final String KEY_DEVICE_UUID = "deviceUuid";
    public static final String KEY_TYPE = "type";
    /**
     * configType is read both inside deviceInfo and inside connectData.
     */
    public static final String KEY_CONFIG_TYPE = "configType";
    public static final String KEY_DEVICE_SSID = "deviceSsid";
    public static final String KEY_SSID = "ssid";
    public static final String KEY_WIFI_PASSWORD = "wifiPassword";
    public static final String KEY_SECRET_TYPE = "secretType";
    public static final String KEY_CONTROL_DATA = "controlData";

    // encode / decode
    public static final String KEY_ENCODE_DATA = "encodeData";
    public static final String KEY_ALGORITHM = "algorithm";

    // IE secret data / online scan
    public static final String KEY_MAC = "mac";
    public static final String KEY_RSSI = "rssi";
    public static final String KEY_THRESHHOLD_RSSI = "thresholdRssi";
    /**
     * The name on the wire is dataSrc, not encodeDataSrc.
     */
    public static final String KEY_ENCODE_DATA_SRC = "dataSrc";
}
