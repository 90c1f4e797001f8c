/*
 * Four-string request naming a device, its series and category, and a quick app package name. It
 * has accessors plus a toString for logging, and applies no checks, so every field may be null.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class DeviceJumpRequest {
    private String category;
    private String deviceId;
    private String quickAppPackageName;
    private String series;

    public String getCategory() {
        return this.category;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getQuickAppPackageName() {
        return this.quickAppPackageName;
    }

    public String getSeries() {
        return this.series;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setQuickAppPackageName(String quickAppPackageName) {
        this.quickAppPackageName = quickAppPackageName;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    /**
     * Prints the fields in the order deviceId, quickAppPackageName, series, category. Each value
     * is quoted, so a null prints as 'null'.
     */
    public String toString() {
        return "DeviceJumpRequest{deviceId='" + this.deviceId + '\'' + ", quickAppPackageName='" + this.quickAppPackageName + '\'' + ", series='" + this.series + '\'' + ", category='" + this.category + '\'' + '}';
    }
}
