// Stand-in for com.oplus.onet.obcommon.WifiConfig of the OPlus ONet SDK (not served by any registry here): a
// Wi-Fi network saved on the phone, as the system's connectivity service shares it (ssid in quotes, key).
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
