package com.heytap.uccreditlib.helper;

/**
 * 积分模块的公共参数: 接入方 appCode 和当前业务区域(签到、积分按区域区分)
 */
public class CreditConstants {
    /** 接入方(智能家居)在积分服务的 appCode */
    public static String APP_CODE = "20178";
    /** 当前业务区域, 如 CN */
    public static String buzRegion = "CN";
}
