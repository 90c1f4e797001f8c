/*
 * Serializable record that pairs a discovered SSDP entity with its package name, platform
 * manufacturer code, quick-app info and access type. It only stores and returns these values.
 */
package com.heytap.smarthome.api.autoscan.ssdp;

import com.heytap.iot.smarthome.server.service.bo.NetworkConfigurationResponse;

import java.io.Serializable;

public class SSDPScanEntity implements Serializable {
    private String pkgName;
    private String platManufactureCode;// 平台制造商标识
    /**
     * Serializing this object also serializes quickAppInfo and entity, so a non-null value whose
     * type is not Serializable makes it fail.
     */
    private NetworkConfigurationResponse.QuickAppInfo quickAppInfo;
    private SSDPEntity entity;
    /**
     * Stays 0 unless setDeviceAccessType is called.
     */
    private int deviceAccessType = 0;


    public int getDeviceAccessType() {
        return deviceAccessType;
    }

    public SSDPEntity getEntity() {
        return entity;
    }

    public String getPkgName() {
        return pkgName;
    }


    public String getPlatManufactureCode() {
        return platManufactureCode;
    }

    public NetworkConfigurationResponse.QuickAppInfo getQuickAppInfo() {
        return quickAppInfo;
    }


    public void setDeviceAccessType(int deviceAccessType) {
        this.deviceAccessType = deviceAccessType;
    }

    public void setEntity(SSDPEntity entity) {
        this.entity = entity;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPlatManufactureCode(String platManufactureCode) {
        this.platManufactureCode = platManufactureCode;
    }

    public void setQuickAppInfo(NetworkConfigurationResponse.QuickAppInfo quickAppInfo) {
        this.quickAppInfo = quickAppInfo;
    }

    /**
     * Prints only the package name and manufacturer code; the entity, quick-app info and access
     * type are left out.
     */
    @Override
    public String toString() {
        return "SSDPScanEntity [pkgName=" + pkgName + ", platManufactureCode=" + platManufactureCode + "]";
    }

}
