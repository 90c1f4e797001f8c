/*
 * Gathers device and network details as strings, mostly falling back to DEFAULT_VALUE "0" when a
 * value is missing or its lookup throws. The MAC address path caches a usable result in shared
 * preferences and returns that cache first on later calls. The MAC address passes through
 * getValueEncoded, and the operator name is always URL-encoded. Which system property gives the OS
 * version depends on UCRuntimeEnvironment.isRed. The private isEmpty also treats the literal
 * string "null" as empty.
 */
package com.platform.oms.commonlib;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.basic.provider.UCSystemInfoXor8Provider;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.SystemPropertyUtils;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.List;

public class SystemInfoHelper {

    public static final String DEFAULT_VALUE = "0";
    public static final String DEFAULT_MAC = "0";

    /**
     * 系统名称，安卓
     */
    public static final String SYSTEM_NAME = "Android";
    public static final String EN_US = "en-us";
    public static final String ZH_CN = "zh-cn";
    public static final String ZH_TW = "zh-tw";

    public static String getMacAddress(final Context context) {
        String savedMac = SPreferenceCommonHelper.getUserMacAddress(context);
        // A stored value other than "0" is returned at once, skipping all hardware lookups.
        if (!TextUtils.isEmpty(savedMac) && !DEFAULT_VALUE.equals(savedMac)) {
            return savedMac;
        }

        String macSerial = null;
        // From Android M the address is read from the wlan0 interface, or eth0 if wlan0 is absent;
        // older versions ask WifiManager for the connection info.
        if (Version.hasM()) {
            StringBuffer macBuffer = new StringBuffer();
            try {
                NetworkInterface networkInterface = NetworkInterface.getByName("wlan0");
                if (networkInterface == null) {
                    networkInterface = NetworkInterface.getByName("eth0");
                }
                if (networkInterface != null) {
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    // A null hardware address throws here and lands in the catch, giving "0". Each
                    // byte becomes two hex digits plus a colon, e.g. {0x0A, 0xFF} gives "0A:FF:",
                    // and the trailing colon is then removed.
                    for (byte mac : macBytes) {
                        macBuffer.append(String.format("%02X:", mac));
                    }
                    if (macBuffer.length() > 0) {
                        macBuffer.deleteCharAt(macBuffer.length() - 1);
                    }
                    macSerial = macBuffer.toString();
                } else {
                    macSerial = DEFAULT_VALUE;
                }
            } catch (Exception ex) {
                UCLogUtil.e(ex);
                macSerial = DEFAULT_VALUE;
            }
        } else {
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info == null || TextUtils.isEmpty(info.getMacAddress())) {
                    macSerial = DEFAULT_VALUE;
                } else {
                    macSerial = info.getMacAddress();
                }
            } catch (Exception e) {
                UCLogUtil.e(e);
                macSerial = DEFAULT_VALUE;
            }
        }

        String result = getValueEncoded(macSerial);
        // Unusable results (the default, the 02:00:00:00:00:00 address, empty) and ones equal to
        // the cache are never stored; the cached value replaces them when it is non-empty,
        // otherwise the result is returned as is.
        if (DEFAULT_VALUE.equals(result) || "02:00:00:00:00:00".equals(result) || TextUtils.isEmpty(result) || result.equals(savedMac)) {
            if (!TextUtils.isEmpty(savedMac)) {
                result = savedMac;
            }
        } else {
            SPreferenceCommonHelper.setUserMacAddress(context, result);
        }

        return result;
    }

    public static String getManufacture() {
        String result;
        try {
            // An empty, "null" or case-insensitive "unknown" manufacturer yields "0"; otherwise
            // BRAND is used when its lowercase form equals the provider's value, else
            // MANUFACTURER.
            result = !isEmpty(Build.MANUFACTURER) ? (Build.BRAND.toLowerCase().equals(UCCommonXor8Provider.getBrandGreen()) ? Build.BRAND : (Build.MANUFACTURER.toLowerCase().equals("unknown") ? DEFAULT_VALUE : Build.MANUFACTURER)) : DEFAULT_VALUE;
        } catch (Exception e) {
            UCLogUtil.e(e);
            result = DEFAULT_VALUE;
        }
        return result;
    }

    public static String getModel() {
        String result;
        try {
            result = !isEmpty(Build.MODEL) ? Build.MODEL : DEFAULT_VALUE;
        } catch (Exception e) {
            UCLogUtil.e(e);
            result = DEFAULT_VALUE;
        }

        return result;
    }

    private static String getOpOsVersion() {
        return SystemPropertyUtils.get("ro.rom.version", "unknown");
    }

    public static String getOperators(final Context context) {
        String result;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The operator name is always URL-encoded as UTF-8, so for example spaces become "+";
            // a missing service or name yields "0".
            if (!isEmpty(telephonyManager.getNetworkOperatorName())) {
                result = URLEncoder.encode(telephonyManager.getNetworkOperatorName(), "UTF-8");
            } else {
                result = DEFAULT_VALUE;
            }

        } catch (Exception e) {
            UCLogUtil.e("", "msg = " + e.getMessage());
            result = DEFAULT_VALUE;
        }

        return result;
    }

    public static String getOsVersion() {
        // When isRed is set the ro.rom.version property is read instead, with "unknown" as its
        // default.
        if (UCRuntimeEnvironment.isRed) {
            return getOpOsVersion();
        }

        String osVersion = DEFAULT_VALUE;

        try {
            // SystemProperties is reached by reflection; the key comes from
            // UCSystemInfoXor8Provider, a missing property gives "unknown", and a caught
            // reflection failure leaves "0".
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");

            Method get = systemProperties.getMethod("get", String.class, String.class);

            Object result = get.invoke(systemProperties, UCSystemInfoXor8Provider.romVersionPropertySystemName(), "unknown");
            osVersion = (String) result;
        } catch (ClassNotFoundException e) {
            UCLogUtil.e(e);
        } catch (IllegalAccessException e) {
            UCLogUtil.e(e);
        } catch (IllegalArgumentException e) {
            UCLogUtil.e(e);
        } catch (InvocationTargetException e) {
            UCLogUtil.e(e);
        } catch (NoSuchMethodException e) {
            UCLogUtil.e(e);
        }

        return osVersion;
    }

    public static String getProcessName(Context context, int pid) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans running processes linearly for the pid; null is returned when the list is
        // unavailable or no entry matches.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = mActivityManager.getRunningAppProcesses();
        if (runningAppProcessInfos == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcessInfos) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static String getSerialNumber() {
        try {
            // From Android O the getSerial call is used; if it throws, Build.SERIAL is returned as
            // a fallback.
            if (Version.hasO()) {
                return Build.getSerial();
            } else {
                return Build.SERIAL;
            }
        } catch (Exception e) {
            return Build.SERIAL;
        }
    }

    /**
     * 获取用户标识
     *
     * @return 手机imsi
     */
    public static String getSubscriberId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSubscriberId();
        } catch (Exception e) {
            UCLogUtil.e(e);
            // Unlike the other getters, a failure here returns an empty string rather than "0".
            return "";
        }
    }

    public static String getValueEncoded(String value) {
        if (null == value) {
            return DEFAULT_VALUE;
        }
        // Newlines are removed first, so they alone never trigger encoding.
        value = value.replace("\n", "");
        String enCodeValue = value;
        for (int i = 0, q = value.length(); i < q; i++) {
            char c = value.charAt(i);
            // Any control character, or any character at or above 0x7F, URL-encodes the whole
            // string once, e.g. "a\tb" becomes "a%09b"; plain printable ASCII is returned
            // unchanged, and if encoding fails the newline-stripped string is kept.
            if (c <= '\u001f' || c >= '\u007f') {
                try {
                    enCodeValue = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    UCLogUtil.e(e);
                }
                break;
            }
        }
        return enCodeValue;
    }

    private static boolean isEmpty(String str) {
        return null == str || "null".equals(str) || "".equals(str);
    }
}
