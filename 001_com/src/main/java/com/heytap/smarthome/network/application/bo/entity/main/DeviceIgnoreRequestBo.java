/*
 * Carries the fields of a request to ignore a device: mac, type, manufactureCode, ssdpDeviceId and
 * ignoreType. All of them are set and read through plain accessors.
 */
package com.heytap.smarthome.network.application.bo.entity.main;

public class DeviceIgnoreRequestBo {
    /**
     * Named values 0 and 1. ignoreType starts at 0, so an instance whose setIgnoreType is never
     * called holds the same value as IGNORE_TYPE_DIALOG.
     */
    public static final int IGNORE_TYPE_DIALOG = 0;
    public static final int IGNORE_TYPE_ADD_MAIN = 1;

    private String mac;
    private int type;
    private String manufactureCode;
    private String ssdpDeviceId;
    private int ignoreType;

    public int getIgnoreType() {
        return ignoreType;
    }


    public String getMac() {
        return mac;
    }


    public String getManufactureCode() {
        return manufactureCode;
    }

    public String getSsdpDeviceId() {
        return ssdpDeviceId;
    }

    public int getType() {
        return type;
    }

    public void setIgnoreType(int ignoreType) {
        this.ignoreType = ignoreType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufactureCode(String manufactureCode) {
        this.manufactureCode = manufactureCode;
    }

    public void setSsdpDeviceId(String ssdpDeviceId) {
        this.ssdpDeviceId = ssdpDeviceId;
    }


    public void setType(int type) {
        this.type = type;
    }


    /**
     * Includes type, manufactureCode, ssdpDeviceId and ignoreType; mac is not printed.
     */
    @Override
    public String toString() {
        return "DeviceIgnoreRequestBo{" +
                "type=" + type +
                ", manufactureCode='" + manufactureCode + '\'' +
                ", ssdpDeviceId='" + ssdpDeviceId + '\'' +
                ", ignoreType=" + ignoreType +
                '}';
    }
}
