/*
 * Launch-source codes for statistics. Each FROM_ value is the string recorded under launch_from
 * when a launch is reported. Most of them are taken from InstantManager's constants, so both sides
 * use the same codes. The final constants below label other entry routes. StatisTool.doLaunch
 * falls back to FROM_UNKNOWN when no source is given.
 */
package com.heytap.smarthome.statis;

import com.heytap.smarthome.opensdk.instant.InstantManager;

/**
 * No instance is needed, since every member is static and read directly, as in
 * EnterID.FROM_UNKNOWN.
 */
public class EnterID {
    /* 未知页面启动 */
    public static String FROM_UNKNOWN = "0";
    /* 桌面启动 */
    public static String FROM_DESKTOP = InstantManager.FROM_DESKTOP;
    /* PUSH 进入启动，PUSH跳h5页面进入 */
    public static String FROM_PUSH_SPT = InstantManager.FROM_PUSH_SPT;
    /* PUSH 进入启动，通知栏跳原生页面进入   */
    public static String FROM_PUSH_NO_SPT = InstantManager.FROM_PUSH_NO_SPT;
    /* bridge启动, breeno */
    public static String FROM_BRIDGE_BREENO = InstantManager.FROM_BRIDGE_BREENO;
    /* bridge启动, outer */
    public static String FROM_BRIDGE_OUTER = InstantManager.FROM_OUTER;
    /* banner会场页启动 */
    public static String FROM_BANNER = InstantManager.FROM_BANNER;
    /* WEBVIEW页启动 */
    public static String FROM_WEBVIEW = InstantManager.FROM_WEBVIEW;
    /* 设备中心启动 */
    public static String FROM_DEVICE_CENTER = InstantManager.FROM_DEVICE_CENTER;


    /* 通知栏跳转（非SPT推送）*/
    public static final String NO_SPT_NOTIFICATION = "noSptNotification";
    /* 非SPT推送带跳转scheme */
    public static final String NO_SPT_PUSH_SCHEME = "noSptPushScheme";
    /* 广告条幅、悬浮球 */
    public static final String ADVERTISING = "advertising";
    /* 添加设备引导页 */
    public static final String GUIDE = "guide";
    /* http(s)链接不在应用内网页打开 */
    public static final String SKIP_WEB_VIEW = "skipWebView";
}
