package com.heytap.smarthome.api.autoscan.entity;

import java.io.Serializable;

/**
 * One Wi-Fi network (or device hotspot) seen in a scan.
 */
public class WifiEntity implements Serializable {

    /**
     * Scan result data object. It is Serializable, so it can be put into an Intent or Bundle as a
     * whole.
     */
    private String ssid;
    private String bssid;
    private String capabilities;
    private int level;
    private int rssi;
    private int calculatelevel;
    private int frequency;
    /**
     * The band flags are independent fields. Nothing here keeps them consistent with frequency or
     * with each other.
     */
    private boolean is5G;
    private boolean is24G;
    private boolean is24GAnd5G;
    private long timeStamp;
    private WifiVendorEntity wifiVendorEntity;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRssi() {
        // An rssi of 0 counts as unset and falls back to level, so a real reading of exactly 0
        // cannot be told apart from unset.
        return rssi != 0 ? rssi : level;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getCalculatelevel() {
        return calculatelevel;
    }

    public void setCalculatelevel(int calculatelevel) {
        this.calculatelevel = calculatelevel;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public boolean isIs5G() {
        return is5G;
    }

    public void setIs5G(boolean is5G) {
        this.is5G = is5G;
    }

    public boolean isIs24G() {
        return is24G;
    }

    public void setIs24G(boolean is24G) {
        this.is24G = is24G;
    }

    public boolean isIs24GAnd5G() {
        return is24GAnd5G;
    }

    public void setIs24GAnd5G(boolean is24GAnd5G) {
        this.is24GAnd5G = is24GAnd5G;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public WifiVendorEntity getWifiVendorEntity() {
        return wifiVendorEntity;
    }

    public void setWifiVendorEntity(WifiVendorEntity wifiVendorEntity) {
        this.wifiVendorEntity = wifiVendorEntity;
    }


    @Override
    public String toString() {
        // Shows only ssid, bssid, level and frequency.
        return "WifiEntity{ssid='" + ssid + "', bssid='" + bssid + "', level=" + level + ", frequency=" + frequency + '}';
    }
}
