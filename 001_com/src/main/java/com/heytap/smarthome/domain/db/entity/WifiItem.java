package com.heytap.smarthome.domain.db.entity;

import java.io.Serializable;

/**
 * A Wi-Fi network the user entered a password for (table_wifi_ssid).
 */
public class WifiItem implements Serializable {

    private String ssid;
    private String password;

    public WifiItem() {
    }

    public WifiItem(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        // The password is left out so that logging the item does not show it.
        return "WifiItem{" + "ssid=" + ssid + "}";
    }
}
