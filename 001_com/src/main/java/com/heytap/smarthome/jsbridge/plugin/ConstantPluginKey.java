/*
 * Declares the JavaScript object names under which native plugins are exposed to H5 pages. It also
 * declares string arrays naming the methods each of those objects offers. Everything is a public
 * static final constant, so the class holds no state and is never instantiated by the code here.
 * HostPlugin and MatterPlugin return these names from PluginName(), while GPSPlugin returns the
 * same text as GPS_PLUGIN_NAME written as its own literal. Entries in an array are spelled exactly
 * like the plugin methods they name; FUNCTION_HOST_S and FUNCTION_GPS_S match HostPlugin and
 * GPSPlugin one for one.
 */
package com.heytap.smarthome.jsbridge.plugin;

/**
 * 新增 Plugin在这里声明，并且声明暴露的方法
 */
public class ConstantPluginKey {
    /**
     * 供H5调用的JS对象名称，定义为host
     */
    public static final String HOST_PLUGIN_NAME = "host";


    /**
     * 供H5调用的JS对象名称，暂时定义为account
     */
    public static final String ACCOUNT_PLUGIN_NAME = "account";

    /**
     * 供H5调用的JS对象名称，H5提供的系统信息相关方法
     * 暂时定义为comm
     */
    public static final String COMM_PLUGIN_NAME = "comm";

    /**
     * 供H5调用的JS对象名称，暂时定义为components
     */
    public static final String NATIVE_COMPONENTS_PLUGIN_NAME = "components";

    /**
     * 供H5调用的JS对象名称，cloudDevice
     */
    public static final String CLOUD_DEVICE_PLUGIN_NAME = "cloudDevice";

    /**
     * 供H5调用的JS对象名称，iotDevice
     */
    public static final String IOT_DEVICE_PLUGIN_NAME = "iotDevice";

    /**
     * 供H5调用的JS对象名称，bt，系统蓝牙操作
     */
    public static final String BT_PLUGIN_NAME = "bt";

    /**
     * 供H5调用的JS对象名称，ble,协议蓝牙操作
     */
    public static final String BLE_PLUGIN_NAME = "ble";

    /**
     * 供H5调用的JS对象名称，暂时定义为wifi
     */
    public static final String WIFI_PLUGIN_NAME = "wifi";

    /**
     * 供H5调用的JS对象名称，暂时定义为gps
     */
    public static final String GPS_PLUGIN_NAME = "gps";

    /**
     * Name that MatterPlugin reports from PluginName(). No array in this class lists
     * MatterPlugin's callable methods such as checkCta or pairDevice.
     */
    public static final String MATTER_PLUGIN_NAME = "matter";

    public static final String[] FUNCTION_HOST_S = new String[]{
            "getSignInfo",
            "requestPay",
    };
    public static final String[] FUNCTION_ACCOUNT_S = new String[]{
            "getUCToken",
            "isLogin",
            "getAuthCode",
            "getScopeAuthCode",
            "reLogin",
            "startLogin",
            "getEncryptedPhoneNumber"
    };
    /**
     * The longest list, mixing device and app info queries, status bar and keyboard control, QR
     * scanning, HTTP-style queries and encryption helpers. A new comm method name is appended here
     * with its exact spelling.
     */
    public static final String[] FUNCTION_COMM_S = new String[]{
            "setOrientation",
            "getAppVersion",
            "getBuildVersion",
            "getBuildVersionCode",
            "getDeviceId",
            "clearCache",
            "clipboard",
            "getBrand",
            "getNetworkType",
            "setStatusBarVisibility",
            "scanQR",
            "getStatusBarHeight",
            "setStatusBarTextColor",
            "setStatusBarColor",
            "closeInputKeyboard",
            "vibrate",
            "startQRActResult",
            "queryGet",
            "queryPost",
            "setPageFinishConfirm",
            "setWebViewHeight",
            "jumpDeviceFind",
            "jumpToFullWebview",
            "getPackageVersionCode",
            "getAppDecryptPublicKey",
            "getAppDecryptArrayResult",
            "getAppDecryptResult",
            "getAppEncryptResult",
            "getProcessName"
    };

    /**
     * Its entries are UI and navigation calls: a toast, a dialog, an SDK check and jumps to config
     * or control pages.
     */
    public static final String[] FUNCTION_NATIVE_S = new String[]{
            "showToast",
            "showDialog",
            "checkAndDownloadSdk",
            "jumpToConfig",
            "jumpToControl"
    };
    public static final String[] FUNCTION_CLOUD_DEVICE_S = new String[]{
            "doAction",
            "startQuickConfigerNetwork",
            "stopQuickConfigerNetwork",
            "scanQuickConfigerNetwork",
            "stopScanQuickConfigerNetwork",
            "sendSms",
            "thirdLogin",
            "addDeviceAfterSyn",
            "startConfigerNetwork",
            "startConfigDevice",
            "nextStepConfig",
            "stopConfigDevice",
            "getQrScanResult",
            "startScanDevice",
            "setAccount",
            "requestDevice",
            "subscribe",
            "unSubscribe",
            "getCurrentHomeId",
            "setIsAuthorize",
    };
    /**
     * Lists Bluetooth on/off queries and switches. The trailing comma adds no empty element.
     */
    public static final String[] FUNCTION_BLE_S = new String[]{
            "isBleOpen",
            "enableBluetooth",
            "disableBluetooth",
    };
    public static final String[] FUNCTION_WIFI_S = new String[]{
            "startScanWifi",
            "stopScanWifi",
            "supportAutoChangeWifi",
            "supportPwdVerify",
            "changeAutoToWifi",
            "changeToWifi",
            "openWifi",
            "isOpenWifi",
            "getCurrentWifiInfo",
            "saveWifiPassword",
            "getSystemWifiPassword",
            "getCurrentHomeNetworkInfo",
            "getCurrentHomeNetworkInfoByHomeId",
            "saveHomeNetworkInfo",
    };

    public static final String[] FUNCTION_GPS_S = new String[]{
            "isGpsOpen",
            "jumpGPSSetting",
            "getGeolocation",
    };
}
