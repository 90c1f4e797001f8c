/*
 * Wraps PackageManager, manifest meta-data and ActivityManager lookups in static helpers that
 * return fallback values instead of throwing. The lookups for installed packages, version name and
 * code, app label and meta-data each catch failure and return a default such as 0, "0", -1, null
 * or false. getPackageNumber builds on hasAPK to count installed packages. getAppFormatVersion
 * joins device and ROM details from other utility classes into one string.
 */
package com.heytap.store.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

public class ApkInfoHelper {
    /**
     * Any exception from the lookup, including a missing package, is printed and reported as not
     * installed.
     */
    public static boolean isInstallApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getApplicationInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns a fixed string; the context is not read.
     */
    public static String getAppKey(Context context) {
        return "usercenter";
    }

    /**
     * Reads an integer from the app's own manifest meta-data under a fixed key and returns it as
     * text. A missing key, a missing bundle or any other failure leaves 0, so the result is "0".
     */
    public static String getAppCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int appCode = 0;

        try {
            appCode = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("OPPO_APPCODE");
        } catch (Exception e) {
            LogUtil.e("err", "catch exception = " + e.getMessage());
        }

        return "" + appCode;
    }

    /**
     * Returns a fixed string regardless of the context.
     */
    public static String getAppSecret(Context context) {
        return "YOUR_APP_SECRET";
    }

    /**
     * Falls back to "0" if the app's own package info can't be read.
     */
    public static String getPackageName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = "0";

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            LogUtil.e("err", "catch exception = " + e.getMessage());
        }

        return packageName;
    }

    /**
     * Looks up a fixed package name rather than the calling app's own package.
     */
    public static String getVersionName(Context context) {
        return getVersionName(context, "com.oppo.usercenter");
    }

    /**
     * Returns "0" when the package is not installed or the lookup fails.
     */
    public static String getVersionName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = "0";

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            LogUtil.e("err", "catch exception = " + e.getMessage());
        }

        return versionName;
    }

    /**
     * Uses the calling app's own package, unlike the one-argument getVersionName.
     */
    public static int getVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    /**
     * Reads the int versionCode field and returns 0 when the package can't be found.
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            LogUtil.e("err", "catch exception = " + e.getMessage());
        }

        return versionCode;
    }

    /**
     * Counts the entries that hasAPK finds installed; an empty list gives 0, and a name listed
     * twice counts twice.
     */
    public static int getPackageNumber(Context context, List<String> packageStrings) {
        int num = 0;
        for (int index = 0; index < packageStrings.size(); index++) {
            if (ApkInfoHelper.hasAPK(context, packageStrings.get(index))) {
                num += 1;
            }
        }
        return num;
    }

    public static boolean hasAPK(Context context, String packageName) {
        try {
            // Flag 1 is GET_ACTIVITIES. Any failure is taken as not installed, without logging.
            context.getPackageManager().getPackageInfo(packageName, 1);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when the app's manifest marks it debuggable; false if reading the info throws.
     */
    public static boolean isDebugMode(Context mContext) {
        try {
            ApplicationInfo info = mContext.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when the lookup of the app's own package fails.
     */
    public static String getAppName(Context context) {
        String name = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            name = packageManager.getApplicationLabel(packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Produces space-separated name/value pairs with a leading space, in this order: app/SDK, ROM
     * type/version, brand and model. If any lookup throws, the pairs appended so far are returned.
     */
    public static String getAppFormatVersion(Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            builder.append(" ");
            builder.append("oppostore");
            builder.append("/");
            builder.append(DeviceInfoUtil.getSdkVersion());
            builder.append(" ");
            builder.append(OSUtils.getRomType());
            builder.append("/");
            builder.append(OSUtils.getRomVersion());
            builder.append(" ");
            builder.append("brand");
            builder.append("/");
            builder.append(DeviceInfoUtil.getBrand());
            builder.append(" ");
            builder.append("model");
            builder.append("/");
            builder.append(DeviceInfoUtil.getModel());
        } catch (Exception e) {
            LogUtil.e("err", "catch exception = " + e.getMessage());
        }

        return builder.toString();
    }

    /**
     * Returns -1 for a null context, an empty key, a missing meta-data bundle or a failed lookup.
     */
    public static int getAppIntMetaData(Context context, String key) {
        int value = -1;
        if (context == null || TextUtils.isEmpty(key)) {
            return value;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (null != applicationInfo.metaData) {
                    Object data = applicationInfo.metaData.get(key);

                    // An Integer is used as is. Any other value is read through getFloat with
                    // default -1 and truncated, so 2.7 gives 2, while a missing key or a value
                    // that isn't a float gives -1.
                    if (data instanceof Integer) {
                        value = (int) data;
                    } else {
                        value = (int) applicationInfo.metaData.getFloat(key, -1);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns null for a null context, an empty key, a missing bundle, a missing key or a value
     * that isn't a String.
     */
    public static String getAppMetaData(Context context, String key) {
        String value = null;
        if (context == null || TextUtils.isEmpty(key)) {
            return value;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (null != applicationInfo.metaData) {
                    value = applicationInfo.metaData.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Resolves the class to a component, then checks whether it is the base activity of any of up
     * to 10 running tasks. An activity that does not resolve, or that runs only above the base of
     * a task, yields false.
     */
    public static boolean activityIsExist(Context context, Class<?> clazz) {
        boolean isExist = false;

        Intent intent = new Intent(context, clazz);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if (null != componentName) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (null != activityManager) {
                List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(10);
                for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfoList) {
                    if (taskInfo.baseActivity.equals(componentName)) {
                        isExist = true;
                        break;
                    }

                }
            }
        }
        return isExist;
    }
}
