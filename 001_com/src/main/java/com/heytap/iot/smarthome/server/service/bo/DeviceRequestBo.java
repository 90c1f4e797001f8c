/*
 * Serializable description of one device to be added: vendor code, model series, name, category,
 * MAC address, an int type, an int access type and an SSDP device id, all held in plain fields
 * that are set and read through accessors.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.io.Serializable;

public class DeviceRequestBo implements Serializable {

    /** 设备接入类型，1=AP配网，2=蓝牙AddDevice */
    public static final int TYPE_AP = 1;
    /**
     * Value 2 for the type field; setType stores any int as given and never checks it against
     * these constants.
     */
    public static final int TYPE_BLUE = 2;
    /** SSDP搜索到的设备 */
    public static final int TYPE_SSDP = 8;

    /** 厂商代码 */
    private String manufactureCode;

    /** 设备型号 */
    private String series;

    /** 设备名称 */
    private String name;

    /** 设备PID（或许不叫PID，暂且这么称呼） */
    private String category;

    /** 设备MAC地址 */
    private String mac;

    /** 类型，1=AP配网，2=蓝牙AddDevice */
    private int type;
    /**
     * Set on its own; nothing here ties this id to type being TYPE_SSDP.
     */
    private String ssdpDeviceId;
    /**
     * A separate int from type, with its own accessors; it reads 0 when never set.
     */
    private int deviceAccessType;

    public String getCategory() {
        return category;
    }

    public int getDeviceAccessType() {
        return deviceAccessType;
    }

    public String getMac() {
        return mac;
    }

    public String getManufactureCode() {
        return manufactureCode;
    }

    public String getName() {
        return name;
    }

    public String getSeries() {
        return series;
    }

    public String getSsdpDeviceId() {
        return ssdpDeviceId;
    }

    public int getType() {
        return type;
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

    @Override
    public String toString() {
        // Builds a debug string from type and the six String fields, wrapping type in quotes like
        // the strings; for example, type 2 with a null mac prints type='2' and mac='null'.
        // deviceAccessType does not appear in it.
        return "DeviceRequestBo{"
                + "type='"
                + type
                + '\''
                + ", manufactureCode='"
                + manufactureCode
                + '\''
                + ", name='"
                + name
                + '\''
                + ", mac='"
                + mac
                + '\''
                + ", category='"
                + category
                + '\''
                + ", series='"
                + series
                + '\''
                + ", ssdpDeviceId='"
                + ssdpDeviceId
                + '\''
                + '}';
    }
}
