/*
 * Builds key/value parameter maps for analytics events and hands them, with the application
 * context from BaseApp.mContext, to the StatisticsManager singleton. Most helpers add the
 * requesting package under K_REQPKG. onCommon also stamps the registration id, open-id header
 * entries, region data and the isexp flag, logs the map and forwards it. onStatisticsPageVisit
 * keeps the static mPageId/mSourceId pair, so each reported visit names the page before it.
 * StatBuilder collects tag, id, parameters and duration through chained calls, and statistics()
 * routes them through onCommon; the rest are string constants for tags, ids, keys, values and
 * codes.
 */
package com.platform.usercenter.support.webview;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.constants.EnvConstantManager;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.Maps;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.common.util.OpenIDHelper;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.network.header.HeaderManager;
import com.platform.usercenter.utils.DeviceContext;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static and the class keeps no instance state, so the page-visit fields are
 * shared by every caller in the process.
 */
public class StatisticsHelper {
    /**
     * Delegates to StatisticsManager with the global application context; setSSOID below is the
     * call that stores an id.
     */
    public static void removeSSOID() {
        StatisticsManager.getInstance().removeSsoID(BaseApp.mContext);
    }

    public static void setSSOID(String ssoid) {
        StatisticsManager.getInstance().setSsoID(BaseApp.mContext, ssoid);
    }

    /**
     * Reads the package name the GlobalReqPackageManager singleton holds at the moment of the
     * call. Most helpers call it when they build their map, so an event carries whatever package
     * is set at that time.
     */
    public static String getReqPkgName() {
        String reqPkg = GlobalReqPackageManager.getInstance().getPackageName();
        return reqPkg;
    }

    /**
     * Convenience overload that passes false for upLoadNow.
     */
    public static void onCommon(String logTag, String eventId, @Nullable final Map<String, String> logMap) {
        onCommon(logTag, eventId, logMap, false);
    }

    //页面参数
    private static String mPageId = "0";
    /**
     * mPageId holds the last reported page id and mSourceId the one before it. Both start as "0",
     * the same text as V_DEFAULT, and only onStatisticsPageVisit changes them.
     */
    private static String mSourceId = "0";

    /**
     * Enriches the map and forwards it with the tag, event id and upload flag. A non-null logMap
     * is filled in place, so the caller's map keeps the added keys afterwards; a null one is
     * replaced by a fresh map.
     */
    public static void onCommon(final String logTag, final String eventId, @Nullable
    final Map<String, String> logMap, boolean upLoadNow) {
        final Map<String, String> statisticsLogMap =
                logMap == null ? Maps.newHashMap() : logMap;
        // Puts run in order and a later put wins on a shared key. Anything the caller stored under
        // reqpkg or regid is overwritten, open-id header entries can overwrite those two, and the
        // region and isexp entries below overwrite anything before them.
        statisticsLogMap.put(K_REQPKG, getReqPkgName());
        // Read from HeaderManager on each call, so the value sent is the one current when the
        // event is reported.
        statisticsLogMap.put("regid", HeaderManager.getInstance().getRegisterID());
        // Open-id entries are merged only when Version.hasQ() is true; otherwise the map gets no
        // such keys.
        if (Version.hasQ()) {
            statisticsLogMap.putAll(OpenIDHelper.getOpenIdHeader(BaseApp.mContext));
        }
        // Region mask and current region are both read from the DeviceContext singleton at report
        // time.
        statisticsLogMap.put("regionMask", DeviceContext.getInstance(BaseApp.mContext).getRegionMask());
        statisticsLogMap.put("curRegion", DeviceContext.getInstance(BaseApp.mContext).getRegion());
        // Stored as the text V_TRUE or V_FALSE because the map holds only strings.
        statisticsLogMap.put(K_ISEXP, UCRuntimeEnvironment.sIsExp ? V_TRUE : V_FALSE);

        // Debug logging prints the finished map, including every key added above, between start
        // and end marker lines.
        UCLogUtil.d("statistics start >>>>=================================================================");
        UCLogUtil.d("statistics logTag = " + logTag);
        UCLogUtil.d("statistics eventId = " + eventId);
        UCLogUtil.d("statistics statistics logmap = " + statisticsLogMap);
        UCLogUtil.d("statistics end <<<<<==================================================================");
        // upLoadNow is passed through unchanged; the overload without it always sends false.
        StatisticsManager.getInstance().onCommon(BaseApp.mContext, logTag, eventId, statisticsLogMap, upLoadNow);
    }

    /**
     * 使用事件上报埋点时，参数需要通过{@link #getReqPkgName()}进行增补
     */
    public static void onEvent(String logTag) {
        // The argument is forwarded as the event id, so this sends a KV event whose only parameter
        // is reqpkg, the same as onEventWithSource(String).
        onEventWithSource(logTag);
    }

    /**
     * This two-string overload reports the second argument as the error entry via onKVEnventError,
     * not as a package name; onEventWithSource(String, String) is the one that takes a package.
     */
    public static void onEvent(String eventId, String errorMsg) {
        onKVEnventError(eventId, errorMsg);
    }

    /**
     * Sends a KV event whose only parameter is reqpkg, taken from getReqPkgName.
     */
    public static void onEventWithSource(String eventId) {
        final Map<String, String> statisticsLogMap = Maps.newHashMap();
        statisticsLogMap.put(K_REQPKG, getReqPkgName());
        // onKVEvent takes no log tag, unlike onCommon, so the KV helpers report by event id alone
        // and skip the shared keys onCommon adds.
        StatisticsManager.getInstance().onKVEvent(BaseApp.mContext, eventId,
                statisticsLogMap);
    }

    /**
     * Converts the int to its decimal text and reports it as the error entry. For example,
     * errorCode 404 gives error="404" plus reqpkg.
     */
    public static void onEventWithSource(String eventId, int errorCode) {
        onKVEnventError(eventId, String.valueOf(errorCode));
    }

    /**
     * Starts a timed KV event with reqpkg as its only parameter.
     */
    public static void onEventWithSourceEnventStart(String eventId) {
        final Map<String, String> statisticsLogMap = Maps.newHashMap();
        statisticsLogMap.put(K_REQPKG, getReqPkgName());
        StatisticsManager.getInstance().onKVEventStart(BaseApp.mContext, eventId,
                statisticsLogMap);
    }

    public static void onEventWithSourceEnventEnd(String eventId) {
        // The matching end call passes only the context and eventId, with no parameter map.
        StatisticsManager.getInstance().onKVEventEnd(BaseApp.mContext, eventId);
    }

    /**
     * Uses the caller's reqPkg in place of getReqPkgName(), so the value sent can differ from the
     * package held globally.
     */
    public static void onEventWithSource(String eventId, String reqPkg) {
        final Map<String, String> statisticsLogMap = Maps.newHashMap();
        statisticsLogMap.put(K_REQPKG, reqPkg);
        StatisticsManager.getInstance().onKVEvent(BaseApp.mContext, eventId,
                statisticsLogMap);
    }

    /**
     * The error text goes under the literal key "error", which is not one of the K_ constants,
     * next to reqpkg.
     */
    public static void onKVEnventError(String eventId, String errorMsg) {
        final Map<String, String> statisticsLogMap = Maps.newHashMap();
        statisticsLogMap.put("error", errorMsg);
        statisticsLogMap.put(K_REQPKG, getReqPkgName());
        StatisticsManager.getInstance().onKVEvent(BaseApp.mContext, eventId,
                statisticsLogMap);
    }

    /**
     * Stringifies count under K_COUNT next to reqpkg. For example, count 3 gives count="3".
     */
    public static void onKVEnventCount(String eventId, int count) {
        final Map<String, String> statisticsLogMap = Maps.newHashMap();
        statisticsLogMap.put(K_COUNT, String.valueOf(count));
        statisticsLogMap.put(K_REQPKG, getReqPkgName());
        StatisticsManager.getInstance().onKVEvent(BaseApp.mContext, eventId,
                statisticsLogMap);
    }

    /**
     * Reports a page view under LOG_TAG_100 / EVENT_ID_100_100001 and moves the page chain
     * forward. From the start state, visit "5" gives source "0", page "5"; visit "8" gives source
     * "5", page "8". A visit with "" or "0" sets source "0", keeps page "8" and reports nothing.
     * The next visit "9" copies mPageId into mSourceId, giving source "8", page "9".
     */
    public static void onStatisticsPageVisit(String pageId,
                                             String pageClassName, String pageTitle, HashMap<String, String> logMap) {
        // Null, empty and default ids are filtered out before the chain moves, so they never
        // become the current page.
        if (TextUtils.isEmpty(pageId) || TextUtils.equals(pageId, V_DEFAULT)) {
            mSourceId = V_DEFAULT;
            return;
        }

        // The old page must be copied into mSourceId before mPageId is overwritten; reversing the
        // two lines would make source and page equal.
        mSourceId = mPageId;
        mPageId = pageId;

        // As in onCommon, a non-null logMap is written into directly, so the caller's map gains
        // the page keys.
        final Map<String, String> statisticsLogMap =
                logMap == null ? Maps.newHashMap() : logMap;

        statisticsLogMap.put(StatisticsHelper.K_PAGE_ID, mPageId);
        statisticsLogMap.put(StatisticsHelper.K_SOURCE_PAGE_ID, mSourceId);
        statisticsLogMap.put(StatisticsHelper.K_PAGE_CLASS, pageClassName);
        statisticsLogMap.put(StatisticsHelper.K_PAGE_TITLE, pageTitle);

        // onCommon then adds the shared keys and sends without immediate upload.
        StatisticsHelper.onCommon(StatisticsHelper.LOG_TAG_100,
                StatisticsHelper.EVENT_ID_100_100001, statisticsLogMap);
    }

    /**
     * Tags and event ids are paired by name; for example, EVENT_ID_100_100001 is the id
     * onStatisticsPageVisit reports under LOG_TAG_100.
     */
    public static final String LOG_TAG_100 = "100";

    public static final String EVENT_ID_100_100000 = "100000";
    public static final String EVENT_ID_100_100001 = "100001";
    public static final String EVENT_ID_100_100101 = "100101";
    public static final String EVENT_ID_100_100102 = "100102";
    public static final String EVENT_ID_100_100201 = "100201";
    public static final String EVENT_ID_100_100202 = "100202";
    public static final String EVENT_ID_100_100203 = "100203";
    public static final String EVENT_ID_100_100204 = "100204";
    public static final String EVENT_ID_100_100205 = "100205";
    public static final String EVENT_ID_100_100206 = "100206";
    public static final String EVENT_ID_100_100207 = "100207";
    public static final String EVENT_ID_100_10006000001 = "10006000001";
    public static final String EVENT_ID_100_10006000002 = "10006000002";
    public static final String EVENT_ID_100_10006000003 = "10006000003";
    public static final String EVENT_ID_100_10006000004 = "10006000004";
    public static final String EVENT_ID_100_10006000005 = "10006000005";
    public static final String EVENT_ID_100_10006000006 = "10006000006";
    public static final String EVENT_ID_100_10006000007 = "10006000007";
    public static final String EVENT_ID_100_10006000008 = "10006000008";
    public static final String EVENT_ID_100_10006000009 = "10006000009";
    public static final String EVENT_ID_100_10006000010 = "10006000010";
    public static final String EVENT_ID_100_10006000011 = "10006000011";

    /**
     * Mutable switch read only by StatBuilder.statistics. A toast appears only when this is true
     * and EnvConstantManager reports DEBUG.
     */
    public static boolean sIsStatisticsToastOpen = false;

    /**
     * Event ids grouped under LOG_TAG_101 follow; the tag number is part of each constant's name.
     */
    public static final String LOG_TAG_101 = "101";
    public static final String EVENT_ID_101_10105800101 = "10105800101";
    public static final String EVENT_ID_101_10105800102 = "10105800102";
    public static final String EVENT_ID_101_10105800201 = "10105800201";
    public static final String EVENT_ID_101_10105800202 = "10105800202";
    public static final String EVENT_ID_101_10105800301 = "10105800301";
    public static final String EVENT_ID_101_10105800302 = "10105800302";
    public static final String EVENT_ID_101_10105800401 = "10105800401";
    public static final String EVENT_ID_101_10105800402 = "10105800402";
    public static final String EVENT_ID_101_10105800403 = "10105800403";

    public static final String EVENT_ID_101_10105900101 = "10105900101";

    public static final String EVENT_ID_101_10105900102 = "10105900102";
    public static final String EVENT_ID_101_10105900201 = "10105900201";
    public static final String EVENT_ID_101_10105900301 = "10105900301";

    public static final String EVENT_ID_101_10105900401 = "10105900401";
    public static final String EVENT_ID_101_10105900402 = "10105900402";
    public static final String EVENT_ID_101_10106000501 = "10106000501";
    public static final String EVENT_ID_101_10106000502 = "10106000502";
    public static final String EVENT_ID_101_10106000503 = "10106000503";
    public static final String EVENT_ID_101_10106000504 = "10106000504";
    public static final String EVENT_ID_101_10106000505 = "10106000505";
    public static final String EVENT_ID_101_10106000506 = "10106000506";

    public static final String EVENT_ID_101_10106000507 = "10106000507";

    public static final String EVENT_ID_101_10106000508 = "10106000508";

    public static final String EVENT_ID_101_10106000509 = "10106000509";

    public static final String EVENT_ID_101_10106000510 = "10106000510";

    public static final String EVENT_ID_101_10106000511 = "10106000511";
    public static final String EVENT_ID_101_10106000512 = "10106000512";
    public static final String EVENT_ID_101_10106000513 = "10106000513";
    public static final String EVENT_ID_101_10106000514 = "10106000514";
    public static final String EVENT_ID_101_10106000515 = "10106000515";

    public static final String EVENT_ID_101_10106000601 = "10106000601";

    public static final String EVENT_ID_101_10106000602 = "10106000602";
    public static final String EVENT_ID_101_10106000603 = "10106000603";
    public static final String EVENT_ID_101_10106000604 = "10106000604";
    public static final String EVENT_ID_101_10106000605 = "10106000605";
    public static final String EVENT_ID_101_10106000606 = "10106000606";
    public static final String EVENT_ID_101_10106000607 = "10106000607";
    public static final String EVENT_ID_101_10106000608 = "10106000608";
    public static final String EVENT_ID_101_10106000609 = "10106000609";
    public static final String EVENT_ID_101_10106000610 = "10106000610";
    public static final String EVENT_ID_101_10106000611 = "10106000611";
    public static final String EVENT_ID_101_10106000612 = "10106000612";
    public static final String EVENT_ID_101_10106000613 = "10106000613";
    public static final String EVENT_ID_101_10106000614 = "10106000614";
    public static final String EVENT_ID_101_10106000615 = "10106000615";

    public static final String EVENT_ID_101_10106000701 = "10106000701";
    public static final String EVENT_ID_101_10106000702 = "10106000702";
    public static final String EVENT_ID_101_10106000703 = "10106000703";
    public static final String EVENT_ID_101_10106000704 = "10106000704";
    public static final String EVENT_ID_101_10106000705 = "10106000705";
    public static final String EVENT_ID_101_10106000706 = "10106000706";
    public static final String EVENT_ID_101_10106000707 = "10106000707";
    public static final String EVENT_ID_101_10106000708 = "10106000708";
    public static final String EVENT_ID_101_10106000709 = "10106000709";

    public static final String EVENT_ID_101_101101 = "101101";
    public static final String EVENT_ID_101_101102 = "101102";
    public static final String EVENT_ID_101_101103 = "101103";
    public static final String EVENT_ID_101_101104 = "101104";
    public static final String EVENT_ID_101_101105 = "101105";
    public static final String EVENT_ID_101_101106 = "101106";

    public static final String EVENT_ID_101_101201 = "101201";
    public static final String EVENT_ID_101_101202 = "101202";
    public static final String EVENT_ID_101_101203 = "101203";
    public static final String EVENT_ID_101_101205 = "101205";
    public static final String EVENT_ID_101_101206 = "101206";
    public static final String EVENT_ID_101_101207 = "101207";
    public static final String EVENT_ID_101_101208 = "101208";
    public static final String EVENT_ID_101_101209 = "101209";
    public static final String EVENT_ID_101_101210 = "101210";
    public static final String EVENT_ID_101_101211 = "101211";


    public static final String EVENT_ID_101_101301 = "101301";
    public static final String EVENT_ID_101_101302 = "101302";
    public static final String EVENT_ID_101_101303 = "101303";
    public static final String EVENT_ID_101_101304 = "101304";
    public static final String EVENT_ID_101_101305 = "101305";
    public static final String EVENT_ID_101_101306 = "101306";
    public static final String EVENT_ID_101_101307 = "101307";
    public static final String EVENT_ID_101_101308 = "101308";

    public static final String EVENT_ID_101_101401 = "101401";
    public static final String EVENT_ID_101_101402 = "101402";
    public static final String EVENT_ID_101_101403 = "101403";
    public static final String EVENT_ID_101_101404 = "101404";
    public static final String EVENT_ID_101_101405 = "101405";
    public static final String EVENT_ID_101_101406 = "101406";


    public static final String EVENT_ID_101_101501 = "101501";

    public static final String LOG_TAG_102 = "102";
    public static final String EVENT_ID_102_102107 = "102107";
    public static final String EVENT_ID_102_102205 = "102205";
    public static final String EVENT_ID_102_102206 = "102206";
    public static final String EVENT_ID_102_102207 = "102207";
    public static final String EVENT_ID_102_102208 = "102208";
    public static final String EVENT_ID_102_102302 = "102302";
    public static final String EVENT_ID_102_102303 = "102303";
    public static final String EVENT_ID_102_102305 = "102305";
    public static final String EVENT_ID_102_102306 = "102306";
    public static final String EVENT_ID_102_102307 = "102307";
    public static final String EVENT_ID_102_103301 = "103301";

    public static final String LOG_TAG_103 = "103";
    public static final String EVENT_ID_103_103001 = "103001";
    public static final String EVENT_ID_103_103002 = "103002";
    public static final String EVENT_ID_103_103004 = "103004";

    public static final String LOG_TAG_104 = "104";
    public static final String EVENT_ID_104_104001 = "104001";
    public static final String EVENT_ID_104_104002 = "104002";
    public static final String EVENT_ID_104_104003 = "104003";
    public static final String EVENT_ID_104_104004 = "104004";
    public static final String EVENT_ID_104_104005 = "104005";
    public static final String EVENT_ID_104_104006 = "104006";
    public static final String EVENT_ID_104_104007 = "104007";

    public static final String LOG_TAG_105 = "105";
    public static final String EVENT_ID_105_105101 = "105101";
    public static final String EVENT_ID_105_105102 = "105102";

    /**
     * K_ constants are parameter-map keys and V_ constants are values stored under them. They are
     * public and not final, so reassigning one changes the text every helper that reads it uses,
     * such as K_REQPKG in onCommon.
     */
    public static String K_REGS_TYPE = "regs_type";
    public static String V_EMAIL = "email";
    public static String V_PHONE = "phone";
    public static String K_ERROR_IMEI_JSON = "error_imei_json";

    public static String K_USER_TYPE = "user_type";
    public static String V_LOGIN = "login";
    public static String V_REGS = "register";

    public static String K_SOURCE_TYPE = "source_type";
    public static String V_OPEN = "open";
    public static String V_CANCALE = "cancle";
    public static String V_NONE = "none";
    public static String V_CLOSE = "close";
    public static String V_OK = "ok";

    public static String K_IS_CREATE_INVITE = "is_create_invite";
    public static String V_TRUE = "true";
    public static String V_FALSE = "false";

    public static String K_PAGE_CLASS = "page_class_name";
    public static String K_PAGE_TITLE = "page_title";

    /**
     * Key every reporting helper here uses for the requesting package, except
     * onEventWithSourceEnventEnd, which sends no map.
     */
    public static String K_REQPKG = "reqpkg";
    public static String K_RESULT = "result";
    public static String K_RESULT_ID = "result_id";
    public static String K_FAIL_REASON = "fail_reason";
    public static String K_FAIL_ID = "fail_id";
    public static String K_FIND_PHONE_STAT = "find_phone_stat";
    public static String K_CLOUD_STAT = "cloud_stat";

    public static String K_TOKEN = "token";
    public static String K_LABEL = "label";
    public static String K_SSOID = "ssoid";
    public static String K_PACKAGE_TYPE = "package_type";

    public static String K_IMEI = "imei";

    public static String V_SUCCESS = "success";
    public static String V_FAIL = "fail";
    public static String V_CONTINUE = "continue";

    //页面参数
    public static String K_PAGE_ID = "page_id";
    /**
     * Keys onStatisticsPageVisit fills from mPageId and mSourceId.
     */
    public static String K_SOURCE_PAGE_ID = "source_page_id";

    //页面VALUE
    public static String V_PAGE_VIP_MAIN = "1";
    /**
     * Page ids kept as text; onStatisticsPageVisit stores whichever one it receives under
     * K_PAGE_ID.
     */
    public static String V_PAGE_USER_SET_GUIDE = "2";
    public static String V_PAGE_CREDITS_DETAIL = "3";
    public static String V_PAGE_KEBI_DETAIL = "4";
    public static String V_PAGE_CLOUD = "7";
    public static String V_PAGE_WALLET = "10";
    public static String V_PAGE_USER_ACTIVITY = "13";
    public static String V_PAGE_CREDITS_MARKET = "6";

    /**
     * V_DEFAULT matches the start text of mPageId/mSourceId. onStatisticsPageVisit handles it like
     * an empty id: it resets mSourceId and reports nothing.
     */
    public static String V_DEFAULT = "0";
    public static String V_PAGE_HELP = "9";
    public static String V_PAGE_USER_SETTINT_SECURITY = "17";
    public static String V_PAGE_CCHANGE_KEBI = "11";
    public static String V_PAGE_LOGINMANAGER = "39";
    public static String V_PAGE_MODIFYPASSWORD = "40";
    public static String V_PAGE_USER_SETTING_INFO = "16";
    public static String V_PAGE_LOGINGUIDE_CLOUD_MERGE_CONTACT = "14";
    public static String V_PAGE_LOGINGUIDE_CLOUD_FINDPHONE_GUIDE = "15";
    public static String V_PAGE_LOGINGUIDE_CLOUD_GUIDE = "15";
    public static String V_PAGE_LOGIN_EMAIL = "34";
    public static String V_PAGE_LOGIN_MOBILE = "33";
    public static String V_PAGE_MODIFY_ACCOUNTNAME = "35";
    public static String V_PAGE_MODIFY_AVATAR = "36";
    public static String V_PAGE_MODIFY_BIRTHDAY = "38";
    public static String V_PAGE_MODIFY_SEX = "37";
    public static String V_PAGE_USER_LOGIN_GUIDE = "18";
    public static String V_PAGE_MODIFY_LOGOUT = "41";

    public static String V_PAGE_GET_EXP = "12";
    public static String V_PAGE_OPEN_CONTAINER = "20";
    public static String V_PAGE_OPEN_GAME_SWITCH = "22";


    /**
     * K_DURATION is written by StatBuilder.eventEnd and StatBuilder.duration; K_COUNT is written
     * by onKVEnventCount.
     */
    public static String K_DURATION = "duration";
    public static String K_COUNT = "count";

    public static String K_MSG_TYPE = "msg_type";
    public static String K_MSG_ID = "msg_id";
    public static String K_MSG = "msg";

    public static String K_TIMESTAMP = "timestamp";

    public static String K_NORMAL_LOGIN_TYPE = "normal_login_type";

    public static String K_IS_FIRST_ADDRESS = "is_first_address";

    public static String K_TOUCH_TYPE = "touch_type";

    public static String K_VERIFY_SCENES = "verify_scenes";

    public static String K_CAPTCHA_SOURCE = "captcha_source";

    /**
     * Filled by onCommon from UCRuntimeEnvironment.sIsExp on every common event.
     */
    public static String K_ISEXP = "isexp";

    public static String K_IS_ADMIN = "is_admin";

    /**
     * 使用事件上报埋点时，  参数需要通过{@link #getReqPkgName()}进行增补
     */
    public static void onEventActivity(String logTag, String singleId, String sourceId) {
        // logTag is passed to onKVEvent as the event id. A null or empty singleId or sourceId is
        // left out rather than sent blank, because TextUtils.isEmpty is true for both; reqpkg is
        // always added.
        final Map<String, String> statisticsLogMap = Maps.newHashMap();
        if (!TextUtils.isEmpty(singleId)) {
            statisticsLogMap.put("singleId", singleId);
        }
        if (!TextUtils.isEmpty(sourceId)) {
            statisticsLogMap.put("sourceId", sourceId);
        }
        statisticsLogMap.put(K_REQPKG, getReqPkgName());
        StatisticsManager.getInstance().onKVEvent(BaseApp.mContext, logTag, statisticsLogMap);
    }

    /**
     * Web页面上报事件
     */
    public static void onWebActivityEvent(String logTag, String singleId, String sourceId, String extra) {
        // Works like onEventActivity plus an optional extra entry. For example, singleId "a",
        // sourceId "" and extra null produce only singleId and reqpkg.
        final Map<String, String> statisticsLogMap = Maps.newHashMap();
        if (!TextUtils.isEmpty(singleId)) {
            statisticsLogMap.put("singleId", singleId);
        }
        if (!TextUtils.isEmpty(sourceId)) {
            statisticsLogMap.put("sourceId", sourceId);
        }
        if (!TextUtils.isEmpty(extra)) {
            statisticsLogMap.put("extra", extra);
        }
        statisticsLogMap.put(K_REQPKG, getReqPkgName());
        StatisticsManager.getInstance().onKVEvent(BaseApp.mContext, logTag, statisticsLogMap);
    }

    /**
     * Codes are kept as strings, so they fit the String event-id parameters and String-valued maps
     * used above.
     */
    public static final String CODE_20000 = "20000";
    public static final String CODE_21000 = "21000";
    public static final String CODE_21001 = "21001";
    public static final String CODE_21002 = "21002";
    public static final String CODE_22000 = "22000";
    public static final String CODE_22001 = "22001";
    public static final String CODE_22002 = "22002";
    public static final String CODE_23000 = "23000";
    public static final String CODE_24000 = "24000";
    public static final String CODE_24001 = "24001";
    public static final String CODE_24002 = "24002";

    public static final String CODE_13000 = "13000";
    public static final String CODE_13100 = "13100";
    public static final String CODE_13101 = "13101";
    public static final String CODE_13102 = "13102";
    public static final String CODE_13200 = "13200";
    public static final String CODE_13201 = "13201";
    public static final String CODE_13202 = "13202";
    public static final String CODE_13300 = "13300";
    public static final String CODE_13301 = "13301";
    public static final String CODE_13302 = "13302";

    public static final String CODE_14100 = "14100";
    public static final String CODE_14101 = "14101";
    public static final String CODE_14102 = "14102";
    public static final String CODE_14103 = "14103";
    public static final String CODE_14200 = "14200";
    public static final String CODE_14201 = "14201";
    public static final String CODE_14202 = "14202";
    public static final String CODE_14203 = "14203";

    public static final String CODE_31101 = "31101";
    public static final String CODE_31104 = "31104";
    public static final String CODE_31204 = "31204";
    public static final String CODE_31205 = "31205";
    public static final String CODE_31206 = "31206";
    public static final String CODE_31207 = "31207";
    public static final String CODE_31208 = "31208";
    public static final String CODE_31209 = "31209";
    public static final String CODE_31210 = "31210";

    public static final String CODE_31301 = "31301";
    public static final String CODE_31304 = "31304";
    public static final String CODE_31305 = "31305";
    public static final String CODE_31306 = "31306";
    public static final String CODE_31307 = "31307";
    public static final String CODE_31308 = "31308";
    public static final String CODE_31309 = "31309";

    public static final String CODE_32101 = "32101";
    public static final String CODE_32102 = "32102";
    public static final String CODE_32103 = "32103";
    public static final String CODE_32104 = "32104";
    public static final String CODE_32107 = "32107";
    public static final String CODE_32109 = "32109";
    public static final String CODE_32110 = "32110";
    public static final String CODE_32111 = "32111";

    public static final String CODE_32201 = "32201";
    public static final String CODE_32202 = "32202";
    /**
     * 已屏蔽该事件
     */
    @Deprecated
    public static final String CODE_32203 = "32203";
    public static final String CODE_32204 = "32204";

    public static final String CODE_33101 = "33101";
    public static final String CODE_33102 = "33102";
    public static final String CODE_33103 = "33103";

    public static final String CODE_33201 = "33201";
    public static final String CODE_33202 = "33202";
    public static final String CODE_33203 = "33203";

    public static final String CODE_41001 = "41001";
    public static final String CODE_41002 = "41002";
    public static final String CODE_41003 = "41003";
    public static final String CODE_41004 = "41004";
    public static final String CODE_41005 = "41005";
    public static final String CODE_41006 = "41006";
    public static final String CODE_41007 = "41007";
    public static final String CODE_41008 = "41008";
    public static final String CODE_41009 = "41009";
    public static final String CODE_41010 = "41010";
    public static final String CODE_41011 = "41011";
    public static final String CODE_41012 = "41012";
    public static final String CODE_41101 = "41101";

    public static final String CODE_42102 = "42102";
    public static final String CODE_42103 = "42103";
    public static final String CODE_42104 = "42104";
    public static final String CODE_42105 = "42105";
    public static final String CODE_42106 = "42106";
    public static final String CODE_42201 = "42201";
    public static final String CODE_42202 = "42202";
    public static final String CODE_42203 = "42203";
    public static final String CODE_42204 = "42204";
    public static final String CODE_42205 = "42205";
    public static final String CODE_42301 = "42301";
    public static final String CODE_42302 = "42302";
    public static final String CODE_42303 = "42303";
    public static final String CODE_42304 = "42304";
    public static final String CODE_42305 = "42305";
    public static final String CODE_42401 = "42401";
    public static final String CODE_42402 = "42402";
    public static final String CODE_42501 = "42501";
    public static final String CODE_42502 = "42502";
    public static final String CODE_42503 = "42503";
    public static final String CODE_42504 = "42504";
    public static final String CODE_42601 = "42601";
    public static final String CODE_42602 = "42602";
    public static final String CODE_42603 = "42603";
    public static final String CODE_42604 = "42604";
    public static final String CODE_43101 = "43101";
    public static final String CODE_43102 = "43102";
    public static final String CODE_43103 = "43103";
    public static final String CODE_43104 = "43104";
    public static final String CODE_43201 = "43201";
    public static final String CODE_43202 = "43202";
    public static final String CODE_43203 = "43203";
    public static final String CODE_43204 = "43204";
    public static final String CODE_43301 = "43301";
    public static final String CODE_43302 = "43302";
    public static final String CODE_43303 = "43303";
    public static final String CODE_43304 = "43304";
    public static final String CODE_43305 = "43305";
    public static final String CODE_43306 = "43306";
    public static final String CODE_43311 = "43311";
    public static final String CODE_43312 = "43312";
    public static final String CODE_43313 = "43313";
    public static final String CODE_43314 = "43314";
    public static final String CODE_43315 = "43315";
    public static final String CODE_43316 = "43316";
    public static final String CODE_43317 = "43317";
    public static final String CODE_43318 = "43318";
    public static final String CODE_43401 = "43401";
    public static final String CODE_43402 = "43402";
    public static final String CODE_43403 = "43403";
    public static final String CODE_43404 = "43404";
    public static final String CODE_43405 = "43405";
    public static final String CODE_43501 = "43501";
    public static final String CODE_43502 = "43502";
    public static final String CODE_43503 = "43503";

    public static final String CODE_51001 = "51001";
    public static final String CODE_51002 = "51002";
    public static final String CODE_53101 = "53101";
    public static final String CODE_53102 = "53102";
    public static final String CODE_53201 = "53201";
    public static final String CODE_53202 = "53202";
    public static final String CODE_53301 = "53301";
    public static final String CODE_53302 = "53302";
    public static final String CODE_53303 = "53303";
    public static final String CODE_53304 = "53304";

    public static final String CODE_60001 = "60001";
    public static final String CODE_60002 = "60002";
    public static final String CODE_60003 = "60003";
    public static final String CODE_60004 = "60004";
    public static final String CODE_80002 = "80002";

    /**
     * 统计类
     */
    public static class StatBuilder {
        /**
         * Stays null until eventInfo or putInfo sets it; onCommon then uses a fresh map for a null
         * one.
         */
        private HashMap<String, String> eventInfo;//具体参数
        private String logTag;//模块TAG
        private String eventId;//事件ID

        /**
         * If eventStart is never called this stays 0, so eventEnd would store the current epoch
         * time as the duration.
         */
        private long startMills;//生命周期开始毫秒
        private long duration;//生命周期

        /**
         * Handed to onCommon as its upLoadNow argument; it stays false unless upLoadNow(true) is
         * called.
         */
        private boolean upLoadNow = false;

        /**
         * Setters return this for chaining; only putInfo, eventEnd and duration touch the map.
         */
        public StatBuilder logTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public StatBuilder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        /**
         * Replaces the whole map and keeps the caller's reference. Entries added earlier through
         * putInfo or eventEnd are dropped, and later putInfo calls write into the caller's map.
         */
        public StatBuilder eventInfo(HashMap<String, String> eventInfo) {
            this.eventInfo = eventInfo;
            return this;
        }

        /**
         * Expects a System.currentTimeMillis() reading, because eventEnd subtracts it from that
         * same clock.
         */
        public StatBuilder eventStart(long startMills) {
            this.startMills = startMills;
            return this;
        }

        public StatBuilder eventEnd() {
            // For example, eventStart(1000) followed by eventEnd at clock 1750 gives 750, stored
            // as "750" under K_DURATION. Calling it again measures from the same start and
            // overwrites the entry.
            duration = System.currentTimeMillis() - startMills;
            putInfo(K_DURATION, String.valueOf(duration));
            return this;
        }

        /**
         * Sets a duration the caller already knows and overwrites any value eventEnd stored under
         * the same key.
         */
        public StatBuilder duration(long duration) {
            this.duration = duration;
            putInfo(K_DURATION, String.valueOf(duration));
            return this;
        }

        public StatBuilder putInfo(String key, String value) {
            // The map is created lazily, so putInfo works even if eventInfo was never set; a
            // duplicate key replaces the earlier value.
            if (this.eventInfo == null) {
                this.eventInfo = Maps.newHashMap();
            }
            this.eventInfo.put(key, value);
            return this;
        }

        /**
         * Must be set before statistics(), the only place the flag is read.
         */
        public StatBuilder upLoadNow(boolean now) {
            this.upLoadNow = now;
            return this;
        }

        /**
         * When eventInfo is non-null, onCommon writes its shared keys into that same map, so they
         * stay in the builder after this call.
         */
        public void statistics() {
            // The toast shows the map before onCommon enriches it, so it lacks reqpkg and the
            // other shared keys unless they were added by hand.
            if (EnvConstantManager.getInstance().DEBUG()
                    && sIsStatisticsToastOpen) {
                String log = "statistics logTag = " + logTag;
                String log2 = "\n statistics eventId = " + eventId;
                String log3 = "\n statistics statistics logmap = " + eventInfo;
                CustomToast.showToast(BaseApp.mContext, log + log2 + log3);
            }
            // logTag and eventId are still null if their setters were never called, and they are
            // passed on as they are.
            onCommon(logTag, eventId, eventInfo, upLoadNow);
        }
    }
}
