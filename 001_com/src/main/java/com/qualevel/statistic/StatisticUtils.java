/*
 * Stateless static helpers that fill event fields. They classify the active connection, look up
 * the app version name, hash text to SHA-256 hex, and decode Base64 constants. They also check the
 * device brand and a system feature before a reflective ROM version lookup, and copy a string map
 * into a JSONObject. The only state is a set of constants decoded at class initialization.
 */
package com.qualevel.statistic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticUtils {
    /**
     * These values match the literals that getApnType returns; the method returns the literals,
     * not these names.
     */
    public static final int TYPE_3GNET = 7;
    public static final int TYPE_3GWAP = 3;
    public static final int TYPE_CMWAP = 2;
    public static final int TYPE_CTWAP = 5;
    public static final int TYPE_OTHER = 6;
    public static final int TYPE_UNIWAP = 4;
    public static final int TYPE_WIFI = 1;
    public static String getAndroidVersion() {
      return android.os.Build.VERSION.RELEASE;
    }
    public static int getApnType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the result is 6.
        if (networkInfo == null)
            return 6;
        // Type 0 is ConnectivityManager.TYPE_MOBILE; only mobile connections are classified by
        // their extra-info name.
        if (networkInfo.getType() == 0) {
            String extraInfo = "";
            try {
                // A null extra info throws here, and the swallowed exception leaves extraInfo
                // empty, so no name below matches.
                extraInfo = networkInfo.getExtraInfo().toLowerCase(Locale.getDefault());
            } catch (Exception exception) {
            }
            if (extraInfo.equals("3gwap"))
                return 3;
            if (extraInfo.equals("cmwap"))
                return 2;
            if (extraInfo.equals("uniwap"))
                return 4;
            if (extraInfo.equals("ctwap"))
                return 5;
            if (extraInfo.equals("3gnet"))
                return 7;
        }
        // Type 1 is ConnectivityManager.TYPE_WIFI. For example, mobile "cmwap" gives 2, Wi‑Fi
        // gives 1, and mobile with an unlisted name gives 6.
        if (1 == networkInfo.getType())
            return 1;
        return 6;
    }

    /**
     * 获取Apk内的版本号
     */
    public static String getAppVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }
    public static String getBSSID(Context context) {
        // Returns an empty string whatever the context.
        return "";
    }
    private static String getBuildBrand() {
        return Build.BRAND;
    }
    private static final String CODE_COMPANY_NAME_PLUS_UP = "T25lUGx1cw==";
    private static final String CODE_COMPANY_NAME_UP = "T1BQTw==";
    /**
     * Decoded once when the class is initialized and compared case-insensitively in the brand
     * checks.
     */
    public static final String COMPANY_NAME_PLUS_UP = getDecodeString(CODE_COMPANY_NAME_PLUS_UP);
    public static final String COMPANY_NAME_UP = getDecodeString(CODE_COMPANY_NAME_UP);


    public static String getDecodeString(String paramString) {
        // Flag 0 is Base64.DEFAULT; the bytes become a String using the platform default charset.
        return new String(Base64.decode(paramString, 0));
    }

    /**
     * Returns null both for empty input and for text that does not parse, after printing the parse
     * error.
     */
    private static JSONObject getJsonByStr(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static int getPhoneOs(Context context) {
        // Returns the reflective ROM version only when either brand check passes; every other
        // device gets 0.
        if (isOOBrand() || isOPBrand(context))
            return getRomVersionCode();
        return 0;
    }
    public static int getRomVersionCode() {
        int i;
        try {
            // The class and method names are decoded at run time. A missing class or method, or
            // any other failure, is logged and yields 0.
            Class clazz = Class.forName(getDecodeString("Y29tLmNvbG9yLm9zLkNvbG9yQnVpbGQ="));
            Method method = clazz.getDeclaredMethod(getDecodeString("Z2V0Q29sb3JPU1ZFUlNJT04="));
            i = (Integer)method.invoke(clazz);
        } catch (Exception exception) {
            Log.e("RomVersionUtil", "RomVersionUtil failed. error = " + exception.getMessage());
            i = 0;
        }
        return i;
    }

    public static String getSHA256Str(String text) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.reset();
            messageDigest.update(text.getBytes("utf8"));
            // Signum 1 keeps the digest non-negative, and %064x pads it to 64 hex digits so
            // leading zero bytes survive; null text throws, is caught, and yields null.
            return String.format("%064x", new Object[]{new BigInteger(1, messageDigest.digest())});
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getVersionName(Context context, String s) {
        PackageManager packagemanager = context.getPackageManager();
        String s1;
        try {
            s1 = packagemanager.getPackageInfo(s, 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // An unknown package gives "0.0"; a found package may still report a null versionName.
            return "0.0";
        }
        return s1;
    }

    public static boolean isOOBrand() {
        String s = getBuildBrand();
        return !TextUtils.isEmpty(s) && s.equalsIgnoreCase(COMPANY_NAME_UP);
    }

    public static boolean isOPBrand(Context context) {
        String s = getBuildBrand();
        if (!TextUtils.isEmpty(s))  {
            if (s.equalsIgnoreCase(COMPANY_NAME_PLUS_UP)) {
                return true;
            }
        }
        boolean flag;
        try {
            // If the brand does not match, the test falls back to a system feature named by a
            // decoded constant; any Throwable counts as false.
            flag = context.getPackageManager().hasSystemFeature(PLUS_MOBILE_PHONE);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            flag = false;
        }
        return flag;
    }
    private static final String CODE_PLUS_MOBILE_PHONE = "Y29tLm9uZXBsdXMubW9iaWxlcGhvbmU=";
    public static final String PLUS_MOBILE_PHONE = getDecodeString(CODE_PLUS_MOBILE_PHONE);

    /**
     * Never returns null. Each key is put separately, so a failing key is skipped without losing
     * the others, and JSONObject.put with a null value leaves that key out.
     */
    public static JSONObject mapToJson(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        if (map == null)
            return jsonObject;
        try {
            for (String key : map.keySet()) {
                try {
                    jsonObject.put(key, map.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
