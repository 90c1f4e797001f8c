package com.heytap.smarthome.domain.common;

/**
 * 常量
 */
public class Constants {

    //设备配网手段是AP
    public static final int SCAN_TYPE_AP = 1;
    //设备配网手段是BLE
    public static final int SCAN_TYPE_BLUE = 2;
    //设备配网手段是SSDP
    public static final int SCAN_TYPE_SSDP = 8;
    //设备UUID
    /** Discovery types of a found device (DiscoveryBo.getType), as the scan types above. */
    public static final int DISCOVERY_TYPE_WIFI = SCAN_TYPE_AP;
    /**
     * The discovery types reuse the scan-type values so the two compare equal, e.g.
     * DISCOVERY_TYPE_LAN == SCAN_TYPE_SSDP == 8.
     */
    public static final int DISCOVERY_TYPE_BLUETOOTH = SCAN_TYPE_BLUE;
    public static final int DISCOVERY_TYPE_LAN = SCAN_TYPE_SSDP;

    /** The config-network types JumpUtil sends into the config flow (MainJumpUtil: 1 AP, the default; 2 the other, Bluetooth). */
    public static final int CONFIG_NETWORK_TYPE_DEFAULT = 1;
    /**
     * Its value equals SCAN_TYPE_BLUE (2).
     */
    public static final int CONFIG_NETWORK_TYPE_WIFI = 2;

    /**
     * Intent extra keys; the writer and the reader must use the same constant. KEY_DEVICE_SERIES
     * maps to the string "extra.key.deviceID".
     */
    public static final String KEY_DEVICE_UUID = "extra.key.deviceUUID";
    //设备名称
    public static final String KEY_DEVICE_NAME = "extra.key.deviceName";
    //设备SERIES
    public static final String KEY_DEVICE_SERIES = "extra.key.deviceID";
    //设备的大分类
    public static final String KEY_DEVICE_CATEGORY = "extra.key.deviceCategory";
    //来自于快应用
    public static final String KEY_FROM_QUICK_APP = "extra.key.fromQuickApp";
    //要绑定设备的包名
    public static final String KEY_PACKAGE_NAME = "extra.key.package";
    //是否配网
    public static final String KEY_IS_CONFIG_NET = "extra.key.isConfigNet";
    //快应用传过来的参数
    public static final String KEY_LIVING_DEVICE = "extra.key.livingDevice";

    //通知APP刷新的结果key
    public static final String KEY_RESULT_CODE = "extra.key.resultCode";
    //直接判断当前网络是否存在绑定设备
    public static int LAN_DEVICE_LOCAL_BIND = 0;
    //轮询方式查询当前网络是否存在绑定设备
    public static int LAN_DEVICE_QUICK_APP_BIND = 1;
    // 取消或者是忽略
    public static int IGNORE_TYPE_NOMORE_REMAND = 0;
    // 忽略找到的设备
    public static int IGNORE_TYPE_IGNORE = 1;
    // Snackbar的显示时间时长
    public static int SHOW_TIME_SNACKBAR = 3500;

}
