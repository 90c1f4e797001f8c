/*
 * Static helpers that turn home-screen and self-upgrade UI events into analytics reports, each
 * sent through StatisticsCommonUtil with the first argument "20_0002" and an event code from
 * Event. Most methods build a string-to-string attribute map whose keys come from Attribute or are
 * inline literals. Several click methods first store a channel in StatisticsConfigNetworkUtil and
 * then pass the map through the commonAdd*ToMap helpers, so the setters must run before the map is
 * built. The upgrade callback forwards dialog events to recordClick or recordDisplay and forwards
 * activity resume and pause to StatisticsPageUtil.
 */
package com.heytap.smarthome.newstatistics.category;

import android.content.Context;

import com.heytap.smarthome.basic.module.IUpgradeStatisticsCallBack;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.bo.entity.advertision.AdvertisingBo;
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandModuleBo;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult;
import com.heytap.smarthome.network.application.bo.entity.main.SharedHistoriesBo;
import com.heytap.smarthome.newstatistics.common.StatisticsCommonUtil;
import com.heytap.smarthome.newstatistics.common.device.StatisticsMainDevice;
import com.heytap.smarthome.newstatistics.common.device.StatisticsNewUserCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsMainUtil {
    private static final String TAG = "StatisticsMainUtil";
    public static final String DEVICE_CARD_EMPTY = "0";
    public static final String DEVICE_CARD_HAS = "1";
    /**
     * Shared callback instance returned by getAutoStatisticsCallBack. Each dialog callback sends
     * exactly one Event code. The check, check-error and download-error callbacks go through
     * recordDisplay and the rest through recordClick, which send identical reports, so only the
     * event id differs.
     */
    private static IUpgradeStatisticsCallBack
        sAutoStatisticsCallBack = new IUpgradeStatisticsCallBack() {
        @Override
        public void recordUpgradeDialogDisplay() {
            recordClick(Event.DISPLAY_SELF_UPGRADE_DIALOG);
        }

        @Override
        public void recordUpgradeDialogClickUpgrade() {
            recordClick(Event.CLICK_SELF_UPGRADE_DIALOG_INSTALL);
        }

        @Override
        public void recordUpgradeDialogClickCancel() {
            recordClick(Event.CLICK_SELF_UPGRADE_DIALOG_CANCEL);
        }

        @Override
        public void recordDownloadDialogDisplay() {
            recordClick(Event.DISPLAY_SELF_UPGRADE_DIALOG_DOWNLOAD_LOADING);
        }

        @Override
        public void recordDownloadDialogCancel() {
            recordClick(Event.CLICK_SELF_UPGRADE_DIALOG_DOWNLOAD_CANCEL);
        }

        @Override
        public void recordCheckDialogDisplay() {
            recordDisplay(Event.DISPLAY_SELF_UPGRADE_DIALOG_CHECK);
        }

        @Override
        public void recordCheckDialogErrorDisplay() {
            recordDisplay(Event.DISPLAY_SELF_UPGRADE_DIALOG_CHECK_ERROR);
        }

        @Override
        public void recordDownloadDialogErrorDisplay() {
            recordDisplay(Event.DISPLAY_SELF_UPGRADE_DIALOG_DOWNLOAD_ERROR);
        }

        @Override
        public void recordUpgradeActivityOnResume() {
            // The onResume and onPause calls below use the same page id "1060" and are expected to
            // arrive as a pair.
            StatisticsPageUtil.getInstance().onResume("1060");
        }

        @Override
        public void recordUpgradeActivityOnPause() {
            StatisticsPageUtil.getInstance().onPause("1060");
        }
    };

    public static IUpgradeStatisticsCallBack getAutoStatisticsCallBack() {
        return sAutoStatisticsCallBack;
    }

    /**
     * Three-digit string codes passed as the event id. They are grouped by screen area, not in
     * numeric order, so check the whole list for collisions before adding a code.
     */
    public static class Event {

        public static final String CLICK_BOUNCE_DOWN_REFRESH = "022";
        public static final String DISPLAY_TITLE_LOGIN = "024";
        public static final String CLICK_TITLE_LOGIN = "023";
        public static final String CLICK_ROOM_SWITCH = "005";
        public static final String CLICK_DEVICE_CARD = "004";
        public static final String CLICK_EMPTY_ADD_DEVICE = "002";
        public static final String CLICK_HEADER_ADD_DEVICE = "001";
        public static final String CLICK_HEADER_HOME_DESCRIPTION = "007";
        public static final String CLICK_HEADER_SET_LOCATION = "006";
        public static final String CLICK_POPUP_HOME_SWITCH = "008";
        public static final String CLICK_POPUP_HOME_MANAGE = "009";
        public static final String DISPLAY_HEADER_SET_LOCATION = "017";


        public static final String CLICK_LONG_CLICK_DEVICE = "013";
        public static final String CLICK_LONG_DIALOG_RENAME = "014";
        public static final String RESULT_LONG_DIALOG_RENAME_SUCCESS = "018";
        public static final String CLICK_LONG_DIALOG_MOVE = "015";
        public static final String RESULT_LONG_DIALOG_MOVE_SUCCESS = "019";
        public static final String CLICK_LONG_DIALOG_DELETE = "016";
        public static final String RESULT_LONG_DIALOG_DELETE_SUCCESS = "020";
        public static final String CLICK_HOME_TAB = "028";
        public static final String DISPLAY_SELF_UPGRADE_DIALOG = "029";
        public static final String CLICK_SELF_UPGRADE_DIALOG_INSTALL = "030";
        public static final String CLICK_SELF_UPGRADE_DIALOG_CANCEL = "031";
        public static final String DISPLAY_SELF_UPGRADE_DIALOG_CHECK_ERROR = "032";
        public static final String DISPLAY_SELF_UPGRADE_DIALOG_DOWNLOAD_LOADING = "033";
        public static final String CLICK_SELF_UPGRADE_DIALOG_DOWNLOAD_CANCEL = "034";
        public static final String DISPLAY_SELF_UPGRADE_DIALOG_DOWNLOAD_ERROR = "035";
        public static final String DISPLAY_SELF_UPGRADE_DIALOG_CHECK = "036";

        public static final String DISPLAY_SHARE_MESSAGE = "026";
        public static final String CLICK_SHARE_MESSAGE_CLOSE = "027";
        public static final String CLICK_ROOM_MANAGE = "021";

        /**
         * 确认删除设备.
         **/
        public static final String CLICK_LONG_DIALOG_DELETE_CONFIRM_DELETE = "037";

        public static final String CLICK_MEDIA_AUTH_TIP_CARD = "038";

        public static final String CLICK_NEW_USER_GUIDE_CARD = "039";

        public static final String DISPLAY_MAIN_EMPTY_ADD_DEVICE_CARD = "042";

        public static final String MAIN_SHARED_MESSAGE_EXPOSURE = "044";

        public static final String MAIN_SHARED_MESSAGE_CLICK = "045";

        public static final String MAIN_SHARED_EXPAND_AND_COLLAPSE_ = "046";


    }

    /**
     * Keys and fixed values for the attribute maps and the extra-info JSON. The
     * HOME_SHARE_BUB_TYPE key string is used as it stands.
     */
    public static class Attribute {
        public static final String EXTRAINFO_IS_NEW_USER_GUIDE = "isNewUserGuide";
        public static final String NET_STATUS = "netStatus";
        public static final String NET_STATUS_AVAILABLE = "1";
        public static final String NET_STATUS_UNAVAILABLE = "0";

        public static final String INVITE_HOME_AMOUNT = "inviteAmount";
        public static final String HAS_DEVICE_CARD = "hasDevice";

        public static final String HOME_SHARE_BUB_TYPE = "bugType";
        public static final String MEDIA_TIP_CARD = "hasMediaBondRemindCard";
        public static final String CLICK_DETAIL = "clickDtl";


        public static final String NOTICE_CONTENT = "noticeContent";//消息内容

        public static final String NOTICE_NUM = "noticeNum";//消息个数

        public static final String SHOW_NUM = "showNum";//已读数量

        public static final String NOTICE_INFO = "noticeInfo";//群消息消息内容

        public static final String NOTICE_SEQUENCE = "noticeSequence";

        public static final String BRAND = "brand";
        public static final String MAIN_EMPTY_ADD_DEVICE_CARD_HAS_PRIZEIMAGE = "hasPrizeImage";



    }

    /**
     * Sends the pull-down refresh event with netStatus set to "1" when isNet is true and "0"
     * otherwise.
     */
    public static void recordBounceDownRefresh(boolean isNet) {


        Map<String, String> attrMap = new HashMap<>();
        if (isNet) {

            attrMap.put(Attribute.NET_STATUS, Attribute.NET_STATUS_AVAILABLE);
        } else {
            attrMap.put(Attribute.NET_STATUS, Attribute.NET_STATUS_UNAVAILABLE);
        }

        StatisticsCommonUtil.commonReport("20_0002", Event.CLICK_BOUNCE_DOWN_REFRESH, attrMap);
    }

    /**
     * Sends the event with no attributes. recordDisplay and recordResult make the same call, so
     * the three differ only in the name used at the call site.
     */
    public static void recordClick(String eventId) {

        StatisticsCommonUtil.commonReport("20_0002", eventId, null);
    }

    /**
     * Click on an item in the shared-notice band. Both timestamps are supplied by the caller
     * rather than read from the clock.
     */
    public static void recordClickMainSharedViewItem(long expoTime, long eventTime, String noticeContent, int clickType, int noticeSequence, String brand) {

        // Link channel, link id and entry channel are all set to "topNoticeBand" ahead of the
        // commonAdd*ToMap calls below.
        StatisticsConfigNetworkUtil.setLinkChannelAndTime("topNoticeBand");
        StatisticsConfigNetworkUtil.setLinkIdAndTime("topNoticeBand");
        StatisticsConfigNetworkUtil.setEntryChannelAndTime("topNoticeBand");

        Map<String, String> map = new HashMap<>();
        map.put("expoTime", String.valueOf(expoTime));
        map.put("eventTime", String.valueOf(eventTime));
        map.put(Attribute.NOTICE_CONTENT, noticeContent);

        // Each helper returns the map that later puts and the report use, so the result is
        // reassigned rather than ignored.
        map = StatisticsCommonUtil.commonAddLinkChannelToMap(map);
        map = StatisticsCommonUtil.commonAddLinkIDToMap(map);
        map = StatisticsCommonUtil.commonAddEntryChannelToMap(map);

        map.put("clickType", String.valueOf(clickType));
        map.put(Attribute.NOTICE_SEQUENCE, String.valueOf(noticeSequence));
        map.put(Attribute.BRAND, brand);
        // The four-argument form carries a version string, here "v1.1". The three-argument calls
        // elsewhere send none.
        StatisticsCommonUtil.commonReport("20_0002", Event.MAIN_SHARED_MESSAGE_CLICK, "v1.1", map);
    }

    /**
     * Reports through commonSwitchPageReport rather than commonReport, with the device serialized
     * under "deviceInfo".
     */
    public static void recordClickDeviceCard(DeviceListAndStatusResult deviceBo) {
        StatisticsCommonUtil.commonSwitchPageReport("20_0002", Event.CLICK_DEVICE_CARD, getDeviceAttributeMap(deviceBo));
    }

    /**
     * Copies nine fields of the device into a StatisticsMainDevice and stores its JSON under
     * "deviceInfo". A null device yields an empty map, so the report is still sent without device
     * details.
     */
    private static Map<String, String> getDeviceAttributeMap(DeviceListAndStatusResult deviceBo) {
        Map<String, String> attrMap = new HashMap<>();




        if (deviceBo != null) {
            StatisticsMainDevice statisticsDevice = new StatisticsMainDevice();
            statisticsDevice.setDeviceId(deviceBo.getDeviceId());
            statisticsDevice.setType(deviceBo.getType());
            // The quick-app package name is stored as linkTypeDtl and the config network type as
            // findDeviceNetworkType.
            statisticsDevice.setLinkTypeDtl(deviceBo.getQuickAppPackageName());
            statisticsDevice.setManufaCode(deviceBo.getManufactureCode());
            statisticsDevice.setCategory(deviceBo.getCategory());
            statisticsDevice.setSeries(deviceBo.getSeries());
            statisticsDevice.setFindDeviceNetworkType(deviceBo.getConfigNetworkType());
            statisticsDevice.setNetwork(deviceBo.getNetwork());
            statisticsDevice.setPosition(deviceBo.getPosition());
            attrMap.put("deviceInfo", StatisticsCommonUtil.toJson(statisticsDevice));
        }

        return attrMap;
    }


    /**
     * Expand or collapse of the shared-notice list. noticeNum and clickType are sent as decimal
     * strings, for example 3 becomes "3".
     */
    public static void recordClickExpandAndCollapseLayout(long expoTime, long eventTime, int noticeNum, int clickType) {

        Map<String, String> map = new HashMap<>();
        map.put("expoTime", String.valueOf(expoTime));
        map.put("eventTime", String.valueOf(eventTime));
        map.put(Attribute.NOTICE_NUM, String.valueOf(noticeNum));
        map.put("clickType", String.valueOf(clickType));
        StatisticsCommonUtil.commonReport("20_0002", Event.MAIN_SHARED_EXPAND_AND_COLLAPSE_, "v1.0", map);
    }

    /**
     * Header plus-button click. Link and entry channel are both set to "click1stPagePlus" before
     * the map helpers read the map, and clickTime is taken from the current clock.
     */
    public static void recordMainFragmentHeaderAddDevice() {

        StatisticsConfigNetworkUtil.setLinkChannelAndTime("click1stPagePlus");
        StatisticsConfigNetworkUtil.setEntryChannelAndTime("click1stPagePlus");

        Map<String, String> map = new HashMap<>();
        map.put("clickTime", String.valueOf(System.currentTimeMillis()));
        map = StatisticsCommonUtil.commonAddLinkChannelToMap(map);
        map = StatisticsCommonUtil.commonAddEntryChannelToMap(map);
        StatisticsCommonUtil.commonReport("20_0002", Event.CLICK_HEADER_ADD_DEVICE, "v1.2", map);
    }

    /**
     * Click on the empty-state add-device card. isNewUserPromote picks the channel name,
     * "newUserGuideAddDev" when true and "click1stPageAddDev" when false.
     */
    public static void recordMainEmptyAddDeviceCard(boolean isNewUserPromote,boolean hasRedDot,
                                                       boolean hasMedia, List<BrandModuleBo> brandModuleBoList) {

        if (isNewUserPromote) {
            StatisticsConfigNetworkUtil.setLinkChannelAndTime("newUserGuideAddDev");
            StatisticsConfigNetworkUtil.setEntryChannelAndTime("newUserGuideAddDev");
        } else {
            StatisticsConfigNetworkUtil.setLinkChannelAndTime("click1stPageAddDev");
            StatisticsConfigNetworkUtil.setEntryChannelAndTime("click1stPageAddDev");
        }
        Map<String, String> map = new HashMap<>();
        map.put("clickTime", String.valueOf(System.currentTimeMillis()));
        map = StatisticsCommonUtil.commonAddLinkChannelToMap(map);
        map = StatisticsCommonUtil.commonAddEntryChannelToMap(map);
        // The booleans are converted by getBooleanStringValue. hasMedia is reported under the
        // hasPrizeImage key, and the brand list is serialized whole to JSON.
        map.put("hasRedPoint", StatisticsCommonUtil.getBooleanStringValue(hasRedDot));
        map.put(Attribute.MAIN_EMPTY_ADD_DEVICE_CARD_HAS_PRIZEIMAGE, StatisticsCommonUtil.getBooleanStringValue(hasMedia));
        map.put("brandModuleBo", StatisticsCommonUtil.toJson(brandModuleBoList));


        StatisticsCommonUtil.commonReport("20_0002", Event.CLICK_EMPTY_ADD_DEVICE, "v1.3", map);
    }

    /**
     * Exposure counterpart of recordMainEmptyAddDeviceCard. It sends the same red-dot, prize-image
     * and brand attributes with expoTime instead of clickTime and sets no channel.
     */
    public static void recordDisplayMainEmptyAddDeviceCard(boolean hasRedDot,
                                                     boolean hasMedia, List<BrandModuleBo> brandModuleBoList) {

        Map<String, String> map = new HashMap<>();
        map.put("expoTime", String.valueOf(System.currentTimeMillis()));
        map.put("hasRedPoint", StatisticsCommonUtil.getBooleanStringValue(hasRedDot));
        map.put(Attribute.MAIN_EMPTY_ADD_DEVICE_CARD_HAS_PRIZEIMAGE, StatisticsCommonUtil.getBooleanStringValue(hasMedia));
        map.put("brandModuleBo", StatisticsCommonUtil.toJson(brandModuleBoList));

        StatisticsCommonUtil.commonReport("20_0002", Event.DISPLAY_MAIN_EMPTY_ADD_DEVICE_CARD, "v1.0", map);
    }

    public static void recordDisplay(String eventId) {

        StatisticsCommonUtil.commonReport("20_0002", eventId, null);
    }


    /**
     * Builds a JSON string whose hasMediaBondRemindCard is 1 when
     * PrefUtil.isAccountAuthCardNeed(context, true) is true and 2 otherwise, for example
     * {"hasMediaBondRemindCard":2}. A JSONException is logged and yields an empty string.
     */
    public static String getMainFragmentExtraInfo(Context context) {
        try {
            JSONObject object = new JSONObject();
            if (PrefUtil.isAccountAuthCardNeed(context, true)) {
                object.put(Attribute.MEDIA_TIP_CARD, 1);
            } else {

                object.put(Attribute.MEDIA_TIP_CARD, 2);
            }
            return object.toString();
        } catch (JSONException e) {
            LogUtil.e(TAG, "getTipCardExtraInfo JSONException:" + e.getMessage());
            return "";
        }
    }

    /**
     * Same as the one-argument overload, plus extraInfoVer "v1.0" and the isNewUserGuide boolean.
     * With a false preference result and isNewUserGuide true, the object holds 2, "v1.0" and true.
     */
    public static String getMainFragmentExtraInfo(Context context, boolean isNewUserGuide) {
        try {
            JSONObject object = new JSONObject();
            if (PrefUtil.isAccountAuthCardNeed(context, true)) {
                object.put(Attribute.MEDIA_TIP_CARD, 1);
            } else {

                object.put(Attribute.MEDIA_TIP_CARD, 2);
            }
            object.put("extraInfoVer", "v1.0");
            object.put(Attribute.EXTRAINFO_IS_NEW_USER_GUIDE, isNewUserGuide);
            return object.toString();
        } catch (JSONException e) {
            LogUtil.e(TAG, "getTipCardExtraInfo JSONException:" + e.getMessage());
            return "";
        }
    }

    /**
     * amount + "" turns the invite count into text, so 4 is sent as "4", and the report goes
     * through commonSwitchPageReport.
     */
    public static void recordClickHomeManage(int amount) {
        Map map = new HashMap();
        map.put(Attribute.INVITE_HOME_AMOUNT, amount + "");
        StatisticsCommonUtil.commonSwitchPageReport("20_0002", Event.CLICK_POPUP_HOME_MANAGE, map);
    }

    /**
     * Exposure of the shared-notice band, stamped with the current time. noticeInfo is also
     * written to the debug log before the report.
     */
    public static void recordMainSharedMessageExposure(int noticeNum, int showNum, String noticeInfo) {

        Map<String, String> map = new HashMap<>();
        map.put("expoTime", String.valueOf(System.currentTimeMillis()));
        map.put(Attribute.NOTICE_NUM, String.valueOf(noticeNum));
        map.put(Attribute.SHOW_NUM, String.valueOf(showNum));
        map.put(Attribute.NOTICE_INFO, noticeInfo);
        LogUtil.d(TAG, "noticeInfo=" + noticeInfo);
        StatisticsCommonUtil.commonReport("20_0002", Event.MAIN_SHARED_MESSAGE_EXPOSURE, "v1.0", map);
    }

    /**
     * bo must be non-null because its getters are called directly. The card's theme is taken from
     * the ad title and its title from the ad description, then the card is serialized to JSON
     * under clickDtl with the click time.
     */
    public static void recordClickNewUserCard(AdvertisingBo bo) {

        Map<String, String> map = new HashMap<>();
        map.put("eventTime", String.valueOf(System.currentTimeMillis()));
        StatisticsNewUserCard card = new StatisticsNewUserCard();
        card.setId(bo.getAdvertisingId());
        card.setTheme(bo.getTitle());
        card.setTitle(bo.getDescription());
        card.setUrl(bo.getClickUrl());
        String cardStr = StatisticsCommonUtil.toJson(card);
        map.put(Attribute.CLICK_DETAIL, cardStr);
        StatisticsCommonUtil.commonReport("20_0002",
            Event.CLICK_NEW_USER_GUIDE_CARD, "v1.0", map);
    }

    public static void recordResult(String eventId) {

        StatisticsCommonUtil.commonReport("20_0002", eventId, null);
    }

    /**
     * Sends the event with no attributes through commonSwitchPageReport instead of commonReport.
     */
    public static void recordClickSwitchPage(String eventId) {

        StatisticsCommonUtil.commonSwitchPageReport("20_0002", eventId, null);
    }

    /**
     * Collects each share record's predicate into a list and sends its toString form, so
     * predicates 1 and 3 give "[1, 3]" and an empty list gives "[]". The list itself must be
     * non-null.
     */
    public static void recordShareMessageDisplay(List<SharedHistoriesBo> sharedHistoriesBos) {
        Map<String, String> map = new HashMap<>();
        List<Integer> types = new ArrayList<>();
        for (SharedHistoriesBo bo : sharedHistoriesBos) {
            types.add(bo.getPredicate());
        }
        map.put(Attribute.HOME_SHARE_BUB_TYPE, types.toString());
        StatisticsCommonUtil.commonReport("20_0002", Event.DISPLAY_SHARE_MESSAGE, map);
    }

    /**
     * Reuses getDeviceAttributeMap, so a null device still reports the delete-success event with
     * no deviceInfo.
     */
    public static void recordUnBindDeviceSuccess(DeviceListAndStatusResult deviceBo) {
        StatisticsCommonUtil.commonReport("20_0002", Event.RESULT_LONG_DIALOG_DELETE_SUCCESS, getDeviceAttributeMap(deviceBo));
    }





    /**
     * Alias that forwards straight to recordClick.
     */
    public static void reportClick(String eventId) {
        recordClick(eventId);
    }

    /** 共享消息展示（旧版本的分享记录类型） */
    public static void a(List<com.heytap.iot.smarthome.server.service.bo.share.SharedHistoriesBo> sharedHistoriesBos) {
        // Same steps and output as recordShareMessageDisplay, applied to the share-record type
        // from the server service package.
        Map<String, String> map = new HashMap<>();
        List<Integer> types = new ArrayList<>();
        for (com.heytap.iot.smarthome.server.service.bo.share.SharedHistoriesBo bo : sharedHistoriesBos) {
            types.add(bo.getPredicate());
        }
        map.put(Attribute.HOME_SHARE_BUB_TYPE, types.toString());
        StatisticsCommonUtil.commonReport("20_0002", Event.DISPLAY_SHARE_MESSAGE, map);
    }

    /** 删除设备成功（旧版本的设备类型） */
    public static void reportDeviceUnbind(com.heytap.iot.smarthome.server.service.bo.DeviceListAndStatusResult deviceBo) {
        // Repeats the getDeviceAttributeMap field copy for the device type from the server service
        // package. It sends the same delete-success event, so field changes there should be
        // mirrored here.
        Map<String, String> attrMap = new HashMap<>();
        if (deviceBo != null) {
            StatisticsMainDevice statisticsDevice = new StatisticsMainDevice();
            statisticsDevice.setDeviceId(deviceBo.getDeviceId());
            statisticsDevice.setType(deviceBo.getType());
            statisticsDevice.setLinkTypeDtl(deviceBo.getQuickAppPackageName());
            statisticsDevice.setManufaCode(deviceBo.getManufactureCode());
            statisticsDevice.setCategory(deviceBo.getCategory());
            statisticsDevice.setSeries(deviceBo.getSeries());
            statisticsDevice.setFindDeviceNetworkType(deviceBo.getConfigNetworkType());
            statisticsDevice.setNetwork(deviceBo.getNetwork());
            statisticsDevice.setPosition(deviceBo.getPosition());
            attrMap.put("deviceInfo", StatisticsCommonUtil.toJson(statisticsDevice));
        }
        StatisticsCommonUtil.commonReport("20_0002", Event.RESULT_LONG_DIALOG_DELETE_SUCCESS, attrMap);
    }
}
