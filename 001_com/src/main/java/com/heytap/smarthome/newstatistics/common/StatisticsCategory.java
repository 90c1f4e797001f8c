/*
 * Lists the category codes passed as the first argument of the report methods. getFinalEventId
 * puts a category in front of the event id, so CATEGORY_PAGE with event "001" gives "20_0008_001".
 */
package com.heytap.smarthome.newstatistics.common;

public class StatisticsCategory {

    // 用户模块
    public static final String CATEGORY_USER = "20_0001";
    // 首页模块
    public static final String CATEGORY_MAIN_TAB = "20_0002";
    // 配网模块
    public static final String CATEGORY_CONFIG_NETWORK = "20_0003";
    // 商城模块
    public static final String CATEGORY_STORE_TAB = "20_0004";
    // 我的模块
    public static final String CATEGORY_ME_TAB = "20_0005";
    // 家庭管理模块
    public static final String CATEGORY_HOME_MANAGE = "20_0006";
    // 场景模块
    public static final String CATEGORY_SCENE_TAB = "20_0007";
    // 页面模块
    public static final String CATEGORY_PAGE = "20_0008";
    // 广告模块
    public static final String CATEGORY_ADVERTISING = "20_0009";

    public static final String CATEGORY_APP_SITE = "20_0011";

    public static final String CATEGORY_DEVICE_COMMON = "20_0012";
}
