/*
 * Keeps the credit module's small persistent state in the app's default SharedPreferences. It
 * holds typed get/set wrappers, per-day sets of user ids who signed in or were shown a
 * credits-clear notice, cached sign-in info keyed by user, region and date, and per-dialog display
 * histories for the flip dialog. The writers of sign-in status and sign-in info call a matching
 * clear method on the first write of a day. That method scans every stored key by prefix and
 * removes all but the current one, so stale days do not pile up. Setters commit synchronously,
 * while the clear methods batch their removals and apply them.
 */
package com.heytap.uccreditlib.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.uccreditlib.respository.response.GetDailySignInfoData;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.helper.TimeInfoHelper;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SPreferenceCommonHelper {
    /**
     * Followed by a date string; the value is a string set of the user ids marked as signed in on
     * that date.
     */
    public static final String KEY_CUR_CREDIT_STATUS_PREFIX = "key_credit_status_prefix_";

    /**
     * Followed by TimeInfoHelper.getFormatDate(); the value is a string set of the user ids
     * already shown the credits-clear notice on that date.
     */
    public static final String KEY_CREDITS_CLEAR_NOTIFY_PREFIX = "key_credits_clear_notify_";

    public static final String KEY_SERVER_DATE = "key_server_date";
    public static final String KEY_CREDITS_DETAIL_RESULT = "key_credits_detail_result";
    public static final String KEY_LAST_GET_CREDIT_HISTORY_URL_TIME = "key_last_get_credit_history_url_time";
    public static final String KEY_CREDIT_HISTORY_URL = "key_credit_history_url";

    public static final String KEY_MEMORY_SIGN_INGO_GUIDE = "key_memory_sign_ingo_guide";//保存签到引导信息
    public static final String KEY_MEMORY_SIGN_INGO_PREFIX = "key_memory_sign_ingo_prefix_";//保存签到信息
    public static final String KEY_MEMORY_SIGN_INGO_PREFIX_V2 = "key_memory_sign_ingo_prefix_v2";//按 用户 + 区域 + 日期 保存签到信息
    /**
     * 保存签到动态翻牌控件 显示次数
     */
    public static final String KEY_FLIP_DIALOG_PREFIX = "key_flip_dialog_prefix_";


    /**
     * 保存上次选择的区域
     */
    public static final String KEY_LAST_REGION = "key_last_selected_region";

    /**
     * These short overloads default to 0, 0L, null and false when the key is absent, and delegate
     * to the overloads that take a default.
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static int getInt(Context context, String key, int defaultInt) {
        return getSharedPreference(context).getInt(key, defaultInt);
    }

    public static long getLong(Context context, String key, long defaultLong) {
        return getSharedPreference(context).getLong(key, defaultLong);
    }

    public static String getString(Context context, String key, String defaultString) {
        return getSharedPreference(context).getString(key, defaultString);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultBoolean) {
        return getSharedPreference(context).getBoolean(key, defaultBoolean);
    }

    public static void setInt(Context context, String key, int value) {
        // commit() writes synchronously on the calling thread; its boolean result is dropped here
        // and in the other setters.
        getSharedPreference(context).edit().putInt(key, value).commit();
    }

    public static void setLong(Context context, String key, long value) {
        getSharedPreference(context).edit().putLong(key, value).commit();
    }

    public static void setString(Context context, String key, String value) {
        getSharedPreference(context).edit().putString(key, value).commit();

    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSharedPreference(context).edit().putBoolean(key, value).commit();

    }

    /**
     * Every accessor in this class goes through the default preferences file, so all keys here
     * share one namespace with anything else stored there.
     */
    public static SharedPreferences getSharedPreference(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setStringSet(Context context, String key, Set<String> values) {
        getSharedPreference(context).edit().putStringSet(key, values).commit();
    }

    public static HashSet<String> getStringSet(Context context, String key, Set<String> defaultSets) {
        // Callers copy the returned set into a new HashSet before adding to it, because a set
        // returned by SharedPreferences must not be modified in place.
        return (HashSet<String>) getSharedPreference(context).getStringSet(key, defaultSets);
    }

    /**
     * 清除无用的用户签到情况
     */
    public static final void clearOldDateUserSignedStatusSet(Context context, String currentSetKeyNoNeedToClear) {
        SharedPreferences sharedPreferences = getSharedPreference(context);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Removals are queued on one editor rather than on the map from getAll, so the loop never
        // changes the key set it walks; apply() then writes them in one asynchronous batch.
        Map<String, ?> all = sharedPreferences.getAll();
        if (all != null) {
            Set<String> keySet = all.keySet();
            for (String key : keySet) {
                // Deletes every date's status set except the one named by
                // currentSetKeyNoNeedToClear, compared case-insensitively; that argument must be
                // non-null.
                if (!TextUtils.isEmpty(key)
                        && key.startsWith(KEY_CUR_CREDIT_STATUS_PREFIX)
                        && !currentSetKeyNoNeedToClear.equalsIgnoreCase(key)) {
                    edit.remove(key);
                }
            }
            edit.apply();
        }
    }

    public  static final void clearV1SignInfo(SharedPreferences.Editor edit, String key) {
        if (edit == null || key == null) {
            return ;
        }
        // V2 keys also begin with the V1 prefix ("key_memory_sign_ingo_prefix_" followed by "v2"),
        // so the second test is what keeps V2 entries from being removed.
        if (key.startsWith(KEY_MEMORY_SIGN_INGO_PREFIX) && !key.startsWith(KEY_MEMORY_SIGN_INGO_PREFIX_V2)) {
            edit.remove(key);
        }
    }

    /**
     * 清除无用的 点击通知栏 不再提醒 相关的状态
     */
    public static final void clearCreditClearNotifySet(Context context) {
        // Only today's notice set, per TimeInfoHelper.getFormatDate(), survives; the sets for
        // every other date are deleted.
        final String currentSetKeyNoNeedToClear = KEY_CREDITS_CLEAR_NOTIFY_PREFIX + TimeInfoHelper.getFormatDate();
        SharedPreferences sharedPreferences = getSharedPreference(context);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        Map<String, ?> all = sharedPreferences.getAll();
        if (all != null) {
            Set<String> keySet = all.keySet();
            for (String key : keySet) {
                if (!TextUtils.isEmpty(key)
                        && key.startsWith(KEY_CREDITS_CLEAR_NOTIFY_PREFIX)
                        && !currentSetKeyNoNeedToClear.equalsIgnoreCase(key)) {
                    edit.remove(key);
                }
            }
            edit.apply();
        }
    }

    /**
     * 签到页 翻牌控件   清除无用数据
     */
    public static void clearFlipDialog(Context context, long currentTime) {
        SharedPreferences sharedPreferences = getSharedPreference(context);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        Map<String, ?> all = sharedPreferences.getAll();
        if (all != null) {
            Set<String> keySet = all.keySet();
            for (String key : keySet) {
                if (!TextUtils.isEmpty(key)
                        && key.startsWith(KEY_FLIP_DIALOG_PREFIX)) {
                    // Values under this prefix are the JSON strings written by
                    // isFlipDialogAndSaveTimes. A value with no endTime reads as 0, so it is
                    // removed for any positive currentTime.
                    JSONObject object = getNoNullJsonObject((String) all.get(key));
                    long endTime = object.optLong("endTime");
                    if (currentTime > endTime) {
                        edit.remove(key);
                    }
                }
            }
            edit.apply();
        }
    }

    /**
     * Returns the parsed object, or an empty JSONObject when value is null, empty or not valid
     * JSON, so callers can use opt methods without null checks.
     */
    public static JSONObject getNoNullJsonObject(String value) {
        JSONObject jsonObject = null;
        try {
            if (!TextUtils.isEmpty(value)) {
                jsonObject = new JSONObject(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }


    /**
     * 用户今日是否已签到
     */
    public static final boolean hasUserSignedToday(Context context, String userId) {
        // The date comes from TimeInfoHelper rather than getFormatDate, so this reads the set for
        // the date that helper reports.
        final String key = KEY_CUR_CREDIT_STATUS_PREFIX + TimeInfoHelper.getFormatDate();
        Set<String> stringSet = getStringSet(context, key, null);
        return stringSet != null && stringSet.contains(userId);
    }

    public static final void clearOldSignInfo(Context context, String userId, long currentTime) {
        // Within this user's keys, only the one for the current CreditConstants.buzRegion and the
        // date of currentTime is kept; V1 sign-info keys of all users are dropped in the same
        // pass.
        final String keyPrefix = KEY_MEMORY_SIGN_INGO_PREFIX_V2 + userId;
        final String currentSetKeyNoNeedToClear = KEY_MEMORY_SIGN_INGO_PREFIX_V2 + userId + CreditConstants.buzRegion + getFormatDate(currentTime);
        SharedPreferences sharedPreferences = getSharedPreference(context);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        Map<String, ?> all = sharedPreferences.getAll();
        if (all != null) {
            Set<String> keySet = all.keySet();
            for (String key : keySet) {
                // 清除V1数据
                clearV1SignInfo(edit, key);
                if (!TextUtils.isEmpty(key)
                        && key.startsWith(keyPrefix)
                        && !currentSetKeyNoNeedToClear.equalsIgnoreCase(key)) {
                    edit.remove(key);
                }
            }
            edit.apply();
        }
    }

    public static void setKeyCreditsDetailResult(Context context, String json) {
        setString(context, KEY_CREDITS_DETAIL_RESULT, json);
    }

    public static void setKeyLastGetCreditHistoryUrlTime(Context context) {
        // Stores the device clock time of this call.
        setLong(context, KEY_LAST_GET_CREDIT_HISTORY_URL_TIME, System.currentTimeMillis());
    }

    public static long getKeyLastGetCreditHistoryUrlTime(Context context) {
        return getLong(context, KEY_LAST_GET_CREDIT_HISTORY_URL_TIME);
    }

    public static void setKeyCreditHistoryUrl(Context context, String url) {
        setString(context, KEY_CREDIT_HISTORY_URL, url);
    }

    public static String getKeyCreditHistoryUrl(Context context) {
        return getString(context, KEY_CREDIT_HISTORY_URL);
    }


    /**
     * 标记用户今日已签到
     *
     * @param currentTime 当前请求成功的时间
     */
    public static final void setCurDateUserSignedStatus(Context context, Long currentTime, String userId) {
        // currentTime is a boxed Long that getFormatDate unboxes below, so it must not be null.
        if (TextUtils.isEmpty(userId) || context == null) {
            return;
        }
        final String key = KEY_CUR_CREDIT_STATUS_PREFIX + getFormatDate(currentTime);
        UCLogUtil.i("format date : " + key);
        Set<String> stringSet = getStringSet(context, key, null);
        HashSet<String> newSets = new HashSet<>();
        // No set for this date means this is the first sign-in mark of the day, so the sets for
        // other dates are purged before the new one is written.
        if (stringSet == null) {
            clearOldDateUserSignedStatusSet(context, key);
        } else {
            newSets.addAll(stringSet);
        }

        // Membership is checked against the key from TimeInfoHelper.getFormatDate(), while the set
        // written is keyed by the date of currentTime. When the two match, a repeat call for the
        // same user writes nothing.
        if (!hasUserSignedToday(context, userId)) {
            newSets.add(userId);
            setStringSet(context, key, newSets);
        }
    }

    /**
     * Builds the year, a two-digit month and a two-digit day in the device's default time zone;
     * for example, a time on the 5th of March gives the year followed by "0305".
     */
    public static String getFormatDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; formatMonth corrects this by adding 1.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        return year + formatMonth(month) + formatDate(day);
    }

    public static String formatDate(int day) {
        // Pads days 1 to 9 with a leading zero; any other value, including 0 or a negative, is
        // returned as plain decimal.
        if (day > 0 && day < 10) {
            return "0" + day;
        }
        return "" + day;
    }

    public static String formatMonth(int month) {
        // Converts the zero-based Calendar month to 1..12 before padding, so 0 becomes "01" and 11
        // becomes "12".
        month += 1;
        if (month > 0 && month < 10) {
            return "0" + month;
        }
        return "" + month;
    }


    public static final boolean hasShowClearNodifiedAlready(Context context, String userId) {
        Set<String> stringSet = getStringSet(context, KEY_CREDITS_CLEAR_NOTIFY_PREFIX + TimeInfoHelper.getFormatDate(), null);
        return stringSet != null && stringSet.contains(userId);
    }

    public static final void markCreditsClearNotifyFlag(Context context, String userId) {
        final String key = KEY_CREDITS_CLEAR_NOTIFY_PREFIX + TimeInfoHelper.getFormatDate();
        // Unlike setCurDateUserSignedStatus, this never purges older dates;
        // clearCreditClearNotifySet does that separately. Adding a user who is already present
        // leaves the set unchanged.
        Set<String> stringSet = getStringSet(context, key, null);
        HashSet<String> newSets = new HashSet<>();
        if (stringSet != null) {
            newSets.addAll(stringSet);
        }
        newSets.add(userId);
        setStringSet(context, key, newSets);
    }

    public static void saveSignGuide(Context context, String signGuide) {
        setString(context, KEY_MEMORY_SIGN_INGO_GUIDE, signGuide);
    }

    public static void setSignInfoResult(Context context, String signInfo, String userId, long currentTimeMills) {
        // format : MEMORY_SIGN_INGO_PREFIX =  user + region + date;
        String key = KEY_MEMORY_SIGN_INGO_PREFIX_V2 + userId + CreditConstants.buzRegion + getFormatDate(currentTimeMills);
        // The same JSON also overwrites the shared guide entry, which getOldSignGuide reads
        // regardless of user, region or date.
        saveSignGuide(context, signInfo);
        // An empty value means this key is being written for the first time, which triggers
        // clearOldSignInfo so each user keeps one cached entry, for the current region and date.
        if (TextUtils.isEmpty(SPreferenceCommonHelper.getString(context, key))) {
            clearOldSignInfo(context, userId, currentTimeMills);
        }
        setString(context, key, signInfo);
    }

    public static GetDailySignInfoData getSignInfoResult(Context context, String userId) {
        // Reads with TimeInfoHelper's date, not a caller-supplied time, and returns null when
        // nothing is cached for that user, region and date.
        String s = SPreferenceCommonHelper.getString(context, KEY_MEMORY_SIGN_INGO_PREFIX_V2 + userId + CreditConstants.buzRegion + TimeInfoHelper.getFormatDate());
        return !TextUtils.isEmpty(s) ? new Gson().fromJson(s, GetDailySignInfoData.class) : null;
    }

    public static GetDailySignInfoData getOldSignGuide(Context context) {
        String s = SPreferenceCommonHelper.getString(context, KEY_MEMORY_SIGN_INGO_GUIDE);
        return !TextUtils.isEmpty(s) ? new Gson().fromJson(s, GetDailySignInfoData.class) : null;
    }

    /**
     * @param startTime 活动开始时间
     * @param endTime   活动结束时间
     */
    public static boolean isFlipDialogAndSaveTimes(Context context, String userId, String dialogId, int intervalDay, int maxSupportTimes, long currentTime, long startTime, long endTime, String type) {
        boolean shouldShowDialog = false;
        // One history per user, dialog id and current region; the value is a JSON object holding
        // startTime, endTime and an array of display times.
        String key = KEY_FLIP_DIALOG_PREFIX + userId + "_" + dialogId + "_" + CreditConstants.buzRegion;
        String oldValue = getString(context, key);
        try {
            JSONObject jsonObject = getNoNullJsonObject(oldValue);
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
            JSONArray timesArray = jsonObject.optJSONArray("times");
            if (timesArray == null) {
                timesArray = new JSONArray();
            }
            boolean show = false;
            // FIRST_FLIP (matched case-insensitively) shows only while the history is empty,
            // ignoring intervalDay and maxSupportTimes.
            if ("FIRST_FLIP".equalsIgnoreCase(type)) {
                //  首次流量不使用 间隔天数、次数
                show = timesArray.length() == 0;
            } else {
                // Counts the displays within the last intervalDay days, measured from
                // System.currentTimeMillis() rather than currentTime. For example, intervalDay 7,
                // maxSupportTimes 2 and stored displays from 1 and 3 days ago give workTimes 2, so
                // the dialog is not shown; with maxSupportTimes 0 it is never shown.
                long startTimeRange = System.currentTimeMillis() - (intervalDay) * 24 * 60 * 60 * 1000L;
                int workTimes = 0;
                for (int i = 0; i < timesArray.length(); i++) {
                    long time = timesArray.optLong(i);
                    if (time >= startTimeRange) {
                        workTimes++;
                    }
                }
                if (workTimes < maxSupportTimes) {
                    show = true;
                }
            }
            // The history, along with the updated startTime and endTime, is saved only when the
            // dialog will be shown; otherwise the stored value stays as it was.
            if (show) {
                timesArray.put(currentTime);
                jsonObject.put("times", timesArray);
                SPreferenceCommonHelper.setString(context, key, jsonObject.toString());
                shouldShowDialog = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException thrown by put leaves the result false.
        return shouldShowDialog;
    }

    public static void setCurrentRegion(Context context, String region) {
        setString(context, KEY_LAST_REGION, region);
    }

    public static String getCurrentRegion(Context context) {
        return getString(context, KEY_LAST_REGION);
    }


}
