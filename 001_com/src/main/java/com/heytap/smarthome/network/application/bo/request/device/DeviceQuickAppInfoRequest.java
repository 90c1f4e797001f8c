/*
 * Request bean naming a quick app package name, a series, a category, a device id and a home id.
 * Plain setters store all of them unchanged, and toString lists every field by name.
 */
package com.heytap.smarthome.network.application.bo.request.device;

public class DeviceQuickAppInfoRequest {
    /**
     * quickAppPackageName :
     * series :
     * category :
     * deviceId :
     * homeId :
     */
    private String quickAppPackageName;
    /**
     * All five fields are null until they are set.
     */
    private String series;
    private String category;
    private String deviceId;
    private String homeId;

    public String getCategory() {
        return category;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getQuickAppPackageName() {
        return quickAppPackageName;
    }

    public String getSeries() {
        return series;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setQuickAppPackageName(String quickAppPackageName) {
        this.quickAppPackageName = quickAppPackageName;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null' inside the quotes.
     * For example, device id "58289166" with no home id gives "deviceId='58289166',
     * homeId='null'}", and an unset field looks the same as the literal text null.
     */
    @Override
    public String toString() {
        return "DeviceQuickAppInfoRequest{" +
                "quickAppPackageName='" + quickAppPackageName + '\'' +
                ", series='" + series + '\'' +
                ", category='" + category + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", homeId='" + homeId + '\'' +
                '}';
    }
}
