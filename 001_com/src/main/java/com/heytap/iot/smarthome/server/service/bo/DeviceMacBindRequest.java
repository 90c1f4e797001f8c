/*
 * A plain mutable holder of seven request fields (type, manufacture code, category, series,
 * quick-app package name, device id and MAC), each with a getter and setter and no validation.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class DeviceMacBindRequest {
    /**
     * Primitive int, so it reads 0 when never set, while the String fields stay null.
     */
    private int type;
    private String manufactureCode;
    private String category;
    private String series;
    private String quickAppPackageName;
    private String deviceId;
    private String mac;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getType() {
        return type;
    }

    public String getManufactureCode() {
        return manufactureCode;
    }

    public String getSeries() {
        return series;
    }

    public String getQuickAppPackageName() {
        return quickAppPackageName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMac() {
        return mac;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setManufactureCode(String manufactureCode) {
        this.manufactureCode = manufactureCode;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setQuickAppPackageName(String quickAppPackageName) {
        this.quickAppPackageName = quickAppPackageName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Prints every field except quickAppPackageName, with the String values quoted, so an unset
     * one shows as 'null'.
     */
    @Override
    public String toString() {
        return "DeviceMacBindRequest{" +
                "type=" + type +
                ", manufactureCode='" + manufactureCode + '\'' +
                ", category='" + category + '\'' +
                ", series='" + series + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }
}
