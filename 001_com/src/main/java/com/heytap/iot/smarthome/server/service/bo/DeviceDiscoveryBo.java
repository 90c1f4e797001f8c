/*
 * Serializable record of one discovered device. It holds identity strings (name, mac,
 * ssdpDeviceId, manufacturer code and name, model, category, icon), four int values and the list
 * of DeviceJumpResult entries attached to the device. It has only accessors and a toString, with
 * no validation, so any String or the list may be null and each int reads 0 until set.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.io.Serializable;
import java.util.List;

public class DeviceDiscoveryBo implements Serializable {
    private String categoryName;
    /**
     * Held by reference: the setter stores and the getter returns the same list object, so a
     * change made through either one is seen by both sides.
     */
    private List<DeviceJumpResult> deviceJumpResultList;
    private String icon;
    /**
     * No range check is applied to this or the other int fields; whatever the setter receives is
     * kept.
     */
    private int localBindType;
    private String mac;
    private String manufacturerCode;
    private String manufacturerName;
    private String modelName;
    private String name;
    private int needToWifiPage;
    private int position;
    private String ssdpDeviceId;
    /**
     * Printed first by toString; nothing in this class ties it to a fixed set of values.
     */
    private int type;

    public String getCategoryName() {
        return this.categoryName;
    }

    public List<DeviceJumpResult> getDeviceJumpResultList() {
        return this.deviceJumpResultList;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getLocalBindType() {
        return this.localBindType;
    }

    public String getMac() {
        return this.mac;
    }

    public String getManufacturerCode() {
        return this.manufacturerCode;
    }

    public String getManufacturerName() {
        return this.manufacturerName;
    }

    public String getModelName() {
        return this.modelName;
    }

    public String getName() {
        return this.name;
    }

    public int getNeedToWifiPage() {
        return this.needToWifiPage;
    }

    public int getPosition() {
        return this.position;
    }

    public String getSsdpDeviceId() {
        return this.ssdpDeviceId;
    }

    public int getType() {
        return this.type;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDeviceJumpResultList(List<DeviceJumpResult> deviceJumpResultList) {
        this.deviceJumpResultList = deviceJumpResultList;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLocalBindType(int localBindType) {
        this.localBindType = localBindType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufacturerCode(String manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedToWifiPage(int needToWifiPage) {
        this.needToWifiPage = needToWifiPage;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSsdpDeviceId(String ssdpDeviceId) {
        this.ssdpDeviceId = ssdpDeviceId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves out localBindType, needToWifiPage and manufacturerCode. Strings are quoted, so a null
     * prints as 'null' and an empty one as ''. The list prints through each DeviceJumpResult's own
     * toString.
     */
    public String toString() {
        return "DeviceDiscoveryBo{type=" + this.type + ", name='" + this.name + '\'' + ", mac='" + this.mac + '\'' + ", ssdpDeviceId='" + this.ssdpDeviceId + '\'' + ", manufacturerName='" + this.manufacturerName + '\'' + ", categoryName='" + this.categoryName + '\'' + ", modelName='" + this.modelName + '\'' + ", icon='" + this.icon + '\'' + ", position=" + this.position + ", deviceJumpResultList=" + this.deviceJumpResultList + '}';
    }
}
