/*
 * Key names and fixed values for statistics maps. The String constants are the map keys that
 * StatisTool fills before it hands a map to TrackHelper, and the int STYLE_ values are the codes
 * for the add-device style.
 */
package com.heytap.smarthome.statis;

/**
 * 统计字段名及常量
 */
public class StatConst {

    /**
     * Log tag used when StatisTool.doClick receives an empty click name.
     */
    public static final String TAG = "statconst";

    public static final String KEY_DATA = "data";
    public static final String KEY_EVENT = "event";
    public static final String CATEGORY = "category";

    public static final String LAUNCH_FROM = "launch_from";
    public static final String CLICK_ID = "click_id";

    public static final String PAGE_ID = "page_id";
    public static final String PRE_PAGE_ID = "pre_page_id";

    public static final String REMARK = "remark";
    public static final String TIME = "time";

    /**
     * doStatStayTime stores the page stay duration in milliseconds under this key, not a launch
     * moment.
     */
    public static final String LAUNCH_TIME = "launchtime";

    public static final String SERIES = "series";
    public static final String PACKAGE = "package";
    public static final String DEVICE_ID = "deviceid";
    public static final String CAPBILITY = "capbility";

    public static final String VENDOR_ID = "vendor_id";
    /* 用于上报多行输入字符串中的分割符 */
    public static final String KEY_SEPERATOR = "##";

    /* 用于上报多个输入字符串中的分割符 */
    public static final String SEPERATOR = "&&";

    public static final String POSITION = "position";

    public static final String ADD_STYLE = "style";
    /* 手动添加 */
    public static final int STYLE_MANU = 1;
    /* 二维码扫描 */
    public static final int STYLE_QRCODE = 2;
    /* 扫描添加 */
    public static final int STYLE_SCAN = 3;
    /* H5手动选择 */
    public static final int STYLE_WEBVIEW = 4;
}
