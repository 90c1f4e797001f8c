/*
 * Builds analytics events for the "me" tab, the upgrade flow, account authorisation, function
 * switches, device discovery and manufacturer/category/series picks, and hands them to
 * StatisticsCommonUtil. Each record method fills a String-to-String attribute map and calls
 * commonReport, or commonSwitchPageReport, with category "20_0005", an event code from the nested
 * Event class and, for most, a version tag such as "v1.0" or "v1.1". Two helpers return JSON
 * extra-info strings built from red-point preferences in PrefUtil. One static
 * IUpgradeStatisticsCallBack instance routes upgrade-flow callbacks to recordClick, recordDisplay
 * and StatisticsPageUtil page enter/exit.
 */
package com.heytap.smarthome.newstatistics.category;

import android.content.Context;

import com.heytap.smarthome.Constants;
import com.heytap.smarthome.basic.module.IUpgradeStatisticsCallBack;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.bo.entity.addDevice.ManufacturerBrandInfo;
import com.heytap.smarthome.network.application.bo.response.addDevice.ManufactureCategoryResponse;
import com.heytap.smarthome.network.application.bo.response.addDevice.ManufactureProductResponse;
import com.heytap.smarthome.newstatistics.common.StatisticsCommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposes only static members; the attribute keys and event codes used in the maps live in the
 * nested Attribute and Event classes.
 */
public class StatisticsMeUtil {
    private static final String TAG = "StatisticsMeUtil";
    /**
     * "1" and "2" also serve as the yes/no values of hasRedPoint in the account-auth reports and
     * of clickContent in recordStatisticsSortSwitchStateUpload.
     */
    public static final String SIGNED_STATUS = "1";
    public static final String NOT_SIGNED_STATUS = "2";

    /**
     * VERSION_* values are passed by callers to recordClickUpgrade and reported unchanged as the
     * versionStatus attribute.
     */
    public static final String VERSION_NEWEST = "1";
    public static final String VERSION_CAN_UPGRADE = "2";
    public static final String VERSION_CHECK = "3";
    public static final String VERSION_LOADING = "4";
    public static final String VERSION_REQUEST_PERMISSION = "5";
    public static final int UPGRADE_MANUAL_TYPE = 1;

    /**
     * Shared upgrade callback handed out by getManualIUpgradeStatisticsCallBack. Dialog displays
     * go to recordDisplay, button presses and the download cancel go to recordClick, and activity
     * pause/resume go to StatisticsPageUtil under the fixed page id "1060".
     */
    private static IUpgradeStatisticsCallBack sManualIUpgradeStatisticsCallBack = new IUpgradeStatisticsCallBack() {
        @Override
        public void recordCheckDialogDisplay() {
            recordDisplay(StatisticsMeUtil.Event.DISPLAY_CHECK_DIALOG);
        }

        @Override
        public void recordCheckDialogErrorDisplay() {
            recordDisplay(StatisticsMeUtil.Event.DISPLAY_CHECK_ERROR_DIALOG);
        }

        @Override
        public void recordDownloadDialogCancel() {
            // The download dialog's cancel is reported as a click with CLICK_DOWNLOAD_DIALOG.
            recordClick(StatisticsMeUtil.Event.CLICK_DOWNLOAD_DIALOG);
        }

        @Override
        public void recordDownloadDialogDisplay() {
            recordDisplay(StatisticsMeUtil.Event.DISPLAY_DOWNLOAD_DIALOG);
        }

        @Override
        public void recordDownloadDialogErrorDisplay() {
            recordDisplay(StatisticsMeUtil.Event.DISPLAY_DOWNLOAD_ERROR_DIALOG);
        }

        @Override
        public void recordUpgradeActivityOnPause() {
            // StatisticsPageUtil.onPause reports only if "1060" is still the current page id,
            // which the matching onResume below sets.
            StatisticsPageUtil.getInstance().onPause("1060");
        }

        @Override
        public void recordUpgradeActivityOnResume() {
            // Makes "1060" the current page id, so a later recordUpgradeActivityOnPause produces
            // an exit event.
            StatisticsPageUtil.getInstance().onResume("1060");
        }

        @Override
        public void recordUpgradeDialogClickCancel() {
            recordClick(StatisticsMeUtil.Event.CLICK_UPGRADE_CANCEL);
        }

        @Override
        public void recordUpgradeDialogClickUpgrade() {
            recordClick(StatisticsMeUtil.Event.CLICK_UPGRADE_INSTALL);
        }

        @Override
        public void recordUpgradeDialogDisplay() {
            recordDisplay(StatisticsMeUtil.Event.DISPLAY_UPGRADE_DIALOG);
        }
    };

    public static void clickAccountAuthManagement() {
        Map<String, Object> map = new HashMap<>();
    }

    /**
     * Returns a JSON string with extraInfoVer "v1.0", hasAccountAuth as 1/0 and mediaRedPoint as
     * 1/2; the two flags use different "no" values. Example: (true, false) gives the fields
     * extraInfoVer "v1.0", hasAccountAuth 1, mediaRedPoint 2. If a JSONException is thrown, it is
     * logged and "" is returned.
     */
    public static String getAccountAuthManageExtraInfo(Context context, boolean hasAccountAuth, boolean hasMediaRedPoint) {
        String ret = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("extraInfoVer", "v1.0");
            if (hasAccountAuth) {
                jsonObject.put(StatisticsMeUtil.Attribute.HAS_ACCOUNT_AUTH, 1);
            } else {
                jsonObject.put(StatisticsMeUtil.Attribute.HAS_ACCOUNT_AUTH, 0);
            }
            if (hasMediaRedPoint) {
                jsonObject.put(StatisticsMeUtil.Attribute.MEDIA_RED_POINT, 1);
            } else {
                jsonObject.put(StatisticsMeUtil.Attribute.MEDIA_RED_POINT, 2);
            }
            ret = jsonObject.toString();
        } catch (JSONException e) {
            LogUtil.e(TAG, "getRedPointExtraInfo JSONException:" + e.getMessage());
        }
        return ret;
    }

    /**
     * Always returns the same static instance, so every caller shares it.
     */
    public static IUpgradeStatisticsCallBack getManualIUpgradeStatisticsCallBack() {
        return sManualIUpgradeStatisticsCallBack;
    }

    /**
     * One preference check sets both keys together: 1 when PrefUtil still reports the red-point
     * item as needed for the brand named by Constants.BrandName, else 2. Example: needed gives
     * myTabRedPoint 1 and accountAuthRedPoint 1. Returns "" if JSON building throws.
     */
    public static String getRedPointExtraInfo(Context context) {
        String ret = "";
        try {
            JSONObject jsonObject = new JSONObject();
            if (PrefUtil.isRedPointItemNeed(context, Constants.BrandName.midea.name())) {
                jsonObject.put(StatisticsMeUtil.Attribute.ME_TAB_REDPOINT, 1);
                jsonObject.put(StatisticsMeUtil.Attribute.ACCOUNT_AUTH_REDPOINT, 1);
            } else {
                jsonObject.put(StatisticsMeUtil.Attribute.ME_TAB_REDPOINT, 2);
                jsonObject.put(StatisticsMeUtil.Attribute.ACCOUNT_AUTH_REDPOINT, 2);
            }
            ret = jsonObject.toString();
        } catch (JSONException e) {
            LogUtil.e(TAG, "getRedPointExtraInfo JSONException:" + e.getMessage());
        }
        return ret;
    }

    /**
     * 点击事件上报
     * @param eventId
     */
    public static void recordClick(String eventId) {
        // Passes category "20_0005", the event code, no version and a null attribute map;
        // recordDisplay forwards identically, so only the event code tells a click from a display.
        StatisticsCommonUtil.commonReport("20_0005", eventId, null);
    }

    /**
     * 曝光事件上报
     * @param eventId
     */
    public static void recordDisplay(String eventId) {
        StatisticsCommonUtil.commonReport("20_0005", eventId, null);
    }

    /**
     * 点击后跳转事件
     * @param eventId
     */
    public static void recordClickSwitchPage(String eventId) {
        // Same arguments as recordClick, but routed through commonSwitchPageReport.
        StatisticsCommonUtil.commonSwitchPageReport("20_0005", eventId, null);
    }

    /**
     * 签到点击，signStatus取SIGNED_STATUS或NOT_SIGNED_STATUS
     * @param signStatus
     */
    public static void recordClickSign(String signStatus) {
        // signStatus is stored without checking, so any string reaches the report.
        Map<String, String> map = new HashMap<>();
        map.put(Attribute.SIGN_STATUS, signStatus);
        StatisticsCommonUtil.commonReport("20_0005", Event.CLICK_SIGN, map);
    }

    /**
     * 版本更新点击，versionStatus取VERSION_*常量
     * @param versionStatus
     */
    public static void recordClickUpgrade(String versionStatus) {
        Map<String, String> map = new HashMap<>();
        map.put(Attribute.VERSION_STATUS, versionStatus);
        StatisticsCommonUtil.commonReport("20_0005", Event.CLICK_UPGRADE, map);
    }

    /**
     * 厂商点击事件
     * @param brandInfo
     */
    public static void recordClickManufacture(ManufacturerBrandInfo brandInfo) {
        // With a null brandInfo the map holds only clickTime, the wall-clock milliseconds at call
        // time.
        Map<String, String> map = new HashMap<>();
        if (brandInfo != null) {
            map.put("manufaCode", brandInfo.getManufactureCode());
        }
        map.put(Attribute.CLICK_TIME, String.valueOf(System.currentTimeMillis()));
        StatisticsCommonUtil.commonReport("20_0005", Event.CLICK_MANUFACTURE, "v1.0", map);
    }

    /**
     * 品类点击事件
     * @param categoryInfo
     */
    public static void recordClickCategory(ManufactureCategoryResponse.ManufactureCategoryInfo categoryInfo) {
        Map<String, String> map = new HashMap<>();
        // manufaCode is filled from the category's own manufacture-category code, not from a brand
        // object.
        if (categoryInfo != null) {
            map.put("manufaCode", categoryInfo.getManufactureCategoryCode());
            map.put("category", categoryInfo.getCategoryCode());
        }
        map.put(Attribute.CLICK_TIME, String.valueOf(System.currentTimeMillis()));
        StatisticsCommonUtil.commonReport("20_0005", Event.CLICK_CATEGORY, "v1.0", map);
    }

    /**
     * 系列点击事件
     * @param productInfo
     * @param manufactureCode
     * @param category
     */
    public static void recordClickSeries(ManufactureProductResponse.ProductInfo productInfo, String manufactureCode, String category) {
        // manufaCode and category are added whatever productInfo is, so a null productInfo still
        // reports them; HashMap accepts null values if the caller passes null.
        Map<String, String> map = new HashMap<>();
        if (productInfo != null) {
            map.put("series", productInfo.getSeries());
            map.put("pid", productInfo.getId());
        }
        map.put("manufaCode", manufactureCode);
        map.put("category", category);
        map.put(Attribute.CLICK_TIME, String.valueOf(System.currentTimeMillis()));
        StatisticsCommonUtil.commonReport("20_0005", Event.CLICK_SERIES, "v1.0", map);
    }

    /**
     * 红点事件上报
     * @param context
     * @param pageExpoTime
     * @param resultTime
     */
    public static void recordRedPointEvent(Context context, long pageExpoTime, long resultTime) {
        // Both times become decimal strings by concatenation, e.g. 1700 becomes "1700"; no unit
        // conversion is done.
        Map<String, String> map = new HashMap<>();
        map.put("pageExpoTime", pageExpoTime + "");
        map.put(Attribute.RESULT_TIME, resultTime + "");
        StatisticsCommonUtil.commonReport("20_0005", StatisticsMeUtil.Event.RECORD_MEDIA_RED_POINT, "v1.0", map);
    }

    /**
     * extraInfo：绑定账户管理点击事件
     * @param eventId
     * @param context
     * @param eventTime
     */
    public static void recordClickAccountAuthManage(String eventId, Context context, long eventTime) {
        // Both channel setters run before the two commonAdd calls below, so the "myTabAccountAuth"
        // values set here are in place when those calls fill the map.
        StatisticsConfigNetworkUtil.setLinkChannelAndTime("myTabAccountAuth");
        StatisticsConfigNetworkUtil.setEntryChannelAndTime("myTabAccountAuth");
        Map<String, String> extraInfoMap = new HashMap<>();
        // The returned map is reassigned and used from here on, whatever map the helper hands
        // back.
        extraInfoMap = StatisticsCommonUtil.commonAddLinkChannelToMap(extraInfoMap);
        extraInfoMap = StatisticsCommonUtil.commonAddEntryChannelToMap(extraInfoMap);
        extraInfoMap.put("eventTime", eventTime + "");
        // hasRedPoint is "1" when the brand red-point item is still needed, otherwise "2", using
        // the sign-status constants as yes/no.
        String status = NOT_SIGNED_STATUS;
        if (PrefUtil.isRedPointItemNeed(context, Constants.BrandName.midea.name())) {
            status = SIGNED_STATUS;
        }
        extraInfoMap.put("hasRedPoint", status);
        StatisticsCommonUtil.commonReport("20_0005", eventId, "v1.1", extraInfoMap);
    }

    /**
     * extraInfo：绑定账户管理页面点击单开关事件
     * @param eventId
     * @param context
     * @param eventTime
     */
    public static void recordClickAccountAuthManagePageMedia(String eventId, Context context, long eventTime) {
        // Unlike recordClickAccountAuthManage, this sets only the link id; the entry channel added
        // below is whatever an earlier call left in place. Both methods report with version
        // "v1.1".
        StatisticsConfigNetworkUtil.setLinkIdAndTime("myTabAccountAuth");
        Map<String, String> extraInfoMap = new HashMap<>();
        extraInfoMap = StatisticsCommonUtil.commonAddLinkChannelToMap(extraInfoMap);
        extraInfoMap = StatisticsCommonUtil.commonAddEntryChannelToMap(extraInfoMap);
        extraInfoMap.put("eventTime", eventTime + "");
        String status = NOT_SIGNED_STATUS;
        if (PrefUtil.isRedPointItemNeed(context, Constants.BrandName.midea.name())) {
            status = SIGNED_STATUS;
        }
        extraInfoMap.put("hasRedPoint", status);
        StatisticsCommonUtil.commonReport("20_0005", eventId, "v1.1", extraInfoMap);
    }

    /**
     * extraInfo：功能开关点击事件
     * @param clickContent
     * @param clickClass
     */
    public static void recordStatisticsSortSwitchStateUpload(int clickClass, boolean clickContent) {
        // clickClass is written as its decimal string. true becomes "1" and false becomes "2",
        // e.g. (3, false) gives clickClass "3", clickContent "2".
        Map<String, String> map = new HashMap<>();
        map.put(Attribute.CLICK_CLASS, clickClass + "");
        map.put(Attribute.CLICK_CONTENT, !!clickContent ? SIGNED_STATUS : NOT_SIGNED_STATUS);
        map.put(Attribute.CLICK_TIME, System.currentTimeMillis() + "");
        StatisticsCommonUtil.commonReport("20_0005", StatisticsMeUtil.Event.CLICK_FUNCTION_SWITCH, "v1.0", map);
    }

    /**
     * extraInfo：{"stateInfo": [{"bs":状态},{"ad":状态},{"log":状态},{"ux":状态}],"scanTime":扫描时间}
     * @param scanTime
     * @param stateInfos
     */
    public static void recordScanStatisticsSortSwitchStateUpload(long scanTime, List<StateInfo> stateInfos) {
        // stateInfos must be non-null because the loop dereferences it; an empty list reports
        // stateInfo as "[]".
        Map<String, String> map = new HashMap<>();
        map.put(Attribute.SCAN_TIME, scanTime + "");
        JSONArray stateJSONArray = new JSONArray();
        for (StateInfo info : stateInfos) {
            // Each StateInfo becomes a single-key object {name: state}, so the array reads like
            // [{"bs":"1"},{"ad":"0"}] in list order.
            JSONObject stateJSON = new JSONObject();
            try {
                stateJSON.put(info.getName(), info.getState());
            } catch (JSONException e) {
                // If put throws, the object is still appended below, without that pair.
                e.printStackTrace();
            }
            stateJSONArray.put(stateJSON);
        }
        // The array is stored as its string form because the map holds only String values.
        map.put(Attribute.STATEINFO, stateJSONArray.toString());
        StatisticsCommonUtil.commonReport("20_0005", Event.SCAN_FUNCTION_SWITCH_STATE, "v1.0", map);
    }

    /**
     * extraInfo：{"state":开关总状态 1-开 0-关, "scanTime":扫描时间}
     */
    public static void recordDeviceDiscoverySwitchStateUpload(boolean totalSwitchState, long scanTime) {
        Map<String, String> map = new HashMap<>();
        // The total state uses 1/0, unlike the 1/2 flags used elsewhere in this class.
        map.put(Attribute.DEVICE_DISCOVERY_SWITCH_STATE, "" + (totalSwitchState ? 1 : 0));
        map.put(Attribute.SCAN_TIME, "" + scanTime);
        StatisticsCommonUtil.commonReport("20_0005", Event.DISCOVERY_SWITCH_STATE, "v1.0", map);
    }

    /**
     * clickTime is reported as clickTime for OPEN and CLOSE but as resultTime for SUCCESS.
     * Example: (1234, SUCCESS) sends resultTime "1234" with event DISCOVERY_SWITCH_SUCCESS.
     */
    public static void recordDeviceDiscoverySwitchState(long clickTime, DiscoveryState discoveryState) {
        Map<String, String> map = new HashMap<>();
        switch (discoveryState) {
            case OPEN:
                map.put(Attribute.CLICK_TIME, "" + clickTime);
                StatisticsCommonUtil.commonReport("20_0005", Event.DISCOVERY_SWITCH_OPEN, "v1.0", map);
                break;
            case CLOSE:
                map.put(Attribute.CLICK_TIME, "" + clickTime);
                StatisticsCommonUtil.commonReport("20_0005", Event.DISCOVERY_SWITCH_CLOSE, "v1.0", map);
                break;
            case SUCCESS:
                map.put(Attribute.RESULT_TIME, "" + clickTime);
                StatisticsCommonUtil.commonReport("20_0005", Event.DISCOVERY_SWITCH_SUCCESS, "v1.0", map);
                break;
            default:
        }
    }
    /**
     * Chooses which discovery event recordDeviceDiscoverySwitchState reports and which time key it
     * fills.
     */
    public enum DiscoveryState {
        OPEN,
        CLOSE,
        SUCCESS,
    }

    /**
     * Mutable name/state pair; recordScanStatisticsSortSwitchStateUpload uses name as the JSON key
     * and state as its value.
     */
    public static class StateInfo {
        public String name;
        public String state;

        public StateInfo(String name, String state) {
            this.name = name;
            this.state = state;
        }

        public String getName() {
            return name;
        }

        public String getState() {
            return state;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

    /**
     * Keys of the attribute maps built by the record methods.
     */
    public static class Attribute {
        public static final String CLICK_CLASS = "clickClass";
        public static final String CLICK_CONTENT = "clickContent";
        public static final String CLICK_TIME = "clickTime";
        public static final String RESULT_TIME = "resultTime";

        //是否存在绑定账户，1有，0没有
        public static final String HAS_ACCOUNT_AUTH = "hasAccountAuth";
        //单开关红点状态，1有，2没有
        public static final String MEDIA_RED_POINT = "mediaRedPoint";
        //本地红点状态，1有，2没有
        public static final String ME_TAB_REDPOINT = "myTabRedPoint";
        //账户授权红点状态，1有，2没有
        public static final String ACCOUNT_AUTH_REDPOINT = "accountAuthRedPoint";
        //扫描时间
        public static final String SCAN_TIME = "scanTime";
        //开关状态信息,value为json数组
        public static final String STATEINFO = "stateInfo";
        /**
         * STATEINFO_* are names for StateInfo entries and become keys inside the stateInfo array.
         */
        public static final String STATEINFO_BASE = "bs";
        public static final String STATEINFO_AD = "ad";
        public static final String STATEINFO_LOG = "log";
        public static final String STATEINFO_UX = "ux";
        //开关总状态，1开，0关
        public static final String DEVICE_DISCOVERY_SWITCH_STATE = "state";
        /**
         * Takes SIGNED_STATUS or NOT_SIGNED_STATUS from recordClickSign.
         */
        public static final String SIGN_STATUS = "signStatus";
        //版本状态，取值见VERSION_*常量
        public static final String VERSION_STATUS = "versionStatus";
    }

    /**
     * Event codes, always sent here with category "20_0005"; the same digit strings appear in
     * StatisticsPageUtil and StatisticsStoreUtil under other categories, so a code is only
     * meaningful together with its category.
     */
    public static class Event {
        /**
         * 单开关红点事件
         */
        public static final String RECORD_MEDIA_RED_POINT = "038";
        /**
         * 我的页面点击账户信息的点击
         */
        public static final String CLICK_ACCOUNT = "008";
        /**
         * 我的页面点击优惠券的点击
         */
        public static final String CLICK_COUPON = "002";
        /**
         * 我的页面的点击家庭管理
         */
        public static final String CLICK_FAMILY_MANAGER = "004";
        /**
         * 我的页面反馈点击
         */
        public static final String CLICK_FEEDBACK = "006";
        /**
         * 我的页面积分的点击
         */
        public static final String CLICK_INTEGRAL = "003";
        /**
         * 签到点击
         */
        public static final String CLICK_SIGN = "001";
        /**
         * 我的页面客服的点击
         */
        public static final String CLICK_SUPPORT = "005";
        /**
         * 版本更新图标的点击
         */
        public static final String CLICK_UPGRADE = "007";
        /**
         * 我的页面订单点击
         */
        public static final String CLICK_MY_ORDER = "013";
        /**
         * 头像曝光
         */
        public static final String DISPLAY_LOGIN = "014";
        /**
         * 登录点击
         */
        public static final String CLICK_LOGIN = "015";
        /**
         * 更多菜单点击
         */
        public static final String CLICK_MORE = "016";
        /**
         * 用户政策点击
         */
        public static final String CLICK_POLICY_USER = "017";
        /**
         * 政策条目点击
         */
        public static final String CLICK_POLICY_ITEM = "018";
        /**
         * 版本升级提示框弹出
         */
        public static final String DISPLAY_UPGRADE_DIALOG = "019";
        /**
         * 升级（立即安装）点击
         */
        public static final String CLICK_UPGRADE_INSTALL = "020";
        /**
         * 升级取消点击
         */
        public static final String CLICK_UPGRADE_CANCEL = "021";
        /**
         * 右上角更多点击
         */
        public static final String CLICK_RIGHT_TOP_MORE = "022";
        /**
         * 退出登录点击
         */
        public static final String CLICK_RIGHT_TOP_LOGOUT = "023";
        /**
         * 本地升级：检测更新失败时提示框的弹出
         */
        public static final String DISPLAY_CHECK_ERROR_DIALOG = "024";
        /**
         * 本地升级：开始下载提示
         */
        public static final String DISPLAY_DOWNLOAD_DIALOG = "025";
        /**
         * 本地升级：正在下载弹框中的取消按钮
         */
        public static final String CLICK_DOWNLOAD_DIALOG = "026";
        /**
         * 本地升级：下载失败的弹框出现
         */
        public static final String DISPLAY_DOWNLOAD_ERROR_DIALOG = "027";
        /**
         * 本地升级：检测弹框显示
         */
        public static final String DISPLAY_CHECK_DIALOG = "028";
        /**
         * Reported by recordScanStatisticsSortSwitchStateUpload together with the stateInfo array.
         */
        public static final String SCAN_FUNCTION_SWITCH_STATE = "037";
        /**
         * 账户授权管理点击
         */
        public static final String CLICK_ACCOUNT_AUTH_MANAGEMENT = "039";
        /**
         * 单开关点击
         */
        public static final String CLICK_ACCOUNT_AUTH_MANAGEMENT_PAGE_MEDIA = "034";
        /**
         * 法律法规点击
         */
        public static final String CLICK_LEGAL_DOCUMENTS = "033";
        /**
         * 设备发现关闭埋点
         */
        public static final String DISCOVERY_SWITCH_CLOSE = "029";
        /**
         * 设备发现开启埋点
         */
        public static final String DISCOVERY_SWITCH_OPEN = "030";
        /**
         * 设备发现开关操作成功埋点
         */
        public static final String DISCOVERY_SWITCH_SUCCESS = "031";
        /**
         * 设备发现开关状态上报
         */
        public static final String DISCOVERY_SWITCH_STATE = "032";

        /**
         * Reported by recordStatisticsSortSwitchStateUpload.
         */
        public static final String  CLICK_FUNCTION_SWITCH = "036";

        /**
         * Codes 040, 041 and 042 go with recordClickManufacture, recordClickCategory and
         * recordClickSeries, in that order.
         */
        public static final String CLICK_MANUFACTURE = "040";
        public static final String CLICK_CATEGORY = "041";
        public static final String CLICK_SERIES = "042";

        /**
         * tab-我的页面点击事件
         */
        public static final String CLICK_ME_TAB = "012";
    }
}
