/*
 * Names the keys used in the String-to-String value maps that the statistics helpers fill and
 * report. Every constant is only a key string. The nested SOURCE, LEAVE and INTENT groups hold the
 * keys for entry-source, leave and jump-intent values, and handlePageExpoAndExitStatistics reads
 * those keys to copy values into the page state.
 */
package com.heytap.smarthome.newstatistics.common;

public class StatisticsAttribute {

    //事件发生时间
    public static final String EVENT_TIME = "eventTime";
    //跳转的pageId
    public static final String ENTER_PAGE_ID = "pageId";
    //上一pageId
    public static final String ENTER_PRE_PAGE_ID = "prePageId";
    /**
     * handlePageExpoAndExitStatistics stores this value as the utm source. SOURCE.TYPE is checked
     * after it and wins when both keys are present.
     */
    public static final String ENTER_TYPE = "enterType";
    public static final String CATEGORY = "category";
    //跳转页面时间
    public static final String CLICK_TIME = "clickTime";
    /**
     * These link and channel id/time pairs are written by the commonAdd...ToMap helpers and by
     * extraMapAddLinkAttribute. handlePageExpoAndExitStatistics also merges them into the
     * extraInfo JSON.
     */
    public static final String LINK_ID = "linkId";
    public static final String LINK_ID_TIME = "linkIdTime";
    public static final String LINK_CHANNEL = "linkChannel";
    public static final String LINK_CHANNEL_TIME = "linkChannelTime";
    //入口渠道
    public static final String ENTRY_CHANNEL = "entryChannel";
    public static final String ENTRY_TIME = "entryTime";
    public static final String ENTRY_CHANNEL_TIME = "entryChannelTime";

    /**
     * The version overloads of commonReport put the given version string, for example "v1.0",
     * under this key.
     */
    public static final String EVENT_VER = "ver";

    /**
     * Both constants hold the same string, so either one addresses the same map entry.
     */
    public static final String EXTRAINFO_EXTRA_VER = "extraInfoVer";
    public static final String EXTRA_INFO_VER = "extraInfoVer";

    public static final String HAS_REDPOINT = "hasRedPoint";

    /**
     * The version overload of commonReport writes both keys from StatisticsUserUtil's launch and
     * wake times.
     */
    public static final String APP_LAUNCH_TIME = "launchTime";
    public static final String APP_WAKE_TIME = "wakeTime";

    public static final String MANUFACTURE_CODE = "manufaCode";
    public static final String SERIES = "series";
    public static final String PAGE_EXPO_TIME = "pageExpoTime";

    //点击卡片的位置
    public static final String DEVICE_CARD_LOCATION = "deviceCardLocation";
    //卡片排序
    public static final String DEVICE_SEQUENCE = "deviceSequence";
    //卡片基础信息
    public static final String DEVICE_CARD_INFO = "deviceCardInfo";
    //点击类型
    public static final String DEVICE_CARD_CLICK_TYPE = "clickType";

    public static final String DEVICE_SEARCH_CLICK_TYPE = "clickPageType";
    //关闭时间
    public static final String  CLOSE_TIME = "closeTime";
    //点击按钮
    public static final String  CLICK_BUTTON = "clickButton";

    //加载成功时间
    public static final String FINISH_TIME = "finishTime";

    public static final String DEVICE_CLICK_DETAIL = "clickDetail";

    public static final String MAIN_EMPTY_ADD_DEVICE_CARD_BRAND_MODULE_BO = "brandModuleBo";

    public static final String DEVICE_PID = "pid";

    public static final String REPORT_TIME = "reportTime";

    public static final String FAIL_REASON = "failReason";

    public static final String DEVICE_SEARCH_RESULT_TIME = "resultTime";
    public static final String DEVICE_SEARCH_SEARCH_CONTENT = "searchContent";
    /**
     * This key and DEVICE_DETAIL_INFO share the string "deviceInfo", so writing both into one map
     * keeps only the last value.
     */
    public static final String DEVICE_SEARCH_DEVICE_INFO = "deviceInfo";


    public static final String EXPOSURE_TIME = "expoTime";
    public static final String EXPOSURE_DURATION = "expoDura";
    public static final String EXPOSURE_DIALOG_TYPE = "type";
    public static final String EXPOSURE_WIFI_BLE_DIALOG_TYPE = "actDtl";

    public static final String DEVICE_DETAIL_INFO = "deviceInfo";

    /**
     * handlePageExpoAndExitStatistics copies a non-empty TYPE into the page's utm source and a
     * non-empty DATA into its source data.
     */
    public static class SOURCE {
        public static final String TYPE = "sourceType";
        public static final String DATA = "sourceData";
    }

    /**
     * A non-empty TYPE under this key becomes the page's leave type in
     * handlePageExpoAndExitStatistics.
     */
    public static class LEAVE {
        public static final String TYPE = "leaveType";
        public static final String TIME = "leaveTime";
    }

    /**
     * Non-empty TYPE and DATA values are copied into the page's intent type and intent data.
     */
    public static class INTENT {
        public static final String TYPE = "intentType";
        public static final String DATA = "intentData";
    }
}
