// Stand-in for the OPlus ONet SDK's com.oplus.onet.obcommon.WifiConfig: one Wi-Fi network the system has saved
// (ssid and pre-shared key), as the ONet service hands it to the app.
package com.oplus.onet.obcommon;

public class WifiConfig {
    private String ssid;
    private String preSharedKey;

    public WifiConfig() {
    }

    public WifiConfig(String ssid, String preSharedKey) {
        this.ssid = ssid;
        this.preSharedKey = preSharedKey;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPreSharedKey() {
        return preSharedKey;
    }

    public void setPreSharedKey(String preSharedKey) {
        this.preSharedKey = preSharedKey;
    }
}
