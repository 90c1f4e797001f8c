/*
 * Describes one manufacturer brand: its code, brand id, name, icon, quick-app scan URL, minimum
 * platform version, protocol version and quick-app package name. It implements Serializable, and
 * every field is a String or an int, so the whole object serializes with default Java
 * serialization. No serialVersionUID is declared, so the JVM derives one from the class shape, and
 * adding or removing a field changes that value.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.io.Serializable;

/**
 * 描述：设备厂商 INFO
 */
public class ManufacturerBrandInfo implements Serializable {
    private String manufactureCode;
    private String brandId;
    private String name;
    private String icon;
    private String quickAppScanUrl;
    /**
     * Primitive int, so it reads 0 when never set, while the String fields stay null.
     */
    private int minPlatformVersion;
    private String protocolVersion;
    private String quickAppPackageName;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getManufactureCode() {
        return manufactureCode;
    }

    public void setManufactureCode(String manufactureCode) {
        this.manufactureCode = manufactureCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuickAppScanUrl() {
        return quickAppScanUrl;
    }

    public void setQuickAppScanUrl(String quickAppScanUrl) {
        this.quickAppScanUrl = quickAppScanUrl;
    }


    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getMinPlatformVersion() {
        return minPlatformVersion;
    }

    public void setMinPlatformVersion(int minPlatformVersion) {
        this.minPlatformVersion = minPlatformVersion;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getQuickAppPackageName() {
        return quickAppPackageName;
    }

    public void setQuickAppPackageName(String quickAppPackageName) {
        this.quickAppPackageName = quickAppPackageName;
    }

    @Override
    public String toString() {
        // Prints all eight fields in declaration order, with the String values quoted.
        return "ManufacturerBrandInfo{" +
                "manufactureCode='" + manufactureCode + '\'' +
                ", brandId='" + brandId + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", quickAppScanUrl='" + quickAppScanUrl + '\'' +
                ", minPlatformVersion=" + minPlatformVersion +
                ", protocolVersion='" + protocolVersion + '\'' +
                ", quickAppPackageName='" + quickAppPackageName + '\'' +
                '}';
    }
}
