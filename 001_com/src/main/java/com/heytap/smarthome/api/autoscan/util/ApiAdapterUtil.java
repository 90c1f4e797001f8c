/*
 * Routes Wi-Fi IoT scan, probe and connect calls by Android SDK level. Level 33 and above goes
 * through the OplusWifiManagerHelp singleton, levels 30 to 32 go to the static compat
 * WifiManagerNative or OplusWifiManagerNative calls, and lower levels get an empty list, false, or
 * only a debug log. At 33 and above, only the overloads that take a Context can create the
 * helper's underlying manager; the others return false or do nothing until one of them has run.
 */
package com.heytap.smarthome.api.autoscan.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.oplus.compat.net.wifi.OplusWifiManagerNative;
import com.oplus.compat.net.wifi.WifiManagerNative;
import com.oplus.compat.utils.util.UnSupportedApiVersionException;

import java.util.ArrayList;
import java.util.List;

public class ApiAdapterUtil {
    private static String TAG = "ApiAdapterUtil";

    /**
     * Has no level-33 branch, so every level from 30 up uses the compat native call.
     */
    public static List<WifiConfiguration> getConfiguredNetworks() throws UnSupportedApiVersionException {
        if (Build.VERSION.SDK_INT >= 30) {
            return WifiManagerNative.getConfiguredNetworks();
        }
        // Below 30 a fresh empty list is returned, so this path never yields null.
        return new ArrayList();
    }

    /**
     * The context is used only at 33 and above, where the helper builds its manager from it on
     * first use.
     */
    public static List<ScanResult> getIOTConnectScanResults(Context context) throws UnSupportedApiVersionException {
        if (Build.VERSION.SDK_INT >= 33) {
            return OplusWifiManagerHelp.getInstance().getIOTConnectScanResults(context);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            return OplusWifiManagerNative.getIOTConnectScanResults();
        }
        return new ArrayList();
    }

    public static List<WifiConfiguration> getPrivilegedConfiguredNetWorks() throws UnSupportedApiVersionException {
        if (Build.VERSION.SDK_INT >= 30) {
            return WifiManagerNative.getPrivilegedConfiguredNetWorks();
        }
        return new ArrayList();
    }

    /**
     * At 33 and above this overload cannot create the helper's manager, so it returns false until
     * a context-taking call such as getIOTConnectScanResults has built it; the Context overload
     * further down avoids this.
     */
    public static boolean iotConnectScanBusy() throws UnSupportedApiVersionException {
        if (Build.VERSION.SDK_INT >= 33) {
            return OplusWifiManagerHelp.getInstance().iotConnectScanBusy();
        }
        if (Build.VERSION.SDK_INT >= 30) {
            return OplusWifiManagerNative.iotConnectScanBusy();
        }
        LogUtil.d(TAG, "iotConnectScanBusy support only after R");
        return false;
    }

    /**
     * At 33 and above the helper only logs and returns if its manager was never built, so resuming
     * is silently skipped.
     */
    public static void resumeFWKPeriodicScan() throws UnSupportedApiVersionException {
        if (Build.VERSION.SDK_INT >= 33) {
            OplusWifiManagerHelp.getInstance().resumeFWKPeriodicScan();
        } else if (Build.VERSION.SDK_INT >= 30) {
            OplusWifiManagerNative.resumeFWKPeriodicScan();
        } else {
            LogUtil.d(TAG, "resumeFWKPeriodicScan support only after R");
        }
    }

    /**
     * The context is passed on only at 33 and above; levels 30 to 32 send ssid, channels and
     * payload without it.
     */
    public static boolean sendIOTConnectProbeReq(Context context, String ssid, int[] channels, String payload) throws UnSupportedApiVersionException {
        if (Build.VERSION.SDK_INT >= 33) {
            return OplusWifiManagerHelp.getInstance().sendIOTConnectProbeReq(context, ssid, channels, payload);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            return OplusWifiManagerNative.sendIOTConnectProbeReq(ssid, channels, payload);
        }
        LogUtil.d(TAG, "sendIOTConnectProbeReq support only after R");
        return false;
    }

    /**
     * The duration is passed through unchanged; at 33 and above the result is false unless the
     * helper's manager already exists.
     */
    public static boolean suspendFWKPeriodicScan(int duration) throws UnSupportedApiVersionException {
        if (Build.VERSION.SDK_INT >= 33) {
            return OplusWifiManagerHelp.getInstance().suspendFWKPeriodicScan(duration);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            return OplusWifiManagerNative.suspendFWKPeriodicScan(duration);
        }
        LogUtil.d(TAG, "suspendFWKPeriodicScan support only after R");
        return false;
    }

    /**
     * Below 30 only a log line is written and the listener is never called back.
     */
    public static void wifiManagerConnect(WifiManager wifiManager, WifiConfiguration wifiConfiguration, WifiManagerNative.ActionListenerNative actionListenerNative) throws UnSupportedApiVersionException {
        if (Build.VERSION.SDK_INT >= 30) {
            WifiManagerNative.connect(wifiManager, wifiConfiguration, actionListenerNative);
        } else {
            LogUtil.d(TAG, "connect support only after R");
        }
    }

    /**
     * Unlike the no-argument overload, at 33 and above this lets the helper create its manager
     * from the context before asking whether an IoT scan is busy.
     */
    public static boolean iotConnectScanBusy(Context context) throws UnSupportedApiVersionException {
        if (Build.VERSION.SDK_INT >= 33) {
            return OplusWifiManagerHelp.getInstance().iotConnectScanBusy(context);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            return OplusWifiManagerNative.iotConnectScanBusy();
        }
        LogUtil.d(TAG, "iotConnectScanBusy support only after R");
        return false;
    }
}
