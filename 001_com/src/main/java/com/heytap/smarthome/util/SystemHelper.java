/*
 * Static helpers that query ActivityManager about running tasks and processes and can bring a task
 * to the front. Task lookups scan at most 100 entries from getRunningTasks. setTopApp combines
 * isRunningForeground with that scan to raise the task whose top activity has the given activity's
 * class.
 */
package com.heytap.smarthome.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;

import java.util.Iterator;
import java.util.List;

public class SystemHelper {

    private static final String TAG = "SystemHelper";

    /**
     * True when any of up to 100 running tasks has a top activity whose class name equals actName
     * exactly; tasks with no top activity are skipped.
     */
    public static boolean hasTelPhoneActivity(String actName) {
        for (ActivityManager.RunningTaskInfo info : ((ActivityManager) AppUtil.getAppContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(100)) {
            if (info.topActivity != null && info.topActivity.getClassName().equals(actName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND; the result is true only when such a
     * process entry has the same process name as this app's ApplicationInfo.
     */
    public static boolean isRunningForeground(Context context) {
        Iterator<ActivityManager.RunningAppProcessInfo> it = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().iterator();
        while (true) {
            if (!it.hasNext()) {
                return false;
            }
            ActivityManager.RunningAppProcessInfo appProcess = it.next();
            if (appProcess != null && appProcess.importance == 100 && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
    }

    /**
     * Moves the task only if its id is among the listed running tasks; otherwise nothing happens
     * apart from the log line.
     */
    public static void moveTaskToFront(int id) {
        ActivityManager mActivityManager = (ActivityManager) AppUtil.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> mList = mActivityManager.getRunningTasks(100);
        LogUtil.d(TAG, "taskId = " + id);
        for (ActivityManager.RunningTaskInfo rti : mList) {
            if (rti.id == id) {
                mActivityManager.moveTaskToFront(rti.id, 0);
                return;
            }
        }
    }

    /**
     * Does nothing when the app is already in the foreground. context must be an Activity because
     * it is cast to match its class name against each task's top activity; the first match is
     * moved to the front.
     */
    public static void setTopApp(Context context) {
        LogUtil.d(TAG, "setTopApp");
        if (!isRunningForeground(context)) {
            LogUtil.d(TAG, "!isRunningForeground");
            ActivityManager activtyManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningTaskInfo runningTaskInfo : activtyManager.getRunningTasks(100)) {
                if (runningTaskInfo.topActivity != null && runningTaskInfo.topActivity.getClassName().equals(((Activity) context).getClass().getName())) {
                    activtyManager.moveTaskToFront(runningTaskInfo.id, 0);
                    return;
                }
            }
        }
    }
}
