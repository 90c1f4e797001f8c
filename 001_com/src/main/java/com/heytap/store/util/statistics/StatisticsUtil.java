package com.heytap.store.util.statistics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.heytap.store.util.statistics.bean.StatisticsBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The store's analytics front: events go to a local log and an in-memory list (no analytics
 * service is reachable from this build).
 */
public class StatisticsUtil {

    private static final String TAG = "StoreStatistics";
    public static String US = "";
    public static String UM = "";
    public static String UC = "";
    public static String UT = "";
    private static String loginId = "";
    private static String userOid = "";
    private static long latestPayOrderTime;
    private static boolean closeNetWork;
    /**
     * The list only grows. Iterating it from getEvents needs a synchronized block on the list, as
     * with any Collections.synchronizedList.
     */
    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /** Events recorded so far, as "name properties". */
    public static List<String> getEvents() {
        return events;
    }

    private static void record(String name, Object props) {
        // A null props still leaves the trailing space. For example, record("exposure", null)
        // gives "exposure ".
        String line = name + " " + (props == null ? "" : String.valueOf(props));
        events.add(line);
        Log.d(TAG, line);
    }

    public static void initStatistics(Context context, String channel, boolean debug) {
        record("init", channel);
    }

    public static void initStatistics(Application application, boolean debug) {
        record("init", "");
    }

    public static void sensorsStatistics(String event, Object properties) {
        record(event, properties);
    }

    public static void sensorsStatistics(String event, Object properties, Object common) {
        // A null properties or common is written as "null" here.
        record(event, properties + " " + common);
    }

    public static void trackEvent(String event, Object properties) {
        record(event, properties);
    }

    public static void storeAppAdClick(Object properties) {
        record("storeapp_ad_clk", properties);
    }

    public static void productListPage(Object properties) {
        record("storeapp_page", properties);
    }

    public static void productListContentClick(String module, String position, String id, String title, String extra) {
        record("storeapp_ad_clk", module + "," + position + "," + id + "," + title + "," + extra);
    }

    public static void enterAppModule(Object... args) {
        record("enterAppModule", java.util.Arrays.toString(args));
    }

    /**
     * This only builds the text and records no event.
     */
    public static Object packActivityPageViewExp(Object... args) {
        return java.util.Arrays.toString(args);
    }

    public static void clickMessageOrSearch(int type, int position) {
        record("clickMessageOrSearch", type + "," + position);
    }

    public static void searchResult(Object... args) {
        record("searchResult", java.util.Arrays.toString(args));
    }

    public static void reportExposure(Object data) {
        record("exposure", data);
    }

    /**
     * bean must be non-null. Its data object is not part of the recorded line.
     */
    public static void onStatisticsBean(StatisticsBean bean) {
        record(bean.getEventId(), bean.getLogTag() + " " + bean.getFields());
    }

    public static void statistics(Context context, String logTag, String eventId, Map<String, String> map) {
        record(eventId, logTag + " " + map);
    }

    public static void onTrack(Context context, String logTag, String eventId, Object content) {
        record(eventId, logTag + " " + content);
    }

    public static void profileSet(Object obj) {
        record("profileSet", obj);
    }

    public static void showUpWebView(Object webView) {
    }

    public static void login(String id) {
        loginId = id == null ? "" : id;
    }

    public static String getLoginId() {
        return loginId;
    }

    /**
     * The distinct id is the login id, "" until login is called.
     */
    public static String getDistinctId() {
        return loginId;
    }

    public static void setUserOid(String oid) {
        userOid = oid == null ? "" : oid;
    }

    public static String getExperimentId() {
        return "";
    }

    public static void setLatestPayOrderTime() {
        latestPayOrderTime = System.currentTimeMillis();
    }

    public static void setCloseNetWork() {
        closeNetWork = true;
    }

    /**
     * Null parameters become "", so the four UTM fields are never null.
     */
    public static void updateUtmParam(String us, String um, String uc, String ut) {
        US = us == null ? "" : us;
        UM = um == null ? "" : um;
        UC = uc == null ? "" : uc;
        UT = ut == null ? "" : ut;
    }

    public static void updateInternalUtmParam(String us, String um, String uc, String ut) {
        updateUtmParam(us, um, uc, ut);
    }

    /**
     * Only UT changes. US, UM and UC keep their values.
     */
    public static void updateInternalUtmParam(String ut) {
        UT = ut == null ? "" : ut;
    }

    public static boolean isAboveAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String toJson(Object body) {
        // A Map becomes JSON object text. Anything else becomes its String.valueOf, and null
        // becomes "null".
        if (body instanceof Map) return new JSONObject((Map<?, ?>) body).toString();
        return String.valueOf(body);
    }
}
