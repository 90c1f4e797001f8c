/*
 * Static helpers for device and app state: system property reads through reflection, region and
 * ROM version checks, navigation and night-mode queries, manifest metadata, the app name, and a
 * network-reminder flag kept in the private "feedback_setting" preferences. Brand names are built
 * from character arrays and joined into property and feature keys.
 */
package com.customer.feedback.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Record some function and infomation.
 */
public class Utils {

    /** os rom version property */
    private static final String OP_ROM_VERSION = "ro.build.version." + Utils.transStringOp() + "rom";

    /**
     * Value of the navigation_mode secure setting that gestureButtonEnabled treats as gestural
     * navigation.
     */
    private static final int NAV_BAR_MODE_GESTURAL = 2;

    private static final String NETWORK_REMINDER = "network_reminder";
    public static final String REQUEST_NETWORK_USER_AGREE = "network_user_agree";
    private static final String SETTING_NAME = "feedback_setting";
    private static final String NAVIGATION_MODE = "navigation_mode";


    // Exactly one of the two region properties must be set, and its value must not be "CN".
    public static boolean isExpVersion() {
        String oemExp = getSystemProperties(ApplicationConstants.OPLUS_IS_EXP,"NOTHING");
        String opExp = getSystemProperties(ApplicationConstants.OP_IS_EXP, "NOTHING");
        // Example: oemExp is NOTHING and opExp is IN, so the XOR holds and the test falls to opExp
        // not being CN, giving true. If both properties are set, the XOR fails and the result is
        // false.
        return ("NOTHING".equals(opExp) ^ "NOTHING".equals(oemExp)) && (("NOTHING".equals(oemExp))?!"CN".equals(opExp):!"CN".equals(oemExp));
    }

    public static int getVersionNum() {
        String version = getSystemProperties(OP_ROM_VERSION, "");
        // A missing or empty property gives version 1.
        if (TextUtils.isEmpty(version)) return 1;
        String version_lowercase = version.toLowerCase();
        int start = version_lowercase.indexOf('v');
        int end = version_lowercase.indexOf('.');
        String vs = null;
        if (start != -1 && end != -1) {
            // Takes the text between the first v and the first dot, so V12.1 becomes v12.1 and
            // yields 12. Without a v or a dot, or with non-numeric text there, the result is 1.
            vs = version_lowercase.substring(start + 1, end);
        }
        int vn;
        if (vs != null) {
            try {
                vn = Integer.valueOf(vs);
            } catch (NumberFormatException e) {
                vn = 1;
            }
        } else {
            vn = 1;//默认版本
        }
        return vn;
    }

    public static boolean gestureButtonEnabled(Context context) {
        // Reads 0 when the setting is absent, which counts as not gestural.
        int navigationMode = Settings.Secure.getInt(context.getContentResolver(), NAVIGATION_MODE, 0);
        return navigationMode == NAV_BAR_MODE_GESTURAL;
    }

    public static boolean isLightMode(Context context) {
        // isLightMode and isNightMode can both be false when the night bits are undefined.
        return (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_NO;
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isOPlus(Context context) {
        return context.getPackageManager()
            .hasSystemFeature(ApplicationConstants.OPLUS_BRAND);
    }

    public static boolean isIntl() {
        try {
            // True only when this class can be loaded by name; any failure, not only
            // ClassNotFoundException, gives false.
            Class.forName("com." + Utils.transStringOp() + ".common.IntlConstants");
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean isNullOrEmpty(String a) {
        if (a == null || a.length() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean getNetworkReminderFlag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SETTING_NAME, Context.MODE_PRIVATE);
        // Defaults to true when the flag was never stored.
        return preferences.getBoolean(NETWORK_REMINDER, true);
    }



    public static String getSystemProperties(String key, String defaultStr) throws IllegalArgumentException {
        String value = defaultStr;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method getMethod = cls.getMethod("get", String.class, String.class);
            // Calls the hidden static SystemProperties.get(key, def) by reflection, where the
            // receiver argument is ignored for a static method. Reflection failures return
            // defaultStr, while an IllegalArgumentException is rethrown to the caller.
            value = (String) getMethod.invoke(cls, new String(key), new String(value));
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {}
        return value;
    }

    public static String getMeta(Context context, String metaKey) {
        String metaVal = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
            // Returns "" when the package lookup fails or the app has no metadata bundle (the
            // NullPointerException path), and null when the bundle lacks metaKey.
            metaVal = appInfo.metaData.getString(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return metaVal;
    }

    /**
     * Transform string-Co.
     * @return the OS name
     */
    public static String transStringCo(){
        final char tem[] = {
                'C', 'O', 'L', 'O', 'R', 'O', 'S',
        };
        return new String(tem);
    }

    /**
     * Transform string-OPlus.
     * @return the brand name used in the system feature key
     */
    public static String transStringOPlus(){
        final char tem[] = {
                'o' , 'n' , 'e', 'p', 'l', 'u', 's',
        };
        return new String(tem);
    }

    /**
     * @return the brand name used in property keys
     */
    public static String transStringOp(){
        final char tem[] = {
                'o' , 'p', 'p', 'o',
        };
        return new String(tem);
    }

    /**
     * @return app name;
     */
    public static String getAppName(Context mContext) {
        String applicationName;
        PackageManager packageManager = mContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            applicationName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Unlike the NotificationHelper version, this returns null rather than "" when the
            // package is not found.
            applicationName = null;
        }

        return applicationName;
    }

    public static void setNetworkReminderFlag(Context context, boolean flag) {
         SharedPreferences preferences = context.getSharedPreferences(SETTING_NAME, Context.MODE_PRIVATE);
         SharedPreferences.Editor editor = preferences.edit();
         editor.putBoolean(NETWORK_REMINDER, flag);
         // apply writes in the background, unlike the commit calls in NewReplyUtil; the new value
         // is still visible to readers at once.
         editor.apply();
    }
}
