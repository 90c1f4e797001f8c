/*
 * Wraps vendor Wi-Fi and settings calls from the oplus compat libraries behind an Android version
 * check. Below Android R (API 30) the network queries return a new empty list and connect only
 * logs, so its listener is never called; from R on, the calls go straight to WifiManagerNative.
 * setGlobalInt writes a global setting with no version check.
 */
package com.heytap.smarthome.basic.util;

import android.net.wifi.WifiConfiguration;
import android.os.Build;

import com.oplus.compat.net.wifi.WifiManagerNative;
import com.oplus.compat.provider.SettingsNative;
import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplusx.sysapi.utils.exception.UnSupportedOsVersionException;

import java.util.ArrayList;
import java.util.List;

public class ApiAdapterUtil {

    private static String TAG = "ApiAdapterUtil";

    public static List<WifiConfiguration> getConfiguredNetworks() throws UnSupportedApiVersionException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return new ArrayList<>();
        }
        // Two distinct WifiManagerNative classes are in use: the imported compat one for these
        // queries, and the fully qualified sysapi one for connect.
        return WifiManagerNative.getConfiguredNetworks();
    }

    public static List<WifiConfiguration> getPrivilegedConfiguredNetWorks() throws UnSupportedApiVersionException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return new ArrayList<>();
        }
        return WifiManagerNative.getPrivilegedConfiguredNetWorks();
    }

    public static void setGlobalInt(String key, int value) {
        SettingsNative.Global.putInt(key, value);
    }

    public static void wifiManagerConnect(WifiConfiguration config, com.oplusx.sysapi.net.wifi.WifiManagerNative.ActionListenerNative listener) throws UnSupportedApiVersionException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                com.oplusx.sysapi.net.wifi.WifiManagerNative.connect(config, listener);
            } catch (UnSupportedOsVersionException e) {
                // The checked exception from the sysapi layer is rethrown unchecked, so callers
                // see a RuntimeException wrapping it.
                throw new RuntimeException(e);
            }
        } else {
            LogUtil.d(TAG , "connect support only after R");
        }
    }
}
