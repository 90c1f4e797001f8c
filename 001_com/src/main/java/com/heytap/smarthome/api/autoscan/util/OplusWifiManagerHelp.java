/*
 * Keeps one shared OplusWifiManager, created lazily from a Context, and forwards IoT-connect scan,
 * probe and periodic-scan calls to it. Every forwarding call catches Throwable and falls back to
 * an empty list or false, so platform failures reach callers only as log output. Only
 * getIOTConnectScanResults, sendIOTConnectProbeReq, isFeatherSupport and the Context overload of
 * iotConnectScanBusy create the manager; the other methods give up when it is missing, so one of
 * these must run first.
 */
package com.heytap.smarthome.api.autoscan.util;

import android.content.Context;
import android.net.wifi.OplusWifiManager;
import android.net.wifi.ScanResult;

import com.heytap.smarthome.api.autoscan.VendorIEWifiManager;

import java.util.ArrayList;
import java.util.List;

public class OplusWifiManagerHelp {
    private static String TAG = "OplusWifiManagerHelp";
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile OplusWifiManagerHelp mInstance;
    /**
     * The shared manager, typed as Object and cast on each call; null until a context-taking
     * method builds it successfully.
     */
    private volatile Object mBase = null;

    private OplusWifiManagerHelp() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static OplusWifiManagerHelp getInstance() {
        if (mInstance == null) {
            synchronized (OplusWifiManagerHelp.class) {
                if (mInstance == null) {
                    mInstance = new OplusWifiManagerHelp();
                }
            }
        }
        return mInstance;
    }

    public String getBroadcaseConst() {
        return "android.net.iot.connect.wifi.SCAN_RESULTS";
    }

    /**
     * A constructor failure is swallowed, so mBase stays null and the empty list below is
     * returned; a later call tries to construct again.
     */
    public List<ScanResult> getIOTConnectScanResults(Context context) {
        List<ScanResult> scanResults = null;
        LogUtil.d(TAG, "getIOTConnectScanResults come");
        if (this.mBase == null) {
            try {
                this.mBase = new OplusWifiManager(context);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (this.mBase == null) {
            LogUtil.e(TAG, "mBase null");
            return new ArrayList();
        }
        try {
            scanResults = ((OplusWifiManager) this.mBase).getIOTConnectScanResults();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(TAG, "getIOTConnectScanResults null");
        }
        // A null result or a thrown call both come back as an empty list, so callers can iterate
        // without checking.
        return scanResults == null ? new ArrayList() : scanResults;
    }

    /**
     * Reads mBase once into a local and never creates it; false when no manager exists or the call
     * throws.
     */
    public boolean iotConnectScanBusy() {
        Object base = this.mBase;
        boolean result = false;
        if (base == null) {
            LogUtil.e(TAG, "mBase null");
            return false;
        }
        try {
            result = ((OplusWifiManager) base).iotConnectScanBusy();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(TAG, "iotConnectScanBusy null");
        }
        LogUtil.d(TAG, "iotConnectScanBusy result=" + result);
        return result;
    }

    /**
     * False if vendor IE is unsupported or anything throws, including construction, which here
     * sits inside the try. The feature constant is read by reflection as a static field; if it is
     * absent or not a Long, support is assumed and true is returned.
     */
    public boolean isFeatherSupport(Context context) {
        if (!VendorIEWifiManager.getInstance().supportVendorIE(context)) {
            return false;
        }
        try {
            if (this.mBase == null) {
                this.mBase = new OplusWifiManager(context);
            }
            Object fieldValue = ReflectHelp.getFieldValue(this.mBase.getClass(), null, "OPLUS_WIFI_FEATURE_IOTConnect");
            if (fieldValue != null && (fieldValue instanceof Long)) {
                return ((OplusWifiManager) this.mBase).isFeatureSupported(((Long) fieldValue).longValue());
            }
            LogUtil.d(TAG, "isFeatureSupported not support OPLUS_WIFI_FEATURE_IOTConnect, so true");
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(TAG, "isFeatureSupported throwable");
            return false;
        }
    }

    /**
     * Does nothing when no manager exists; errors from the call are only logged.
     */
    public void resumeFWKPeriodicScan() {
        if (this.mBase == null) {
            LogUtil.e(TAG, "mBase null");
            return;
        }
        try {
            ((OplusWifiManager) this.mBase).resumeFWKPeriodicScan();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(TAG, "resumeFWKPeriodicScan null");
        }
    }

    /**
     * Same lazy creation as getIOTConnectScanResults; false when the manager cannot be built or
     * the probe call throws.
     */
    public boolean sendIOTConnectProbeReq(Context context, String ssid, int[] channels, String payload) {
        LogUtil.d(TAG, "sendIOTConnectProbeReq come");
        boolean result = false;
        if (this.mBase == null) {
            try {
                this.mBase = new OplusWifiManager(context);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (this.mBase == null) {
            LogUtil.e(TAG, "mBase null");
            return false;
        }
        try {
            result = ((OplusWifiManager) this.mBase).sendIOTConnectProbeReq(ssid, channels, payload);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(TAG, "sendIOTConnectProbeReq null");
        }
        LogUtil.d(TAG, "sendIOTConnectProbeReq result=" + result);
        return result;
    }

    /**
     * Never creates the manager, so it returns false until a context-taking method has built it.
     */
    public boolean suspendFWKPeriodicScan(int duration) {
        Object base = this.mBase;
        boolean result = false;
        if (base == null) {
            LogUtil.e(TAG, "mBase null");
            return false;
        }
        try {
            result = ((OplusWifiManager) base).suspendFWKPeriodicScan(duration);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(TAG, "suspendFWKPeriodicScan null");
        }
        LogUtil.d(TAG, "suspendFWKPeriodicScan result=" + result);
        return result;
    }

    /**
     * Builds the manager first if needed, which lets it answer on a fresh instance where the
     * no-argument overload returns false.
     */
    public boolean iotConnectScanBusy(Context context) {
        if (this.mBase == null) {
            try {
                this.mBase = new OplusWifiManager(context);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        Object base = this.mBase;
        boolean result = false;
        if (base == null) {
            LogUtil.e(TAG, "mBase null");
            return false;
        }
        try {
            result = ((OplusWifiManager) base).iotConnectScanBusy();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(TAG, "iotConnectScanBusy null");
        }
        LogUtil.d(TAG, "iotConnectScanBusy result=" + result);
        return result;
    }
}
