package com.oplus.compat.net.wifi;

import android.net.wifi.ScanResult;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;

import java.util.List;

/**
 * The OPlus Wi-Fi framework's IoT-connect scan calls. They exist only on OPlus ROMs, which this build does
 * not run on: each call reports {@link UnSupportedApiVersionException}, as the wrapper does on other ROMs.
 */
public final class OplusWifiManagerNative {
    private OplusWifiManagerNative() {
    }

    /**
     * None of these calls ever returns. Callers must take the exception path.
     */
    public static List<ScanResult> getIOTConnectScanResults() throws UnSupportedApiVersionException {
        throw new UnSupportedApiVersionException("getIOTConnectScanResults needs the OPlus Wi-Fi framework");
    }

    public static boolean iotConnectScanBusy() throws UnSupportedApiVersionException {
        throw new UnSupportedApiVersionException("iotConnectScanBusy needs the OPlus Wi-Fi framework");
    }

    public static void resumeFWKPeriodicScan() throws UnSupportedApiVersionException {
        throw new UnSupportedApiVersionException("resumeFWKPeriodicScan needs the OPlus Wi-Fi framework");
    }

    /**
     * duration is not used; the call always throws.
     */
    public static boolean suspendFWKPeriodicScan(int duration) throws UnSupportedApiVersionException {
        throw new UnSupportedApiVersionException("suspendFWKPeriodicScan needs the OPlus Wi-Fi framework");
    }

    public static boolean sendIOTConnectProbeReq(String ssid, int[] channels, String payload)
            throws UnSupportedApiVersionException {
        throw new UnSupportedApiVersionException("sendIOTConnectProbeReq needs the OPlus Wi-Fi framework");
    }
}
