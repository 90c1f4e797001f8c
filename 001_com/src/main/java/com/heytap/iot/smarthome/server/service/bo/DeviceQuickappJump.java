/*
 * DeviceJumpResult subclass adding only a quick app URL.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class DeviceQuickappJump extends DeviceJumpResult {
    private String quickAppUrl;

    public String getQuickAppUrl() {
        return this.quickAppUrl;
    }

    public void setQuickAppUrl(String quickAppUrl) {
        this.quickAppUrl = quickAppUrl;
    }

    public String toString() {
        // Prints just quickAppUrl, without any inherited fields.
        return "DeviceQuickappJump{" + ", quickAppUrl='" + this.quickAppUrl + '\'' + '}';
    }
}
