/*
 * Keeps process-wide static state for the app and offers package, process and environment helpers.
 * setContext or setApplicationContext must run first, because getAppContext throws while no
 * context is stored, and getPackageName(), killAllProcess and setMatterSdkVersion all go through
 * it. Version code, version name and process name are looked up through PackageManager or
 * ActivityManager and cached in static fields, and the main-process flag is cached once computed.
 * Matter support comes from setMatterSdkVersion plus the two URL setters, and supportMatter
 * reports true only once all three have been filled.
 */
package com.heytap.smarthome.basic.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.heytap.smarthome.basic.module.BaseApplication;

import java.util.List;
import java.util.Locale;

public final class AppUtil {
    private static boolean sSupportQrOneCode;

    private static final String TAG = "AppUtil";

    /**
     * Null until setContext or setApplicationContext is called; getAppContext refuses to return it
     * while null.
     */
    private static Context mAppContext;

    /**
     * Cached result of obtainProcessName; it stays null while the lookup fails, so myProcessName
     * retries on the next call.
     */
    private static volatile String sProcessName;
    private static final Object sNameLock = new Object();

    /**
     * Boxed so that null can mean not yet computed.
     */
    private static volatile Boolean sMainProcess;
    private static final Object sMainLock = new Object();

    /**
     * Volatile so a CTA result set on one thread is seen by readers on others; isStatisticsAllowed
     * and isLogEnabled both read it.
     */
    private static volatile boolean sCtaPass;

    /**
     * -1 means not yet read; a failed lookup leaves it at -1, so getAppVersionCode(Context) tries
     * again on the next call.
     */
    private static int sAppVersionCode = -1;

    /**
     * An empty string means not yet read; a null versionName also leaves it empty and is retried.
     */
    private static String sAppVersionName = "";

    /**
     * -1 until setMatterSdkVersion runs, and still -1 after it when the Matter package is missing
     * or disabled, or the OS is R or older.
     */
    private static int mMatterSdkVersion = -1;
    private static String mMatterNetwork;

    private static String mMatterControlUrl;


    /**
     * Fixed to false; no build flag is consulted.
     */
    public static boolean isDebugEnv() {
        return false;
    }

    public static Context getAppContext() {
        if (null == mAppContext) {
            // Fails at once rather than handing out null, so a call made before setContext
            // surfaces immediately.
            throw new IllegalAccessError("application context has not set!");
        }

        return mAppContext;
    }

    public static String getChannel() {
        return "oppo";
    }

    public static void setContext(Context context) {
        // Stores the application context, so passing an Activity does not keep that Activity
        // referenced.
        AppUtil.mAppContext = context.getApplicationContext();
    }

    public static void setApplicationContext(Context mContext) {
        // Unlike setContext, stores the given context as is.
        AppUtil.mAppContext = mContext;
    }

    public static final int getAppVersionCode(Context context) {
        if (-1 == sAppVersionCode) {
            final PackageManager packageManager = context.getPackageManager();

            try {
                final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                sAppVersionCode = packageInfo.versionCode;

            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());

            }
        }

        return sAppVersionCode;
    }

    public static final String getAppVersionName(Context context) {
        if (TextUtils.isEmpty(sAppVersionName)) {
            final PackageManager packageManager = context.getPackageManager();

            try {
                final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                sAppVersionName = packageInfo.versionName;

            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());

            }
        }

        return sAppVersionName;
    }

    /**
     * Gets the specified version code.
     *
     * @param context     The application context of this application
     * @param packageName The specified package name
     * @return The specified version code, or -1 if the package is missing or disabled
     */
    public static final int getAppVersionCode(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();

        try {
            final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                ApplicationInfo info = packageInfo.applicationInfo;
                // A disabled package counts the same as a missing one and yields -1; the result is
                // not cached, so each call queries PackageManager.
                if (info.enabled) {
                    return packageInfo.versionCode;
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }

        return -1;
    }

    /**
     * Gets the package name of the given context.
     *
     * @param context     The context
     * @return The package name
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }


    public static boolean isCtaPass() {
        return sCtaPass;
    }

    public static void setCtaStatus(boolean ctaPass) {
        AppUtil.sCtaPass = ctaPass;
    }

    /**
     * get package name
     */
    public static String getPackageName() {
        return getAppContext().getPackageName();
    }

    /**
     * Get the application info for the application package.
     *
     * @param context     Context
     * @param packageName The application package name
     * @param key         The specified key
     * @param defVal      the default value of the key
     * @return the value that mapped to the key
     */
    public static <T> T getMetaDataFromApp(Context context, String packageName, String key,
                                           T defVal) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (ai != null) {
                BaseBundle bundle = ai.metaData;
                if (bundle != null) {
                    Object obj = bundle.get(key);
                    // A key that is absent and a key that maps to null both give defVal.
                    if (obj == null) {
                        return defVal;
                    } else {
                        // The cast is unchecked because of erasure, so a value of another type
                        // passes here and fails only where the caller uses it as T.
                        return (T) obj;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getMetaDataFromApp NameNotFoundException:" + e);
        }
        return defVal;
    }

    public static boolean isAppInstalled(String packageName, Context context) {

        boolean installed = false;

        // Null or empty names are reported as not installed without querying PackageManager.
        if (packageName == null || packageName.isEmpty())
            return installed;

        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }

        if (packageInfo == null) {
            installed = false;
        } else {
            installed = true;
        }
        return installed;
    }

    @SuppressLint("NewApi")
    public static boolean isMainProcess(Context context) {
        // Fast path: once computed, the cached flag is returned without locking.
        if (sMainProcess != null) {
            return sMainProcess;
        }

        synchronized (sMainLock) {
            if (sMainProcess != null) {
                return sMainProcess;
            }
        }

        boolean mainProcess = false;
        // myProcessName returns an empty string rather than null when its lookup fails, so that
        // case reaches the comparison below and is cached as false.
        String processName = myProcessName(context);
        if (processName == null) {
            return false;
        }

        // Compares the running process name with the process name in the application info, so a
        // secondary process such as the ":uiplugin" one yields false.
        mainProcess = processName.equals(context.getApplicationInfo().processName);
        sMainProcess = mainProcess;

        return mainProcess;
    }

    public static boolean isDebuggable(Context context) {
        try {
            // A null context, or any error while reading the flags, counts as not debuggable.
            return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isRTL() {
        // Decided from the default locale's script direction, not from any view's layout settings.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isUIPluginProcess(BaseApplication app) {
        String packageName = app.getApplicationInfo().packageName;
        // For example, package com.heytap.smarthome gives com.heytap.smarthome:uiplugin.
        String processName = packageName + ":uiplugin";
        return processName.equals(myProcessName(app));
    }

    public static String myProcessName(Context context) {
        if (sProcessName != null) {
            return sProcessName;
        }

        synchronized (sNameLock) {
            if (sProcessName != null) {
                return sProcessName;
            }
        }

        // The lookup runs outside the lock; the lock above only re-reads the field.
        String name = obtainProcessName(context);
        sProcessName = name;

        // A failed lookup leaves the cache null and hands callers an empty string.
        return name != null ? name : "";
    }

    static String obtainProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null or empty process list gives null, as does a list with no entry for this pid.
        if (processes == null || processes.isEmpty()) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The entry whose pid equals this process's pid supplies the name; null entries are
            // skipped.
            if (process != null && process.pid == android.os.Process.myPid()) {
                return process.processName;
            }
        }

        return null;
    }

    public static void killAllProcess() {
        ActivityManager am = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo>el = am.getRunningAppProcesses();
        // Every other listed process is killed before this one, because once this process dies no
        // later line runs.
        for(ActivityManager.RunningAppProcessInfo item: el){
            if (item.pid != android.os.Process.myPid()){
                LogUtil.d(TAG ,"killAllProcess myPid=" + android.os.Process.myPid() + "  pid="+item.pid);
                android.os.Process.killProcess(item.pid);
            }
        }

        // 杀掉不同进程 后再杀掉自己所处的进程
        LogUtil.d(TAG ,"killAllProcess myPid = " + android.os.Process.myPid());
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void setSupportQrOneCode(boolean sSupportQrOneCode) {
        AppUtil.sSupportQrOneCode = sSupportQrOneCode;
    }

    public static boolean isSupportQrOneCode() {
        return sSupportQrOneCode;
    }

    public static void setMatterSdkVersion() {
        LogUtil.d("matter", "setMatterSdkVersion");
        // Only above R, i.e. API 31 and later, is the Matter package queried; otherwise
        // mMatterSdkVersion keeps its current value.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            // getAppVersionCode gives -1 when com.oplus.matter is missing or disabled, which keeps
            // supportMatter false.
            mMatterSdkVersion = getAppVersionCode(getAppContext(), "com.oplus.matter");
        } else {
            LogUtil.d("matter", "setMatterSdkVersion error <= Build.VERSION_CODES.R");

        }
        LogUtil.d("matter", " matterVersion = " + mMatterSdkVersion);
    }

    public static int getMatterAppVersion(){
        return mMatterSdkVersion;
    }

    public static void setMatterConfigNetUrl(String matterNetwork){
        mMatterNetwork = matterNetwork;
    }
    public static void setMatterControlUrl(String controlUrl){
        mMatterControlUrl = controlUrl;
    }
    public static String getMatterConfigNetUrl(){
        return mMatterNetwork;
    }
    public static String getMatterControlUrl(){
        return mMatterControlUrl;
    }
    public static boolean supportMatter(){
        // True only when a positive Matter version was recorded and StringUtil.isNotNullOrEmpty
        // accepts both URLs; a version of -1, for instance, makes it false however the URLs are
        // set.
        return mMatterSdkVersion > 0 && StringUtil.isNotNullOrEmpty(mMatterNetwork) && StringUtil.isNotNullOrEmpty(mMatterControlUrl);
    }

    //获取OAF版本号
    public static int getOafVersionCode(Context context) {
        // Starts at 0, so an absent com.heytap.accessory package gives 0 rather than the -1 that
        // getAppVersionCode uses.
        int versionCode = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo("com.heytap.accessory", 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("getOafVersionCode", "oaf app not exist");
        }
        LogUtil.d("getOafVersionCode", "oaf code = " + versionCode);
        return versionCode;
    }

    public static int getEnvType() {
        // getApiEnv is fixed at 0, so this always returns 0.
        return getApiEnv();
    }

    public static int getVersionCode(Context context) {
        // Delegates to the cached getAppVersionCode(Context), so later calls skip PackageManager.
        return getAppVersionCode(context);
    }

    /** Statistics are sent only after the user has passed the CTA (privacy) check. */
    public static boolean isStatisticsAllowed() {
        return isCtaPass();
    }

    /** The log is written and fed back only after the CTA (privacy) check. */
    public static boolean isLogEnabled() {
        return isCtaPass();
    }

    public static boolean isRtl() {
        return isRTL();
    }

    public static boolean isHostApp(Context context) {
        // True only for a non-null context whose package name is exactly com.heytap.smarthome.
        return context != null && "com.heytap.smarthome".equals(context.getPackageName());
    }

    public static boolean isActivityValid(android.app.Activity activity) {
        // Null, a finishing Activity and an already destroyed one are all treated as invalid.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static int getApiEnv(){
        return 0;
    }

    public static String getSystemProperties(String key, String defValue){
        // android.os.SystemProperties is a hidden platform class, so it is looked up by name and
        // its static get(String, String) is invoked through ReflectHelp, with the result cast to
        // String.
        Class clz = ReflectHelp.getClassFromName("android.os.SystemProperties");
        return (String) ReflectHelp.invokeStatic(clz, "get",
                new Class[]{String.class, String.class}, new Object[]{key, defValue});
    }
}
