/*
 * Integer codes that identify pages. The 40xx values name top-level activities, 601 to 606 name
 * fragments inside the main and add-device screens, and 801 to 803 name points-center pages. The
 * Chinese comment on each constant gives its page; for example, 4001 is the main page and 4002 the
 * launch page.
 */
package com.heytap.smarthome.jump;

/**
 * Each constant is a static final int with a constant initializer, so the compiler copies its
 * value into every class that uses it; after changing a value, recompile those classes too. The
 * groups use separate ranges (4001 to 4020, 601 to 606 and 801 to 803), so a new code belongs in
 * its group's range.
 */
public class PageJumpCodeConst {


    /**
     * 一级页面
     */
    /* 启动页 */
    public static final int P_ACTIVITY_CODE_LAUNCH = 4002;
    /* 主页面 */
    public static final int P_ACTIVITY_CODE_MAIN = 4001;



    /* 快应用容器 */
    public static final int P_ACTIVITY_CODE_THIRD_CONTAINER = 4003;

    /** 添加场景页 */
    public static final int P_ACTIVITY_CODE_ADD_SCENE = 4004;
    /** 历史记录页 */
    public static final int P_ACTIVITY_CODE_SCENE_HISTORY = 4005;
    /** 策略设置页面 */
    public static final int P_ACTIVITY_CODE_POLICY_SETTING= 4006;
    /** 手动添加设备页 */
    public static final int P_ACTIVITY_CODE_MANUAL_ADD_DEVICE= 4007;
    /** 家庭分组管理页面 */
    public static final int P_ACTIVITY_CODE_HOME_GROUP_MANAGE= 4008;
    /** 创建家庭页面 */
    public static final int P_ACTIVITY_CODE_ADD_HOME= 4009;
    /** 添加设备分类页面设备分类 */
    public static final int P_ACTIVITY_CODE_ADD_MAIN = 4010;
    /** 自动扫描帮助页 */
    public static final int P_ACTIVITY_CODE_AUTOMATIC_SCANNING_HELP = 4011;
    /*
    * 选择网关*/
    public static final int P_ACTIVITY_CODE_BRIDGE = 4012;
    /*快速配网-设备分类*/
    public static final int P_ACTIVITY_CODE_DEVICE_SORT = 4013;

    /* 创建共享码页面*/
    public static final int P_ACTIVITY_CODE_HOME_SHARED_DESCRIPTION = 4015;

    /* 三级菜单页面*/
    public static final int P_ACTIVITY_CODE_CATEGORY = 4016;

    /* 周边产品*/
    public static final int P_ACTIVITY_CODE_SERIES = 4017;

    /* 共用的H5页面 */
    public static final int P_ACTIVITY_CODE_WEBVIEW = 4018;

    /* 强制登陆后才能进入的h5页面 */
    public static final int P_ACTIVITY_CODE_WEBVIEW_ONLOGIN = 4019;

    /** 账号授权登陆页*/
    public static final int P_ACTIVITY_CODE_ACCOUNT_AUTH = 4020;
    /**
     * 二级页面
     */

    /* 主页面内的页面 */
    /** 智能家居主页 */
    public static final int P_FRAGMENT_CODE_MAIN_ACTIVITY_MAIN_FRAGMENT = 601;
    /** 场景页 */
    public static final int P_FRAGMENT_CODE_MAIN_ACTIVITY_SCENE_FRAGMENT = 602;
    /** 商城页 */
    public static final int P_FRAGMENT_CODE_MAIN_ACTIVITY_MALL_FRAGMENT = 603;
    /** 用户中心页 */
    public static final int P_FRAGMENT_CODE_MAIN_ACTIVITY_ME_FRAGMENT = 604;

    /* 添加设备页面内的页面 */
    /** ADDV2页面 附近设备*/
    public static final int P_FRAGMENT_CODE_ADD_MAIN_ACTIVITY_NEARBY_FRAGMENT = 605;
    /** ADDV2页面 手动添加*/
    public static final int P_FRAGMENT_CODE_ADD_MAIN_ACTIVITY_MANUAL_FRAGMENT = 606;

    /* 积分中心 */
    /** 签到*/
    public static final int P_INTEGRAL_CODE_SIGN = 801;
    /** 积分历史*/
    public static final int P_INTEGRAL_CODE_INTEGRAL_HISTORY = 802;
    /** 积分商城*/
    public static final int P_INTEGRAL_CODE_INTEGRAL_MARKET = 803;
}
