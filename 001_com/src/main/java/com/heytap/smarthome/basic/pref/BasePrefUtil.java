package com.heytap.smarthome.basic.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.heytap.smarthome.basic.util.AppUtil;

/**
 * The app's main preferences: privacy consent, CTA, debug switches, the signed-in ssoid, log level.
 */
public class BasePrefUtil {

    public static final String MAIN_PREF_NAME = "smarthome_main_pref";

    private static final String P_PRIVACY_STATE = "pref.privacy.state";
    private static final String P_ACCOUNT_SDK_TEST_ENV = "p_basic_sdk_test_env";
    private static final String P_SDK_TEST_SSOID = "p_basic_sdk_test_ssoid";
    private static final String P_DEBUG_SDK_MODE = "pref.debug.sdk.mode";
    private static final String P_DEBUG_SERVER_FEATURE = "pref.debug.server.feature";
    private static final String P_SSOID = "pref.ssoid";
    private static final String P_LOG_LEVEL = "pref.log.level";
    private static final String P_LOG_LEVEL_CHANGE_TIME = "pref.log.level.change.time";
    private static final String P_POLICY_LATEST_VERSION = "pref.policy.latest.version";
    private static final String P_POLICY_LATEST_URL = "pref.policy.latest.url";
    private static final String P_ONE_TOUCH_CALL_SPEAKER = "pref.one.touch.call.speaker";

    public static SharedPreferences getMainSharedPreferences(Context context) {
        // A null context falls back to the application context, so calls made before any activity
        // exists still reach the same file.
        Context ctx = context != null ? context : AppUtil.getAppContext();
        // MODE_PRIVATE: the file belongs to this app alone.
        return ctx.getSharedPreferences(MAIN_PREF_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        return getMainSharedPreferences(AppUtil.getAppContext());
    }

    /** "0" not yet agreed, "1" agreed, "2" basic functions only. */
    public static String getPrivacyState() {
        // The default "0" makes a fresh install read as not yet agreed.
        return sp().getString(P_PRIVACY_STATE, "0");
    }

    public static void setPrivacyState(String state) {
        // apply() writes to disk in the background; the in-memory value changes at once.
        sp().edit().putString(P_PRIVACY_STATE, state).apply();
    }

    public static void setPrivacyStateCommit(String state) {
        // commit() writes synchronously. Use it when the state must be on disk before what
        // follows, such as leaving the process.
        sp().edit().putString(P_PRIVACY_STATE, state).commit();
    }

    /** The user agreed to the privacy statement (the privacy state the consent stores, as PrefUtil reads it). */
    public static boolean getPermissionCTA(Context context) {
        // Any state other than "0" counts as agreed, so "2" (basic functions only) passes too.
        return !"0".equals(getMainSharedPreferences(context).getString(P_PRIVACY_STATE, "0"));
    }

    public static void setPermissionCTA(Context context, boolean pass) {
        // Writes only "1" or "0", so a stored "2" becomes "1" when pass is true.
        getMainSharedPreferences(context).edit().putString(P_PRIVACY_STATE, pass ? "1" : "0").apply();
    }

    public static boolean isAccountSdkTestEnv(Context context) {
        return getMainSharedPreferences(context).getBoolean(P_ACCOUNT_SDK_TEST_ENV, false);
    }

    public static String getSdkTestSsoid(Context context) {
        return getMainSharedPreferences(context).getString(P_SDK_TEST_SSOID, "");
    }

    public static boolean isDebugSdkModeEnable(Context context) {
        return getMainSharedPreferences(context).getBoolean(P_DEBUG_SDK_MODE, false);
    }

    public static String getDebugServerFeature() {
        return sp().getString(P_DEBUG_SERVER_FEATURE, "");
    }

    public static void setDebugServerFeature(String feature) {
        sp().edit().putString(P_DEBUG_SERVER_FEATURE, feature).apply();
    }

    public static String getSsoId(Context context) {
        // Empty when no account is stored; hasSsoId tests exactly that.
        return getMainSharedPreferences(context).getString(P_SSOID, "");
    }

    public static void setSsoId(Context context, String ssoId) {
        getMainSharedPreferences(context).edit().putString(P_SSOID, ssoId).apply();
    }

    public static boolean hasSsoId(Context context) {
        return !TextUtils.isEmpty(getSsoId(context));
    }

    public static void setLogLevel(Context context, int level) {
        getMainSharedPreferences(context).edit().putInt(P_LOG_LEVEL, level).apply();
    }

    public static int getLogLevel(Context context) {
        // 0 when never set, which is below every android.util.Log level (VERBOSE is 2).
        return getMainSharedPreferences(context).getInt(P_LOG_LEVEL, 0);
    }

    public static long getLogLevelLastChangeTime(Context context) {
        // 0 when the level has never been changed.
        return getMainSharedPreferences(context).getLong(P_LOG_LEVEL_CHANGE_TIME, 0L);
    }

    public static void setLogLevelLastChangeTime(Context context, long time) {
        getMainSharedPreferences(context).edit().putLong(P_LOG_LEVEL_CHANGE_TIME, time).apply();
    }

    /**
     * The caller supplies the default, since nothing is stored until a version has been set.
     */
    public static String getPrivacyPolicyLatestVersion(String defValue) {
        return sp().getString(P_POLICY_LATEST_VERSION, defValue);
    }

    public static void setPrivacyPolicyLatestVersion(String version) {
        sp().edit().putString(P_POLICY_LATEST_VERSION, version).apply();
    }

    public static String getPrivacyPolicyLatestUrl(String defValue) {
        return sp().getString(P_POLICY_LATEST_URL, defValue);
    }

    public static void setPrivacyPolicyLatestUrl(String url) {
        sp().edit().putString(P_POLICY_LATEST_URL, url).apply();
    }

    public static boolean getOneTouchCallUseSpeaker(boolean defValue) {
        return sp().getBoolean(P_ONE_TOUCH_CALL_SPEAKER, defValue);
    }

    public static void setOneTouchCallUseSpeaker(boolean value) {
        sp().edit().putBoolean(P_ONE_TOUCH_CALL_SPEAKER, value).apply();
    }
}
