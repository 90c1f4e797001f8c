/*
 * Reads and writes app flags, counters and timestamps in one private SharedPreferences file named
 * after the package plus "_app". Every accessor first calls inspect, which opens that file once
 * from the first context passed and caches it in a static field for all later calls. Counters
 * throttle one-time prompts: a show check compares a stored count with the limit of one, and a
 * remember or check-and-increment call raises the count.
 */
package com.heytap.smarthome.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.smarthome.basic.util.LogUtil;

public class AppPrefUtil {
    /**
     * Cached by inspect on first use; every accessor depends on that call running first.
     */
    private static SharedPreferences mPref;

    /**
     * Key for the telephone permission state written by setTelPhonePermissionState; it is separate
     * from the counter key below.
     */
    private static final String APP_PERMISSION_STATE_PUSH_TO_TALK = "app.permission.state.push-to-talk";

    private final static String APP_SHARED_PREF_NAME_SUFFIX = "_app";


    /**
     * Counter shared by isRequirePermissionStatement, which raises it, and
     * isRequirePermissionRationale, which only reads it.
     */
    private static final String APP_PERMISSION_STATE_PUSH_TO_TALK_MAX_COUNT = "app.permission.state.push-to-talk.max_count";

    //权限申明最大弹窗次数
    private static final int APP_PERMISSION_TIPS_MAX_COUNT = 1;


    //是否已被清理图片缓存
    private static final String APP_IS_CLEARED_IMAGE_CACHE = "app.cleared.image.cache";

    private static final String APP_PERMISSION_TIPS_COUNT_FOR_HOME_LOCATION = "app_permission_tips_count_for_home_location";

    private static final String APP_PERMISSION_TIPS_COUNT_FOR_NEARBY = "app_permission_tips_count_for_nearby";

    private static final String APP_PERMISSION_STATE_PUSH_FLOW_GUIDE_IS_SHOW = "app.permission.state.float_guide_is_first_show";
    private static final String APP_PERMISSION_STATE_PUSH_FLOW_IS_SHOW = "app.permission.state.float_is_first_show";

    private static final String APP_REPORT_STATUS_EVERY_DAY ="app.report.track_switch.status";

    private static final String APP_NEAR_START_TIME_DATA = "p_app_near_start_tim_data";

    private static final String APP_PHONE_SHOW_ALL_GUIDE = "app.phone.show.all.guide";

    private static final String APP_MALL_SESSION_KEY_TIME = "app.mall.session_key.time";

    /**
     * Every context of the app has the same package name, so caching from whichever context
     * arrives first yields the same file.
     */
    private static void inspect(Context context){
        if(mPref==null){
         mPref =context.getSharedPreferences(context.getPackageName()+APP_SHARED_PREF_NAME_SUFFIX, Context.MODE_PRIVATE);
        }
    }

    public static void setTelPhonePermissionState(Context context,int state){
        inspect(context);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putInt(APP_PERMISSION_STATE_PUSH_TO_TALK, state);
        editor.apply();
    }

    public static void setRequireAllGuide(Context context){
        inspect(context);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(APP_PHONE_SHOW_ALL_GUIDE, true);
        editor.apply();
    }

    public static boolean isRequireAllGuide(Context context){
        inspect(context);
        return mPref.getBoolean(APP_PHONE_SHOW_ALL_GUIDE, false);
    }

    public static void setAppNearStartTimeData(Context context, String data){
        inspect(context);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(APP_NEAR_START_TIME_DATA, data);
        editor.apply();
    }

    public static String getAppNearStartTimeData(Context context){
        inspect(context);
        // Returns a fixed default when nothing has been stored, and AppStartUtil compares that
        // value with today's formatted date.
        return mPref.getString(APP_NEAR_START_TIME_DATA, "2020-01-01");
    }

    /**
     * Returns false until setFirstShowFloatGuide has run once, then true from then on.
     */
    public static boolean getIsFirstShowFloatGuide(Context context){
        inspect(context);
        return mPref.getBoolean(APP_PERMISSION_STATE_PUSH_FLOW_GUIDE_IS_SHOW, false);
    }

    public static void setFirstShowFloatGuide(Context context){
        inspect(context);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(APP_PERMISSION_STATE_PUSH_FLOW_GUIDE_IS_SHOW, true);
        editor.apply();
    }

    /**
     * Returns false until setFirstShowFloatPermission has run; this flag uses a separate key from
     * the guide flag.
     */
    public static boolean getIsFirstShowFloatPermission(Context context){
        inspect(context);
        return mPref.getBoolean(APP_PERMISSION_STATE_PUSH_FLOW_IS_SHOW, false);
    }

    public static void setFirstShowFloatPermission(Context context){
        inspect(context);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(APP_PERMISSION_STATE_PUSH_FLOW_IS_SHOW, true);
        editor.apply();
    }

    public static int getTelPhonePermissionState(Context context){
        inspect(context);
        // Falls back to 7 when no state has been stored.
        return mPref.getInt(APP_PERMISSION_STATE_PUSH_TO_TALK, 7);
    }


    /**
     * Reading also writes here. The first call sees 0, stores 1 and returns true, and every later
     * call sees 1 and returns false.
     */
    public static boolean isRequirePermissionStatement(Context context){
        inspect(context);
        int permissionCount = mPref.getInt(APP_PERMISSION_STATE_PUSH_TO_TALK_MAX_COUNT, 0);
        if(permissionCount<APP_PERMISSION_TIPS_MAX_COUNT){
            SharedPreferences.Editor editor = mPref.edit();
            editor.putInt(APP_PERMISSION_STATE_PUSH_TO_TALK_MAX_COUNT, permissionCount + 1);
            editor.apply();
            return true;
        }
        return false;
    }


    /**
     * Leaves the counter unchanged, so this is false before the first isRequirePermissionStatement
     * call and true after it.
     */
    public static boolean isRequirePermissionRationale(Context context){
        inspect(context);
        int permissionCount = mPref.getInt(APP_PERMISSION_STATE_PUSH_TO_TALK_MAX_COUNT, 0);
        return permissionCount>=APP_PERMISSION_TIPS_MAX_COUNT;
    }

    public static  boolean isClearedImageCache(Context context){
        inspect(context);
        return mPref.getBoolean(APP_IS_CLEARED_IMAGE_CACHE, false);
    }

    public static void clearedImageCache(Context context){
        inspect(context);
        // commit writes synchronously before returning, unlike the apply calls elsewhere, which
        // write in the background.
        mPref.edit().putBoolean(APP_IS_CLEARED_IMAGE_CACHE, true).commit();
    }

    /**
     * Returns true while the home-location count is below one, that is, until
     * rememberShowPermissionTipsCount has run once.
     */
    public static Boolean isShowPermissionTips(Context context){
        inspect(context);
        int permissionCount = mPref.getInt(APP_PERMISSION_TIPS_COUNT_FOR_HOME_LOCATION, 0);
        LogUtil.i("AppPrefUtil", "location count = "+permissionCount);
        return permissionCount < APP_PERMISSION_TIPS_MAX_COUNT;
    }

    /**
     * Increments even past the limit; the count only gates the check above.
     */
    public static void rememberShowPermissionTipsCount(Context context){
        inspect(context);
        int lastCount = mPref.getInt(APP_PERMISSION_TIPS_COUNT_FOR_HOME_LOCATION, 0);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putInt(APP_PERMISSION_TIPS_COUNT_FOR_HOME_LOCATION, lastCount + 1);
        editor.apply();
        LogUtil.v("AppPrefUtil", "rememberShowPermissionTipsCount location lastCount = "+ (lastCount+1));
    }

    /**
     * Same rule, with its own nearby counter that is independent of the home-location one.
     */
    public static Boolean isShowNearbyPermissionTips(Context context){
        inspect(context);
        int permissionCount = mPref.getInt(APP_PERMISSION_TIPS_COUNT_FOR_NEARBY, 0);
        LogUtil.i("AppPrefUtil", "nearby count = "+permissionCount);
        return permissionCount < APP_PERMISSION_TIPS_MAX_COUNT;
    }

    public static void rememberShowNearbyPermissionTipsCount(Context context){
        inspect(context);
        int lastCount = mPref.getInt(APP_PERMISSION_TIPS_COUNT_FOR_NEARBY, 0);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putInt(APP_PERMISSION_TIPS_COUNT_FOR_NEARBY, lastCount + 1);
        editor.apply();
        LogUtil.v("AppPrefUtil", "rememberShowNearbyPermissionTipsCount nearby lastCount = "+(lastCount+1));
    }

    public static void updateTodayTrackSwitchStatusReportTime(Context context, String data) {
        inspect(context);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(APP_REPORT_STATUS_EVERY_DAY, data);
        editor.apply();
    }

    /**
     * Falls back to a fixed default string until a report time has been stored; AppStartUtil
     * compares it with today.
     */
    public static String getLastReportTrackStateTime(Context context){
        inspect(context);
        return mPref.getString(APP_REPORT_STATUS_EVERY_DAY, "2022-01-01");
    }

    /**
     * A value of 0 means no time has been stored.
     */
    public static long getSessionKeyTime(Context context) {
        inspect(context);
        return mPref.getLong(APP_MALL_SESSION_KEY_TIME, 0);
    }

    public static void setSessionKeyTime(Context context, long time) {
        inspect(context);
        mPref.edit().putLong(APP_MALL_SESSION_KEY_TIME, time).apply();
    }
}
