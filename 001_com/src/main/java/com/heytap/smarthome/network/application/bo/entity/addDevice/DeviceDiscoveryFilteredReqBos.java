/*
 * Holds the identifying fields of a discovered device together with a discoveryFilteredCode,
 * through getters and setters only and with no checks. type is an int, and the other five fields
 * are Strings that stay null until set.
 */
package com.heytap.smarthome.network.application.bo.entity.addDevice;

import java.io.Serializable;

public class DeviceDiscoveryFilteredReqBos implements Serializable {
    private String discoveryFilteredCode;
    private String mac;
    private String manufacturerCode;
    private String name;
    private String ssdpDeviceId;
    private int type;

    public String getDiscoveryFilteredCode() {
        return this.discoveryFilteredCode;
    }

    public String getMac() {
        return this.mac;
    }

    public String getManufacturerCode() {
        return this.manufacturerCode;
    }

    public String getName() {
        return this.name;
    }

    public String getSsdpDeviceId() {
        return this.ssdpDeviceId;
    }

    public int getType() {
        return this.type;
    }

    public void setDiscoveryFilteredCode(String discoveryFilteredCode) {
        this.discoveryFilteredCode = discoveryFilteredCode;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufacturerCode(String manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSsdpDeviceId(String ssdpDeviceId) {
        this.ssdpDeviceId = ssdpDeviceId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Joins all six fields in this order: type, manufacturerCode, name, mac, ssdpDeviceId,
     * discoveryFilteredCode. Null values print as the text null, and the label text is taken
     * exactly as written in the literal.
     */
    public String toString() {
        return "DeviceDiscoveryBo{type=" + this.type + ",manufacturerCode=" + this.manufacturerCode + ",name='" + this.name + ",mac='" + this.mac + ",ssdpDeviceId='" + this.ssdpDeviceId + ",discoveryFilteredCode='" + this.discoveryFilteredCode + '}';
    }
}
