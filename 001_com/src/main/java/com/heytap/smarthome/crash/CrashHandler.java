/*
 * Installs a process-wide uncaught exception handler and, for some builds and devices, the Bugly
 * crash reporter. initCrash first decides whether to start Bugly, then wraps whatever default
 * handler is in place at that moment. On a crash, uncaughtException builds a report string from
 * the version code, the stack trace, the live activity stack and the network state. Release builds
 * send that report to StatisTool and pass the crash on to the wrapped handlers. Debug builds pass
 * it on only in the ":uiplugin" process. Every path ends by exiting the app.
 */
package com.heytap.smarthome.crash;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.statis.StatisTool;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.ref.WeakReference;
import java.util.List;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "Bugly";
    private static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
    /**
     * Holds the default handler found at construction. When built from initCrash, this is the same
     * handler that is passed in as buglyHandler.
     */
    private UncaughtExceptionHandler mHandler;
    private UncaughtExceptionHandler mBuglyHandler;

    private static final int BUGLY_REPORT_DELAY = 5 * 1000;
    private static final String VERSION_ALPHA = "alpha";
    private static final String VERSION_BETA = "beta";


    public CrashHandler(UncaughtExceptionHandler buglyHandler) {
        this.mHandler = Thread.getDefaultUncaughtExceptionHandler();
        mBuglyHandler = buglyHandler;
    }

    /**
     * Assumes the application context is a BaseApplication; any other type throws
     * ClassCastException.
     */
    private void exit() {
        BaseApplication app = (BaseApplication) AppUtil.getAppContext();
        app.exitApp();
    }

    /**
     * Returns only the package versionName, or "" when the package is not found or has no version
     * name.
     */
    private static String getApplicationVersionNameAndDate(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (pi != null && !TextUtils.isEmpty(pi.versionName)) {
                return pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    private static void initBugly(Context context) {
        LogUtil.d(TAG, "initBugly");
        try {
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            // Bugly receives the same versionName that initCrash tests for alpha and beta.
            strategy.setAppVersion(getApplicationVersionNameAndDate(context));
            strategy.setAppReportDelay(BUGLY_REPORT_DELAY);

            // Setup failures are logged and never thrown, so crash handling is still installed in
            // initCrash.
            CrashReport.initCrashReport(context, BUGLY_ID, false, strategy);
            // The user id joins Build.DEVICE with the IMEI, for example "devicename_IMEI(123)".
            String userIMEI = Build.DEVICE + "_" + "IMEI(" + DeviceUtil.getIMEI(AppUtil.getAppContext()) + ")";
            CrashReport.setUserId(userIMEI);
        } catch (Exception e) {
            LogUtil.e(TAG, "initBugly" + ",e = " + e);
        }
    }

    public static void initCrash(Context context) {
        String version = getApplicationVersionNameAndDate(context);
        // True for any brand other than OPPO, OnePlus and realme.
        boolean otherBrand = !DeviceUtil.isOppoBrand() && !DeviceUtil.isOnePlusBrand() && !DeviceUtil.isRealmeBrand();
        // Bugly starts only when there is a version name and it contains "alpha" or "beta" as a
        // substring, as in "3.1.0-beta", or when the device is of another brand.
        boolean buildCrash = !TextUtils.isEmpty(version) && (version.contains(VERSION_ALPHA)
                || version.contains(VERSION_BETA) || otherBrand);

        if (buildCrash) {
            initBugly(context);
        }

        // This runs after initBugly, so if Bugly installed its own handler, that handler is the
        // one wrapped here.
        UncaughtExceptionHandler buglyHandler = Thread
                .getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(buglyHandler));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ByteArrayOutputStream baos = null;
        PrintStream printStream = null;
        try {
            ex.printStackTrace();
            baos = new ByteArrayOutputStream();
            printStream = new PrintStream(baos);
            ex.printStackTrace(printStream);
            byte[] data = baos.toByteArray();
            // The full stack trace is written into memory so it can be embedded in the report.
            String usbInfo = new String(data, "UTF-8");

            StringBuilder sb = new StringBuilder();
            sb.append("ActivityStatck:");
            List<WeakReference<Activity>> activities = ((BaseApplication) AppUtil
                    .getAppContext()).getActivityStackList();
            // Activities are listed in stack order as "Name-->". Cleared references are skipped,
            // so the list can be empty.
            if (activities != null && activities.size() != 0) {
                for (int i = 0; i < activities.size(); i++) {
                    WeakReference<Activity> wrActivity = activities.get(i);
                    if (wrActivity == null)
                        continue;
                    Activity activity = wrActivity.get();
                    if (activity != null) {
                        sb.append(activity.getClass().getSimpleName() + "-->");
                    }
                }
            }

            // The report takes the form "versionCode$$trace$$ActivityStatck:...$$network". Because
            // of the "$$" separators it is never empty, so the isEmpty checks below always pass.
            StringBuilder info = new StringBuilder();
            info.append(AppUtil.getAppVersionCode(AppUtil.getAppContext()));
            info.append("$$");
            info.append(usbInfo);
            info.append("$$");
            info.append(sb.toString());
            info.append("$$");
            info.append(NetworkUtil.getCurrentNetworkState(AppUtil
                    .getAppContext()).getName());
            String statInfo = info.toString();

            LogUtil.d(TAG, "statInfo =  " + statInfo);


            if (AppUtil.isDebuggable(AppUtil.getAppContext())) {
                String pkgName = (AppUtil.getAppContext().getApplicationInfo().packageName + ":uiplugin");
                // In a debuggable build, other processes neither forward the crash nor report it
                // to StatisTool; they fall through to exit().
                if (pkgName.equals(AppUtil.myProcessName(AppUtil.getAppContext()))) {
                    // only forward to the default handler in the uiplugin process
                    if (mHandler != null) {
                        mHandler.uncaughtException(thread, ex);
                    }
                }
                LogUtil.d(TAG, "isDebuggable" + " initBugly");
            } else {
                LogUtil.d(TAG, "isNotDebuggable" + " initBugly");
                // The crash is recorded through StatisTool before either handler runs.
                StatisTool.doCrash(statInfo);
                if (mHandler != null && !TextUtils.isEmpty(statInfo)) {
                    mHandler.uncaughtException(thread, ex);
                }
                if (mBuglyHandler != null && !TextUtils.isEmpty(statInfo)) {
                    mBuglyHandler.uncaughtException(thread, ex);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (printStream != null) {
                    printStream.close();
                    baos.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // Reached on every path, including after a failure while building the report, so the
        // process always goes through exitApp.
        exit();
    }

}
