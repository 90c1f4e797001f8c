/*
 * Builds and sends statistics events. Callers pass a category, a short event id and a String map.
 * The layered commonSwitchPageReport and commonReport overloads add page ids, the version, and the
 * launch and wake times to that map; the base commonReport then joins category and id and hands
 * the map to TrackHelper. Other helpers copy link and channel values from the
 * StatisticsConfigNetworkUtil singleton into a map or JSON. handlePageExpoAndExitStatistics pushes
 * values from a page event into the StatisticsPageUtil singleton, whose page ids the switch-page
 * reports later read.
 */
package com.heytap.smarthome.newstatistics.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;
import com.heytap.smarthome.opensdk.statis.TrackHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsCommonUtil {

    /**
     * Log tag; the page-event debug line appends "statconst" to it.
     */
    public static final String TAG = "StatisticsUtil";
    
    /**
     * Report maps hold only strings, so booleans go out as "1" or "0" through
     * getBooleanStringValue.
     */
    public static final String BOOLEAN_VALUE_TRUE = "1";
    public static final String BOOLEAN_VALUE_FALSE = "0";

    /**
     * These are version strings for the ver argument, stored under StatisticsAttribute.EVENT_VER.
     */
    public static final String EVENT_VER_1_0 = "v1.0";
    public static final String EVENT_VER_1_1 = "v1.1";
    public static final String EVENT_VER_1_2 = "v1.2";
    public static final String EVENT_VER_1_3 = "v1.3";
    public static final String EVENT_VER_2_0 = "v2.0";
    public static final String EVENT_VER_2_1 = "v2.1";

    /**
     * This single Gson instance is shared by every toJson call.
     */
    public static Gson sGson = new Gson();

    /**
     * This is the only overload that checks its input. When eventId or category is null or empty
     * it logs an error and reports nothing. A null map becomes an empty HashMap so TrackHelper
     * always receives a map.
     */
    public static void commonReport(String category, String eventId, Map<String, String> values) {
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(category)) {
            if (values == null) {
                values = new HashMap<>();
            }
            // The same joined id and map are logged first and then passed to performEvent.
            TrackHelper.getInstance().printEventLog(category, StatisticsCommonUtil.getFinalEventId(category, eventId), values);
            TrackHelper.getInstance().performEvent(category, StatisticsCommonUtil.getFinalEventId(category, eventId), values);
        } else {
            LogUtil.e(TAG, "doClick name null");
        }
    }

    /**
     * Writes the version, launch time and wake time into the caller's map, replacing entries with
     * the same keys, and then delegates. The map is filled even when the base method later skips
     * the report for an empty category or id.
     */
    public static void commonReport(String category, String eventId, String ver, Map<String, String> values) {
        if (values == null) {
            values = new HashMap<>();
        }
        values.put(StatisticsAttribute.EVENT_VER, ver);
        // Concatenating with "" turns the getter's value into text, so a launch time of 0 is sent
        // as "0".
        values.put(StatisticsAttribute.APP_LAUNCH_TIME, StatisticsUserUtil.getInstance().getLaunchTime() + "");
        values.put(StatisticsAttribute.APP_WAKE_TIME, StatisticsUserUtil.getInstance().getWakeTime() + "");
        StatisticsCommonUtil.commonReport(category, eventId, values);
    }

    /**
     * Adds the current and previous page ids before the version step. The sent map therefore holds
     * pageId, prePageId, ver, launchTime and wakeTime along with the caller's keys.
     */
    public static void commonSwitchPageReport(String category, String eventId, String ver, Map<String, String> values) {
        if (values == null) {
            values = new HashMap<>();
        }
        values.put(StatisticsAttribute.ENTER_PAGE_ID, StatisticsPageUtil.getInstance().getCurrentPageId());
        values.put(StatisticsAttribute.ENTER_PRE_PAGE_ID, StatisticsPageUtil.getInstance().getPrePageId());
        StatisticsCommonUtil.commonReport(category, eventId, ver, values);
    }

    /**
     * Same as the overload above but without the version and time keys.
     */
    public static void commonSwitchPageReport(String category, String eventId, Map<String, String> values) {
        if (values == null) {
            values = new HashMap<>();
        }
        values.put(StatisticsAttribute.ENTER_PAGE_ID, StatisticsPageUtil.getInstance().getCurrentPageId());
        values.put(StatisticsAttribute.ENTER_PRE_PAGE_ID, StatisticsPageUtil.getInstance().getPrePageId());
        StatisticsCommonUtil.commonReport(category, eventId, values);
    }

    /**
     * Always writes both keys, even when the id is null or empty or the time is 0 (sent as "0");
     * extraMapAddLinkAttribute skips such values instead. The map passed in is changed and
     * returned.
     */
    public static Map<String, String> commonAddLinkIDToMap(Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(StatisticsAttribute.LINK_ID, StatisticsConfigNetworkUtil.getInstance().getLinkId());
        map.put(StatisticsAttribute.LINK_ID_TIME, String.valueOf(StatisticsConfigNetworkUtil.getInstance().getLinkIdTime()));
        return map;
    }

    public static Map<String, String> commonAddLinkChannelToMap(Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(StatisticsAttribute.LINK_CHANNEL, StatisticsConfigNetworkUtil.getInstance().getLinkChannel());
        map.put(StatisticsAttribute.LINK_CHANNEL_TIME, String.valueOf(StatisticsConfigNetworkUtil.getInstance().getLinkChannelTime()));
        return map;
    }

    public static Map<String, String> commonAddEntryChannelToMap(Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(StatisticsAttribute.ENTRY_CHANNEL, StatisticsConfigNetworkUtil.getInstance().getEntryChannel());
        map.put(StatisticsAttribute.ENTRY_CHANNEL_TIME, String.valueOf(StatisticsConfigNetworkUtil.getInstance().getEntryChannelTime()));
        return map;
    }

    /**
     * Uses the given channel and the current time in milliseconds. The values held by
     * StatisticsConfigNetworkUtil are neither read nor changed.
     */
    public static Map<String, String> commonAddEntryChannelToMap(Map<String, String> map, String entryChannel) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(StatisticsAttribute.ENTRY_CHANNEL, entryChannel);
        map.put(StatisticsAttribute.ENTRY_CHANNEL_TIME, String.valueOf(System.currentTimeMillis()));
        return map;
    }

    /**
     * Link-channel counterpart of the overload above: it uses the given channel and the current
     * time in milliseconds.
     */
    public static Map<String, String> commonAddLinkChannelToMap(Map<String, String> map, String linkChannel) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(StatisticsAttribute.LINK_CHANNEL, linkChannel);
        map.put(StatisticsAttribute.LINK_CHANNEL_TIME, String.valueOf(System.currentTimeMillis()));
        return map;
    }

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }

    /**
     * valuesMap must be non-null, because containsKey is called on it without a check. eventId
     * must be non-null too, because a switch on a null String throws NullPointerException. All
     * page-state setters run before the switch, so they are already applied when onResume, onPause
     * or emptyPageEvent is called.
     */
    public static void handlePageExpoAndExitStatistics(String eventName, String eventId, Map<String, String> valuesMap) {
        LogUtil.d(TAG + "statconst",
                "handlePageExpoAndExitStatistics eventId:" + eventId + "  valuesMap:" + valuesMap);
        // Only a non-empty prePageId replaces the stored one; an empty value keeps the previous
        // id.
        if (valuesMap.containsKey(StatisticsAttribute.ENTER_PRE_PAGE_ID)
                    && StringUtil.isNotNullOrEmpty(valuesMap.get(StatisticsAttribute.ENTER_PRE_PAGE_ID))) {
            StatisticsPageUtil.getInstance().setPrePageId(valuesMap.get(StatisticsAttribute.ENTER_PRE_PAGE_ID));
        }

        String extraInfoJson = null;
        if (valuesMap.containsKey("extraInfo")
                && StringUtil.isNotNullOrEmpty(valuesMap.get("extraInfo"))) {
            extraInfoJson = valuesMap.get("extraInfo");
        }
        // Starts from the caller's extraInfo JSON, or from an empty object, and adds each link or
        // channel value only when it is non-empty or greater than zero. Keys already in extraInfo
        // are overwritten. For example, {"a":"1"} with linkId "L" and linkIdTime 0 becomes
        // {"a":"1","linkId":"L"}.
        try {
            JSONObject jsonObject;
            if (StringUtil.isNullOrEmpty(extraInfoJson)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(extraInfoJson);
            }
            if (StringUtil.isNotNullOrEmpty(StatisticsConfigNetworkUtil.getInstance().getLinkId())) {
                jsonObject.put(StatisticsAttribute.LINK_ID, StatisticsConfigNetworkUtil.getInstance().getLinkId());
            }

            if (StatisticsConfigNetworkUtil.getInstance().getLinkIdTime() > 0) {
                jsonObject.put(StatisticsAttribute.LINK_ID_TIME, String.valueOf(StatisticsConfigNetworkUtil.getInstance().getLinkIdTime()));
            }

            if (StringUtil.isNotNullOrEmpty(StatisticsConfigNetworkUtil.getInstance().getLinkChannel())) {
                jsonObject.put(StatisticsAttribute.LINK_CHANNEL, StatisticsConfigNetworkUtil.getInstance().getLinkChannel());
            }

            if (StatisticsConfigNetworkUtil.getInstance().getLinkChannelTime() > 0) {
                jsonObject.put(StatisticsAttribute.LINK_CHANNEL_TIME, String.valueOf(StatisticsConfigNetworkUtil.getInstance().getLinkChannelTime()));
            }

            if (StringUtil.isNotNullOrEmpty(StatisticsConfigNetworkUtil.getInstance().getEntryChannel())) {
                jsonObject.put(StatisticsAttribute.ENTRY_CHANNEL, StatisticsConfigNetworkUtil.getInstance().getEntryChannel());
            }

            if (StatisticsConfigNetworkUtil.getInstance().getEntryChannelTime() > 0) {
                jsonObject.put(StatisticsAttribute.ENTRY_CHANNEL_TIME, String.valueOf(StatisticsConfigNetworkUtil.getInstance().getEntryChannelTime()));
            }
            extraInfoJson = jsonObject.toString();
        } catch (JSONException e) {
            LogUtil.e(TAG, "handlePageExpoAndExitStatistics JSONObject extraInfo:" + extraInfoJson + "  exception:" + e.getMessage());
        }
        // When parsing succeeds the string is at least "{}", so setExtraInfo runs even when no
        // extra info or link data exists.
        if (StringUtil.isNotNullOrEmpty(extraInfoJson)) {
            StatisticsPageUtil.getInstance().setExtraInfo(extraInfoJson);
        }
        if (valuesMap.containsKey(StatisticsAttribute.ENTER_TYPE) && StringUtil.isNotNullOrEmpty(valuesMap.get(StatisticsAttribute.ENTER_TYPE))) {
            StatisticsPageUtil.getInstance().setUtmSource(valuesMap.get(StatisticsAttribute.ENTER_TYPE));
        }

        // This check runs after the enterType check, so a non-empty sourceType replaces the utm
        // source set from enterType.
        if (valuesMap.containsKey(StatisticsAttribute.SOURCE.TYPE) && StringUtil.isNotNullOrEmpty(valuesMap.get(StatisticsAttribute.SOURCE.TYPE))) {
            StatisticsPageUtil.getInstance().setUtmSource(valuesMap.get(StatisticsAttribute.SOURCE.TYPE));
        }

        if (valuesMap.containsKey(StatisticsAttribute.SOURCE.DATA) && StringUtil.isNotNullOrEmpty(valuesMap.get(StatisticsAttribute.SOURCE.DATA))) {
            StatisticsPageUtil.getInstance().setSourceData(valuesMap.get(StatisticsAttribute.SOURCE.DATA));
        }

        if (valuesMap.containsKey(StatisticsAttribute.LEAVE.TYPE) && StringUtil.isNotNullOrEmpty(valuesMap.get(StatisticsAttribute.LEAVE.TYPE))) {
            StatisticsPageUtil.getInstance().setLeaveType(valuesMap.get(StatisticsAttribute.LEAVE.TYPE));
        }

        if (valuesMap.containsKey(StatisticsAttribute.INTENT.TYPE) && StringUtil.isNotNullOrEmpty(valuesMap.get(StatisticsAttribute.INTENT.TYPE))) {
            StatisticsPageUtil.getInstance().setIntentType(valuesMap.get(StatisticsAttribute.INTENT.TYPE));
        }

        if (valuesMap.containsKey(StatisticsAttribute.INTENT.DATA) && StringUtil.isNotNullOrEmpty(valuesMap.get(StatisticsAttribute.INTENT.DATA))) {
            StatisticsPageUtil.getInstance().setIntentData(valuesMap.get(StatisticsAttribute.INTENT.DATA));
        }

        switch (eventId) {
            // 页面进入
            case "001":
                if (valuesMap.containsKey(StatisticsAttribute.ENTER_PAGE_ID) && StringUtil.isNotNullOrEmpty(valuesMap.get(StatisticsAttribute.ENTER_PAGE_ID))) {
                    StatisticsPageUtil.getInstance().onResume(valuesMap.get(StatisticsAttribute.ENTER_PAGE_ID));
                }
                break;
            // 页面离开
            case "002":
                if (valuesMap.containsKey(StatisticsAttribute.ENTER_PAGE_ID) && StringUtil.isNotNullOrEmpty(valuesMap.get(StatisticsAttribute.ENTER_PAGE_ID))) {
                    StatisticsPageUtil.getInstance().onPause(valuesMap.get(StatisticsAttribute.ENTER_PAGE_ID));
                }
                break;
            // Both ids share this branch. pageMsg is passed only when it is non-empty, and null
            // otherwise.
            case "003":
            case "004":
                if (valuesMap.containsKey("pageMsg") && StringUtil.isNotNullOrEmpty(valuesMap.get("pageMsg"))) {
                    StatisticsPageUtil.getInstance().emptyPageEvent(eventId, valuesMap.get("pageMsg"));
                } else {
                    StatisticsPageUtil.getInstance().emptyPageEvent(eventId, null);
                }
                break;
            // Any other event id only updates the page fields set above.
            default:
                break;
        }
    }

    /**
     * Joins with an underscore, e.g. "20_0003" and "005" give "20_0003_005". There is no null
     * check, so string concatenation turns a null part into the text "null".
     */
    public static String getFinalEventId(String category, String eventId) {
        return category + "_" + eventId;
    }

    /**
     * Changes the given map in place, so the map must be non-null. Only non-empty ids and channels
     * and times greater than zero are written, so existing entries survive when a source value is
     * empty.
     */
    public static void extraMapAddLinkAttribute(Map<String, String> map) {
        if (StringUtil.isNotNullOrEmpty(StatisticsConfigNetworkUtil.getInstance().getLinkId())) {
            map.put(StatisticsAttribute.LINK_ID, StatisticsConfigNetworkUtil.getInstance().getLinkId());
        }
        if (StatisticsConfigNetworkUtil.getInstance().getLinkIdTime() > 0) {
            map.put(StatisticsAttribute.LINK_ID_TIME, String.valueOf(StatisticsConfigNetworkUtil.getInstance().getLinkIdTime()));
        }
        if (StringUtil.isNotNullOrEmpty(StatisticsConfigNetworkUtil.getInstance().getLinkChannel())) {
            map.put(StatisticsAttribute.LINK_CHANNEL, StatisticsConfigNetworkUtil.getInstance().getLinkChannel());
        }
        if (StatisticsConfigNetworkUtil.getInstance().getLinkChannelTime() > 0) {
            map.put(StatisticsAttribute.LINK_CHANNEL_TIME, String.valueOf(StatisticsConfigNetworkUtil.getInstance().getLinkChannelTime()));
        }
        if (StringUtil.isNotNullOrEmpty(StatisticsConfigNetworkUtil.getInstance().getEntryChannel())) {
            map.put(StatisticsAttribute.ENTRY_CHANNEL, StatisticsConfigNetworkUtil.getInstance().getEntryChannel());
        }
        if (StatisticsConfigNetworkUtil.getInstance().getEntryChannelTime() > 0) {
            map.put(StatisticsAttribute.ENTRY_CHANNEL_TIME, String.valueOf(StatisticsConfigNetworkUtil.getInstance().getEntryChannelTime()));
        }
    }

    /**
     * true gives "1" and false gives "0".
     */
    public static String getBooleanStringValue(boolean value) {
        return value?BOOLEAN_VALUE_TRUE:BOOLEAN_VALUE_FALSE;
    }
}
