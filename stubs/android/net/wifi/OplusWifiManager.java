// Stand-in for the ColorOS framework class android.net.wifi.OplusWifiManager (the OS's IoT-connect Wi-Fi scan:
// vendor-IE probe requests and their scan results). A stock Android has none of it: the feature reports itself
// unsupported, scans find nothing and requests are not taken.
package android.net.wifi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class OplusWifiManager {
    public static final long OPLUS_WIFI_FEATURE_IOTConnect = 0x1000000000L;

    public OplusWifiManager(Context context) {
    }

    public boolean isFeatureSupported(long feature) {
        return false;
    }

    public List<ScanResult> getIOTConnectScanResults() {
        return new ArrayList<>();
    }

    public boolean iotConnectScanBusy() {
        return false;
    }

    public void resumeFWKPeriodicScan() {
    }

    public boolean suspendFWKPeriodicScan(int duration) {
        return false;
    }

    public boolean sendIOTConnectProbeReq(String ssid, int[] channels, String payload) {
        return false;
    }
}
