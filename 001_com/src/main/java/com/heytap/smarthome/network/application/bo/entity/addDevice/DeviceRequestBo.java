/*
 * Describes one locally found device to be sent in a request. It holds a numeric type, an access
 * type and string identifiers such as mac, name, series, category and ssdpDeviceId. Values are
 * kept exactly as set, and nothing is validated.
 */
package com.heytap.smarthome.network.application.bo.entity.addDevice;

import java.io.Serializable;

public class DeviceRequestBo implements Serializable {
    /**
     * Codes for the type field. The values 1, 2, 8 and 16 are distinct powers of two, so each
     * occupies its own bit and no two share one. setType still accepts any int, including values
     * outside this set.
     */
    public static final int TYPE_AP = 1;
    public static final int TYPE_BLUE = 2;
    public static final int TYPE_SSDP = 8;
    public static final int TYPE_WIFI_VENDOR_IE = 16;
    private String attach;
    private String category;
    /**
     * Separate from type, has no constants here and defaults to 0.
     */
    private int deviceAccessType;
    private String mac;
    private String manufactureCode;
    private String name;
    private String series;
    private String ssdpDeviceId;
    private int type;

    public String getAttach() {
        return this.attach;
    }

    public String getCategory() {
        return this.category;
    }

    public int getDeviceAccessType() {
        return this.deviceAccessType;
    }

    public String getMac() {
        return this.mac;
    }

    public String getManufactureCode() {
        return this.manufactureCode;
    }

    public String getName() {
        return this.name;
    }

    public String getSeries() {
        return this.series;
    }

    public String getSsdpDeviceId() {
        return this.ssdpDeviceId;
    }

    public int getType() {
        return this.type;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDeviceAccessType(int deviceAccessType) {
        this.deviceAccessType = deviceAccessType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufactureCode(String manufactureCode) {
        this.manufactureCode = manufactureCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setSsdpDeviceId(String ssdpDeviceId) {
        this.ssdpDeviceId = ssdpDeviceId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints type inside quotes even though it is an int, for example type='8'. attach and
     * deviceAccessType are not included, and null strings appear as null.
     */
    public String toString() {
        return "DeviceRequestBo{type='" + this.type + '\'' + ", manufactureCode='" + this.manufactureCode + '\'' + ", name='" + this.name + '\'' + ", mac='" + this.mac + '\'' + ", category='" + this.category + '\'' + ", series='" + this.series + '\'' + ", ssdpDeviceId='" + this.ssdpDeviceId + '\'' + '}';
    }
}
