/*
 * Pairs one Wi-Fi scan entity with a failure reason for reporting.
 */
package com.heytap.smarthome.domain.net.entity;

import com.heytap.smarthome.api.autoscan.entity.WifiScanEntity;

public class WifiScanEntityNotifyWrapper {

    private WifiScanEntity wifiScanEntity;

    /**
     * Defaults to an empty string rather than null, so callers can read it without a null check
     * when no reason was set.
     */
    private String failReason = "";

    public String getFailReason() {
        return failReason;
    }

    public WifiScanEntity getWifiScanEntity() {
        return wifiScanEntity;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setWifiScanEntity(WifiScanEntity wifiScanEntity) {
        this.wifiScanEntity = wifiScanEntity;
    }
}
