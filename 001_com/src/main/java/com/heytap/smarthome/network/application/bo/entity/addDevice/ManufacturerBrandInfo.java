/*
 * Holds brand details for a manufacturer. These are the manufactureCode and brandId keys, display
 * name and icon, quick-app package and scan URL, a minimum platform version and a protocol
 * version. The class only stores and returns what is set.
 */
package com.heytap.smarthome.network.application.bo.entity.addDevice;

import java.io.Serializable;

public class ManufacturerBrandInfo implements Serializable {
    private String brandId;
    private String icon;
    private String manufactureCode;
    /**
     * An int defaulting to 0, while protocolVersion is a String. This class never compares or
     * converts the two, so any version check has to be done by whoever reads them.
     */
    private int minPlatformVersion;
    private String name;
    private String protocolVersion;
    private String quickAppPackageName;
    private String quickAppScanUrl;

    public String getBrandId() {
        return this.brandId;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getManufactureCode() {
        return this.manufactureCode;
    }

    public int getMinPlatformVersion() {
        return this.minPlatformVersion;
    }

    public String getName() {
        return this.name;
    }

    public String getProtocolVersion() {
        return this.protocolVersion;
    }

    public String getQuickAppPackageName() {
        return this.quickAppPackageName;
    }

    public String getQuickAppScanUrl() {
        return this.quickAppScanUrl;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setManufactureCode(String manufactureCode) {
        this.manufactureCode = manufactureCode;
    }

    public void setMinPlatformVersion(int minPlatformVersion) {
        this.minPlatformVersion = minPlatformVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setQuickAppPackageName(String quickAppPackageName) {
        this.quickAppPackageName = quickAppPackageName;
    }

    public void setQuickAppScanUrl(String quickAppScanUrl) {
        this.quickAppScanUrl = quickAppScanUrl;
    }

    /**
     * Prints all eight fields, starting with manufactureCode. Nulls print as null, and
     * minPlatformVersion prints unquoted because it is numeric.
     */
    public String toString() {
        return "ManufacturerBrandInfo{manufactureCode='" + this.manufactureCode + '\'' + ", brandId='" + this.brandId + '\'' + ", name='" + this.name + '\'' + ", icon='" + this.icon + '\'' + ", quickAppScanUrl='" + this.quickAppScanUrl + '\'' + ", minPlatformVersion=" + this.minPlatformVersion + ", protocolVersion='" + this.protocolVersion + '\'' + ", quickAppPackageName='" + this.quickAppPackageName + '\'' + '}';
    }
}
