/*
 * Works out which of the app's processes the code runs in. It compares the current process name
 * with the package name, and with the package name plus the PROCESS_UI or PROCESS_SERVICE suffix
 * from HeyPluginConst. The current name is looked up through ActivityManager by matching this
 * process id, then cached in a static volatile field for later calls.
 */
package com.heytap.smarthome.heyplugin.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * @Description: app相关util。
 */

public class AppUtil {
    /**
     * 用于获取进程名的锁
     */
    private final static Object sNameLock = new Object();
    /**
     * 进程名缓存
     */
    private static volatile String sProcessName;

    /**
     * 获取插件进程名
     */

    public static String getPluginProcessName(Context context) {
        // This is the same name that isPluginProcess tests for: the package name followed by
        // PROCESS_UI.
        return context.getApplicationInfo().packageName + HeyPluginConst.PROCESS_UI;
    }

    public static boolean isMainProcess(Context context) {
        boolean rs = false;
        final String packageName = context.getApplicationInfo().packageName;
        final String processName = AppUtil.myProcessName(context);
        // The comparison starts from the package name, so a null process name simply gives false.
        if (packageName.equals(processName)) {
            rs = true;
        }
        return rs;
    }

    public static boolean isPluginProcess(Context context) {
        boolean rs = false;
        final String packageName = context.getApplicationInfo().packageName;
        final String processName = AppUtil.myProcessName(context);
        if ((packageName + HeyPluginConst.PROCESS_UI).equals(processName)) {
            rs = true;
        }
        return rs;
    }

    public static boolean isPluginServiceProcess(Context context) {
        boolean rs = false;
        final String packageName = context.getApplicationInfo().packageName;
        final String processName = AppUtil.myProcessName(context);
        if ((packageName + HeyPluginConst.PROCESS_SERVICE).equals(processName)) {
            rs = true;
        }
        return rs;
    }

    /**
     * @return 当前进程名
     */
    public static String myProcessName(Context context) {
        // The fast path reads the volatile cache without locking. A null name, which
        // obtainProcessName returns when no match is found, is never cached, so the lookup is
        // repeated on later calls.
        String processName = sProcessName;

        if (processName != null) {
            return processName;
        }

        synchronized (sNameLock) {
            processName = sProcessName;
            if (processName != null) {
                return processName;
            }
        }

        processName = obtainProcessName(context);
        sProcessName = processName;
        return processName;
    }

    /**
     * 调用方法获取进程名
     */
    static String obtainProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> listProcess = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null; a null or empty list gives a null name.
        if (listProcess == null || listProcess.isEmpty()) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : listProcess) {
            // Entries are matched by pid because several processes of the app can appear in the
            // list.
            if (process != null && process.pid == android.os.Process.myPid()) {
                return process.processName;
            }
        }
        return null;
    }
}
