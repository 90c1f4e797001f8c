/*
 * Collects device, network and telephony identifiers as strings through static helpers, and most
 * of them return the "0" default when a value is absent or reading it throws. getMacAddress is the
 * one path with shared state: it prefers a MAC cached in shared preferences, reads the hardware
 * address only when that cache is empty or "0", passes the result through getValueEncoded and
 * writes any new usable value back. getOperators always URL-encodes as UTF-8, while
 * getValueEncoded does so only when a control or non-ASCII character is present. The private
 * isEmpty also treats the literal text "null" as empty.
 */
package com.platform.usercenter.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.heytap.UCHeyTapCOLORProvider;
import com.platform.usercenter.heytap.UCHeyTapCommonProvider;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.List;

/**
 * <p>获取Android手机设备信息的工具类</p>
 */
public class SystemInfoHelper {

    public static final String SYSTEM_NAME = "Android";
    /**
     * getMacAddress starts from DEFAULT_MAC but compares results only against DEFAULT_VALUE, so
     * these two must hold the same text or an unread MAC would be taken as real.
     */
    public static final String DEFAULT_VALUE = "0";
    public static final String DEFAULT_MAC = "0";
    public static final String EN_US = "en-us";
    public static final String ZH_TW = "zh-tw";
    public static final String ZH_CN = "zh-cn";

    /**
     * <p>获取手机MAC地址</p>
     *
     * @param context 上下文
     * @return 手机MAC地址
     */
    public static String getMacAddress(Context context) {
        // A cached value that is non-empty and not "0" is returned at once, so the hardware is
        // read only when the cache has nothing usable.
        String tmpMac = SPreferenceCommonHelper.getUserMacAddress(context);
        if (!TextUtils.isEmpty(tmpMac) && !DEFAULT_VALUE.equals(tmpMac)) {
            return tmpMac;
        }
        String macAddress = DEFAULT_MAC;
        if (Version.hasM()) {
            try {
                macAddress = DEFAULT_VALUE;
                StringBuffer buf = new StringBuffer();
                // wlan0 is tried first and eth0 second; if neither exists, macAddress stays "0".
                NetworkInterface networkInterface = NetworkInterface.getByName("wlan0");
                if (networkInterface == null) {
                    networkInterface = NetworkInterface.getByName("eth0");
                }
                if (networkInterface != null) {
                    byte[] addr = networkInterface.getHardwareAddress();
                    // Each byte becomes two uppercase hex digits plus a colon, e.g. bytes 0x0A,
                    // 0x1B give "0A:1B:", and the trailing colon is removed below; a null address
                    // array throws here and the catch leaves "0".
                    for (byte b : addr) {
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    String mac = buf.toString();
                    macAddress = mac;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            WifiManager wifiMan = (WifiManager) context.getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            if (wifiInfo == null || TextUtils.isEmpty(wifiInfo.getMacAddress())) {
                macAddress = DEFAULT_VALUE;
            } else {
                macAddress = wifiInfo.getMacAddress();
            }
        }

        // 对含特殊字符的值进行Encode,符合公共参数
        macAddress = getValueEncoded(macAddress);
        // Here tmpMac can only be empty or "0", since any other cached value returned earlier, so
        // an unusable reading yields "0" or an empty string.
        if (DEFAULT_VALUE.equals(macAddress)
                || "02:00:00:00:00:00".equals(macAddress)
                || TextUtils.isEmpty(macAddress)) {
            if (!TextUtils.isEmpty(tmpMac)) {
                return tmpMac;
            }
        } else if (!macAddress.equals(tmpMac)) {
            // Storing a new usable value lets later calls return it from the cache without
            // touching the hardware.
            SPreferenceCommonHelper.setUserMacAddress(context, macAddress);
        }
        return macAddress;
    }

    /**
     * <p>获取手机厂商名称</p>
     *
     * @return 手机厂商名称
     */
    public static String getManufacture() {
        String manufacture = DEFAULT_VALUE;
        try {
            if (!isEmpty(Build.MANUFACTURER)) {
                // A lowercased BRAND equal to the provider's default value is reported instead of
                // MANUFACTURER; a null BRAND throws and the catch returns "0".
                if (Build.BRAND.toLowerCase().equals(UCHeyTapCommonProvider.getDefaultValue())) {
                    manufacture = Build.BRAND;
                } else {
                    // The comparison ignores case, so "Unknown" or "UNKNOWN" also maps to "0".
                    manufacture = Build.MANUFACTURER.toLowerCase().equals("unknown")
                            ? DEFAULT_VALUE : Build.MANUFACTURER;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return DEFAULT_VALUE;
        }
        return manufacture;
    }

    /**
     * <p>获取手机型号</p>
     *
     * @return 手机型号
     */
    public static String getModel() {
        String model = DEFAULT_VALUE;
        try {
            if (!isEmpty(Build.MODEL)) {
                model = Build.MODEL;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return DEFAULT_VALUE;
        }
        return model;
    }

    /**
     * 获取手机运营商信息(联通/移动/电信)
     *
     * @param context 上下文
     * @return 手机运营商信息
     */
    public static String getOperators(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // 手机运营商名字
            String operators = tm.getNetworkOperatorName();
            if (!isEmpty(operators)) {
                // Encoding turns spaces into "+", so "My Net" comes back as "My+Net"; any failure,
                // such as a missing service, falls through to "0".
                operators = URLEncoder.encode(tm.getNetworkOperatorName(),
                        "UTF-8");
                return operators;
            }
        } catch (Exception e) {
            UCLogUtil.e("", "msg = " + e.getMessage());
        }
        return DEFAULT_VALUE;

    }

    /**
     * <p>获取Android客户端操作系统版本号</p>
     *
     * @return 操作系统版本号
     */
    public static String getOsVersion() {
        String version = DEFAULT_VALUE;
        try {
            // Calls the hidden static SystemProperties.get(key, default) by reflection, so an
            // unset property yields "unknown" and a reflection failure leaves "0".
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getMethod("get",
                    new Class[]{String.class, String.class});
            version = (String) getMethod.invoke(classType, new Object[]{
                    UCHeyTapCOLORProvider.getColorKeyX(), "unknown"});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getSerialNumber() {
        String serialNumber = null;
        try {
            // Build.getSerial throws when the caller lacks permission, and the catch then falls
            // back to Build.SERIAL.
            if (Version.hasO()) {
                serialNumber = Build.getSerial();
            } else {
                serialNumber = Build.SERIAL;
            }
        } catch (Exception e) {
            serialNumber = Build.SERIAL;
        }
        return serialNumber;
    }

    /**
     * Scans the running processes for the given pid and returns null when the list is null or
     * nothing matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 获取IMSI
     */
    public static String getSubscriberId(Context context) {
        // Unlike getOperators, any failure here, e.g. a missing permission, returns an empty
        // string rather than "0".
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 验证字符串参数
     * 主要是验证字符串中是否含有控制字符或非ASCII字符(如中文)
     *
     * @param value 待验证的参数
     * @return 验证完毕后的结果
     */
    public static String getValueEncoded(String value) {
        // A null value maps to "0", which getMacAddress then treats as unusable.
        if (value == null) {
            return DEFAULT_MAC;
        }

        //先将回车符号(\n)统一处理掉
        value = value.replace("\n", "");
        // Newlines are removed before the scan, so on their own they never cause encoding.
        int len = value.length();
        for (int i = 0; i < len; i++) {
            // The first character at or below 31, or at or above 127, encodes the whole string
            // once and ends the loop, e.g. "a\tb" becomes "a%09b"; printable ASCII such as "&" or
            // a space is left as it is.
            if (value.charAt(i) <= 31 || value.charAt(i) >= 127) {
                try {
                    //Encode方式：UTF-8
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // If encoding fails, the string is returned unencoded but still without
                    // newlines.
                    e.printStackTrace();
                }
                break;
            }
        }
        return value;
    }

    private static boolean isEmpty(String value) {
        return null == value || "null".equals(value) || "".equals(value);
    }
}
