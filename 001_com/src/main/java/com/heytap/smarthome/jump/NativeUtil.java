/*
 * Decides whether a vendor plugin must be downloaded, finishes tracked activities and app tasks,
 * and formats timestamps. afterCheckIsNeedDownLoad combines SdkManager's test version,
 * checkApkHeyPluginDirectNativeWithForce and the JumpBean's download fields into a state code. The
 * force check compares the installed SDK version from SdkUtil with the required one and calls
 * checkHeyPluginApkComplete, which looks for the plugin APK on disk. The other static helpers are
 * independent and keep no state.
 */
package com.heytap.smarthome.jump;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.core.bean.JumpBean;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.cpsdk.util.SdkUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class NativeUtil {

    private static final String TAG = "NativeUtil";

    public static int afterCheckIsNeedDownLoad(JumpBean mJumpBean) {
        // Returns 0, 1 or 2; the log lines pair these with CODE_NEEDDOWN, CODE_NO_NEED_DOWN and
        // CODE_VERSION_ERROR.
        int checkState = 0;
        LogUtil.v(TAG, "afterCheckIsNeedDownLoad mJumpBean = " + mJumpBean.toString());
        String version = SdkManager.getInstance().getTestSupportMemVersion(mJumpBean.getPackageName());
        // Any test version other than "0" returns 0 at once and skips every plugin and download
        // check.
        boolean isAccessSd = version.equals("0");
        if (!isAccessSd) {
            checkState = 0;
            LogUtil.v(TAG, "有sd卡测试sdk不需要下载 checkState = " + checkState);
            return checkState;
        }
        boolean needDown = false;
        // Only jump type 8 runs the plugin check; for other types needDown stays false, and the
        // result depends on the installed SDK version alone. Integer.parseInt throws
        // NumberFormatException on a non-numeric version.
        if (mJumpBean.getJumpType() == 8) {
            needDown = NativeUtil.checkApkHeyPluginDirectNativeWithForce(mJumpBean.getPackageName(), Integer.parseInt(mJumpBean.getVersion()), mJumpBean.getProtocolVersion(), mJumpBean.getForceUpdatePlugin());
            LogUtil.v(TAG, "needDown = " + needDown);
        }

        if (!needDown) {//不需要下载
            // Example: when no download is needed, installed version 3 gives 1 and installed
            // version 0 gives 2.
            int sdkVersion = SdkUtil.getSdkVersion(mJumpBean.getPackageName(), mJumpBean.getProtocolVersion());
            if (sdkVersion != 0) {
                checkState = 1;
                LogUtil.v(TAG, "!needDown CODE_NO_NEED_DOWN");
            } else {
                checkState = 2;
                LogUtil.v(TAG, "!needDown CODE_VERSION_ERROR");
            }
        } else {//需要下载
            // A download needs both a non-zero file length and a download URL; if either is
            // missing, the result is 2 instead of 0.
            if (mJumpBean.getFileLength() == 0 || TextUtils.isEmpty(mJumpBean.getDownloadUrl())) {
                checkState = 2;
                LogUtil.v(TAG, "needDown CODE_VERSION_ERROR");
            } else {
                checkState = 0;
                LogUtil.v(TAG, "needDown CODE_NEEDDOWN");
            }
        }
        LogUtil.v(TAG, "afterCheckIsNeedDownLoad checkState = " + checkState);
        return checkState;
    }

    public static boolean checkApkHeyPluginDirectNativeWithForce(String sdkPackageName, int version, String protocolVersion, boolean isForce) {
        boolean needDown;
        int sdkVersion = SdkUtil.getSdkVersion(sdkPackageName, protocolVersion);
        LogUtil.d(TAG, "checkApkHeyPluginDirectNativeWithForce sdkVersion = " + sdkVersion);
        boolean isComplete = true;
        boolean result = false;
        // Forced path: an installed version below the required one always needs a download.
        // Otherwise the APK for the required version (when equal) or the installed version (when
        // newer) must exist on disk, or a download is needed. Example: required 7, installed 9 and
        // the APK for 9 present gives false.
        if (isForce) {
            if (sdkVersion < version) {
                needDown = true;
            } else if (sdkVersion == version) {
                isComplete = checkHeyPluginApkComplete(sdkPackageName, version, protocolVersion);
                needDown = !isComplete;
            } else if (sdkVersion > version) {
                isComplete = checkHeyPluginApkComplete(sdkPackageName, sdkVersion, protocolVersion);
                needDown = !isComplete;
            } else {
                needDown = false;
            }

            LogUtil.d(TAG, "checkApkHeyPluginDirectNativeWithForce 当前最新版本的插件需要更新"
                    + " version = " + version + " sdkVersion = " + sdkVersion + " isComplete = " + isComplete + " needDown = " + needDown + " forceUpdatePlugin = " + isForce);
            result = needDown;
        } else {
            // Non-forced path: every version comparison sets needDown to true, so the result is
            // just whether the APK for the installed version is missing. Example: installed 5,
            // required 7 and the APK for 5 present gives false.
            boolean check = checkHeyPluginApkComplete(sdkPackageName, sdkVersion, protocolVersion);
            if (sdkVersion < version) {
                needDown = true;
                result = check;
            } else if (sdkVersion == version) {
                needDown = true;
                result = check;
            } else if (sdkVersion > version) {
                needDown = true;
                result = check;
            } else {
                needDown = false;
            }
            result = !result && needDown;

            LogUtil.d(TAG, "checkApkHeyPluginDirectNativeWithForce 当前最新版本的插件不需要更新"
                    + " version = " + version + " sdkVersion = " + sdkVersion + " isComplete = " + check + " needDown = " + result);
        }


        return result;
    }

    /**
     * Returns true when SdkUtil's vendor APK file for the package, support version and version
     * exists, and in that case also registers the package with SdkManager.addPluginCheck; a
     * missing file has no side effect.
     */
    public static boolean checkHeyPluginApkComplete(String pkgName, int version, String supportVersion) {
        LogUtil.d("NativeUtil", "checkHeyPluginApkComplete-pkgName=" + pkgName + ",version=" + version + ",supportVersion=" + supportVersion);
        boolean isComplete = false;
        File file = SdkUtil.getVendorApkFile(pkgName, supportVersion, version);
        if (file.exists()) {
            SdkManager.getInstance().addPluginCheck(pkgName);
            isComplete = true;
            LogUtil.v("afterCheckIsNeedDownLoad", "2-2-1-checkHeyPluginApkComplete 3 + pkgName = " + pkgName);
            LogUtil.v("afterCheckIsNeedDownLoad", "2-2-1-checkHeyPluginApkComplete 4 + pkgName = " + pkgName);
        }
        return isComplete;
    }

    /**
     * Finishes every live activity in the list and removes it from the list, except the one whose
     * hashCode matches the context's and any whose local class name is
     * "telephone.TelPhoneActivity". Cleared or null references stay in the list, and every path
     * returns false.
     */
    public static boolean closeAppProcessActivityS(List<WeakReference<Activity>> list, Context context) {

        if (list == null || list.size() == 0) {
            return false;
        }
        // Removal goes through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException.
        for (Iterator<WeakReference<Activity>> iterator = list.iterator(); iterator.hasNext(); ) {
            WeakReference<Activity> activityRef = iterator.next();
            if (activityRef != null && activityRef.get() != null) {
                Activity activity = activityRef.get();

                if (activity != null) {
                    LogUtil.d(TAG, "test name = " + activity.getLocalClassName());
                }

                if (activity == null || activity.hashCode() == context.hashCode()) {
                    LogUtil.d(TAG, "continue name = " + activity.getLocalClassName());
                } else {
                    String activityName = activity.getLocalClassName();
                    if ("telephone.TelPhoneActivity".equals(activityName)) {
                        LogUtil.d(TAG, "continue name = " + activity.getLocalClassName());
                        continue;
                    }
                    LogUtil.d(TAG, "finish name = " + activity.getLocalClassName());
                    iterator.remove();
                    activity.finish();
                }
            }
        }
        return false;
    }

    /**
     * Finishes every activity still referenced in the list and removes its entry; cleared
     * references are left in place.
     */
    public static void closeOtherProcessActivityS(List<WeakReference<Activity>> list, String sdkPackageName) {

        if (list == null || list.size() == 0) {
            return;
        }
        for (Iterator<WeakReference<Activity>> iterator = list.iterator(); iterator.hasNext(); ) {
            WeakReference<Activity> activityRef = iterator.next();
            if (activityRef != null && activityRef.get() != null) {
                iterator.remove();
                LogUtil.d(TAG, "finish name = " + activityRef.get().getLocalClassName());
                activityRef.get().finish();
            }
        }
    }

    public static String getYearMonthDayHourMinuteSecond(long mills) {
        // The zone is fixed at GMT+8, so the text does not follow the device's time zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis(mills);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1. Each field below is padded to two digits,
        // for example month index 2 becomes "03" and second 7 becomes "07", giving yyyy-MM-dd
        // HH:mm:ss.
        int month = calendar.get(Calendar.MONTH) + 1;
        String monthString = String.valueOf(month);
        if (monthString.length() == 1) {
            monthString = "0" + month;
        }
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dayString = String.valueOf(day);
        if (dayString.length() == 1) {
            dayString = "0" + day;
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String hourString = String.valueOf(hour);
        if (hourString.length() == 1) {
            hourString = "0" + hour;
        }
        int minute = calendar.get(Calendar.MINUTE);
        String minuteString = String.valueOf(minute);
        if (minuteString.length() == 1) {
            minuteString = "0" + minute;
        }
        int second = calendar.get(Calendar.SECOND);
        String secondString = String.valueOf(second);
        if (secondString.length() == 1) {
            secondString = "0" + second;
        }
        String result = year
                + "-" + monthString
                + "-" + dayString
                + " " + hourString
                + ":" + minuteString
                + ":" + secondString;
        return result;
    }

    public static boolean isMainThread() {
        // True when called on the thread that owns the main Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Finishes and removes every task of this app returned by getAppTasks, not only the current
     * one.
     */
    public static void mandatoryRemoveCurrentTask() {
        LogUtil.d(TAG, "mandatoryRemoveCurrentTask");
        ActivityManager manager = (ActivityManager) AppUtil.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        for (int i = 0; i < tasks.size(); i++) {
            ActivityManager.AppTask task = tasks.get(i);
            LogUtil.d(TAG, "task info = " + task.getTaskInfo().toString());
            task.finishAndRemoveTask();
        }
    }

    /**
     * Removes only the first of this app's tasks that has no activities, then stops; tasks that
     * still hold activities are left alone.
     */
    public static void removeCurrentTask() {
        LogUtil.d(TAG, "removeCurrentTask");
        ActivityManager manager = (ActivityManager) AppUtil.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        for (int i = 0; i < tasks.size(); i++) {
            ActivityManager.AppTask task = tasks.get(i);
            LogUtil.d(TAG, "task info = " + task.getTaskInfo().toString());
            if (task.getTaskInfo().numActivities == 0) {
                LogUtil.d(TAG, "numActivities finishAndRemoveTask");
                task.finishAndRemoveTask();
                break;
            }
        }
    }

}
