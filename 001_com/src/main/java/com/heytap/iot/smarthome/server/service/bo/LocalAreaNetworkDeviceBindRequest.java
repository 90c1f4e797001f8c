package com.heytap.iot.smarthome.server.service.bo;

/**
 * Binds a device found on the local network to the user's home.
 */
public class LocalAreaNetworkDeviceBindRequest extends BaseNetRequest {

    /**
     * Fields are sent as given; none is checked for null or empty here.
     */
    private String deviceId;
    private String series;
    private String name;
    private String categoryCode;
    private String manufacturerCode;
    /**
     * Address on the local network where the device was found.
     */
    private String ip;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getManufacturerCode() {
        return manufacturerCode;
    }

    public void setManufacturerCode(String manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        // This class's fields come first, then BaseNetRequest's own toString after the closing
        // brace; null fields print as "null".
        return "LocalAreaNetworkDeviceBindRequest{" + "deviceId=" + deviceId + ", " + "series=" + series + ", " + "name=" + name + ", " + "categoryCode=" + categoryCode + ", " + "manufacturerCode=" + manufacturerCode + ", " + "ip=" + ip + "}" + super.toString();
    }
}
