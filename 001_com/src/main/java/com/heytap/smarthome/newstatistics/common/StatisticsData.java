/*
 * Supplies the code strings reported as values for the StatisticsAttribute SOURCE, LEAVE and
 * INTENT groups. SOURCE lists the ways the app was entered, LEAVE the ways it was left, and INTENT
 * the kinds of page that were opened. Every code is a string, and within each group all values
 * differ, so a received code maps back to exactly one constant.
 */
package com.heytap.smarthome.newstatistics.common;

public class StatisticsData {
    public static final String EMPTY_STRING_VALUE = "";

    /**
     * Entry-way codes. The map stores them as text, so compare them with equals rather than as
     * numbers.
     */
    public static class SOURCE {
        // 普通方式
        public static final String NORMAL = "8008";
        // 其他方式
        public static final String OTHER = "8007";
        // 从桌面进入app
        public static final String LAUNCHER = "8000";
        // app被负一屏唤醒
        public static final String NEGATIVE = "8001";
        // 通过breeno入口进入app
        public static final String BREENO = "8002";
        // push方式
        public static final String PUSH = "8003";
        // scheme方式
        public static final String SCHEME = "8004";
        // 解锁/亮屏后进入app
        public static final String SCREEN_ON = "8005";
        // 息屏/锁屏后进入app
        public static final String SCREEN_OFF = "8006";
    }

    /**
     * Leave-reason codes. Each is a four-digit string, distinct from every SOURCE and INTENT code.
     */
    public static class LEAVE {
        // 通过正常方式离开app
        public static final String NORMAL = "8903";
        // 因为app被杀离开
        public static final String KILL = "8900";
        // 存活状态离开app
        public static final String LIVE = "8901";
        // 灭屏离开app
        public static final String SCREEN_OFF = "8902";
    }

    /**
     * Codes for the kind of page that was opened. The constant order does not follow the numeric
     * order of the codes, so no ordering should be assumed from their values.
     */
    public static class INTENT {
        // 第三方端能力插件本地端页面
        public static final String PLUGIN_LOCAL_PAGE = "9000";
        // 快应用
        public static final String QUICK_APP = "9001";
        // 本地webview
        public static final String WEBVIEW = "9002";
        // 真实原生APP或Activity
        public static final String ACTIVITY = "9008";
        // 积分商城
        public static final String INTEGRAL = "9003";
        // 外部拉起
        public static final String EXTERNAL = "9004";
        // 应用商店页面
        public static final String STORE = "9005";
        // 云端控制配置实现的H5页面
        public static final String CLOUD_CLOUD_H5_CONFIG_CONTROL = "9006";
        // 直连设备控制面板H5页面
        public static final String DIRECT_H5_CONFIG_CONTROL = "9007";
        // SSDP
        public static final String SSDP = "9010";
        // 其他
        public static final String OTHER = "9009";

        public static final String DIRECT_NATIVE = "9011";
    }
}
