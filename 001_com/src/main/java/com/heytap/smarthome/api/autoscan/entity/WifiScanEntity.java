/*
 * Serializable record that pairs a WifiEntity with a jumpWifiPage flag, a QuickAppInfo from
 * NetworkConfigurationResponse and an int deviceAccessType. All four are plain fields set through
 * setters.
 */
package com.heytap.smarthome.api.autoscan.entity;

import com.heytap.iot.smarthome.server.service.bo.NetworkConfigurationResponse;

import java.io.Serializable;

public class WifiScanEntity implements Serializable {
    private WifiEntity wifiEntity;
    private boolean jumpWifiPage;
    private NetworkConfigurationResponse.QuickAppInfo quickAppInfo;
    /**
     * Plain int that defaults to 0; no code here checks its value.
     */
    private int deviceAccessType;

    public int getDeviceAccessType() {
        return deviceAccessType;
    }

    public NetworkConfigurationResponse.QuickAppInfo getQuickAppInfo() {
        return quickAppInfo;
    }

    public WifiEntity getWifiEntity() {
        return wifiEntity;
    }

    public boolean isJumpWifiPage() {
        return jumpWifiPage;
    }

    public void setDeviceAccessType(int deviceAccessType) {
        this.deviceAccessType = deviceAccessType;
    }

    public void setJumpWifiPage(boolean jumpWifiPage) {
        this.jumpWifiPage = jumpWifiPage;
    }

    public void setQuickAppInfo(NetworkConfigurationResponse.QuickAppInfo quickAppInfo) {
        this.quickAppInfo = quickAppInfo;
    }

    public void setWifiEntity(WifiEntity wifiEntity) {
        this.wifiEntity = wifiEntity;
    }

    @Override
    public String toString() {
        // Only jumpWifiPage is printed, so the WifiEntity and QuickAppInfo never appear in this
        // string.
        return "WifiScanEntity [jumpWifiPage=" + jumpWifiPage + "]";
    }

}
