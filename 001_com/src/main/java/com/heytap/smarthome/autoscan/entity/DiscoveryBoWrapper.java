/*
 * Mutable holder that pairs one device discovery record with the scan entity it arrived with
 * (Wi-Fi, Bluetooth or SSDP), plus display data such as titles, names, a screen type and a show
 * flag. It has no logic. Every field is set and read only through plain accessors, and nothing
 * links the three scan entities, so any number of them may be set at once. Instances travel in the
 * device list of DiscoveryWrapper.
 */
package com.heytap.smarthome.autoscan.entity;

import com.heytap.smarthome.api.autoscan.entity.BlueScanEntity;
import com.heytap.smarthome.api.autoscan.entity.WifiScanEntity;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPScanEntity;
import com.heytap.smarthome.network.application.bo.entity.addDevice.DeviceDiscoveryBo;

public class DiscoveryBoWrapper {

    /**
     * The discovery record this wrapper carries; it is null until setDiscoveryBo is called.
     */
    private DeviceDiscoveryBo discoveryBo;

    /**
     * Each of the three scan entities is stored independently, so readers must null-check the ones
     * they use.
     */
    private WifiScanEntity wifiScanEntity;

    private BlueScanEntity blueScanEntity;

    private SSDPScanEntity ssdpScanEntity;

    /**
     * Primitive, so it reads 0 until set, unlike the boxed receivTime, which stays null.
     */
    private long timeStamp;

    /**
     * Boxed Integer that is null when never set, so unboxing it to int before a set call throws.
     */
    private Integer frequencyOrder;

    private String titleKey;

    /**
     * Boxed Long that is null until setReceivTime is called; it is separate from the primitive
     * timeStamp.
     */
    private Long receivTime;

    private int screenType;

    /**
     * Defaults to false; isShow() reads it and setShow(boolean) writes it.
     */
    private boolean isShow;

    /**
     * Defaults to 0 until setMultiDeviceRemain is called.
     */
    private int multiDeviceRemain;

    private String showTitle;

    /**
     * baseName and displayName are the only fields that toString does not print.
     */
    private String baseName;

    private String displayName;

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public BlueScanEntity getBlueScanEntity() {
        return blueScanEntity;
    }

    public DeviceDiscoveryBo getDiscoveryBo() {
        return discoveryBo;
    }

    public Integer getFrequencyOrder() {
        return frequencyOrder;
    }

    public int getMultiDeviceRemain() {
        return multiDeviceRemain;
    }

    public Long getReceivTime() {
        return receivTime;
    }

    public int getScreenType() {
        return screenType;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public SSDPScanEntity getSsdpScanEntity() {
        return ssdpScanEntity;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public WifiScanEntity getWifiScanEntity() {
        return wifiScanEntity;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setBlueScanEntity(BlueScanEntity blueScanEntity) {
        this.blueScanEntity = blueScanEntity;
    }

    public void setDiscoveryBo(DeviceDiscoveryBo discoveryBo) {
        this.discoveryBo = discoveryBo;
    }

    public void setFrequencyOrder(Integer frequencyOrder) {
        this.frequencyOrder = frequencyOrder;
    }

    public void setMultiDeviceRemain(int multiDeviceRemain) {
        this.multiDeviceRemain = multiDeviceRemain;
    }

    public void setReceivTime(Long receivTime) {
        this.receivTime = receivTime;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public void setSsdpScanEntity(SSDPScanEntity ssdpScanEntity) {
        this.ssdpScanEntity = ssdpScanEntity;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTitleKey(String titleKey) {
        this.titleKey = titleKey;
    }

    public void setWifiScanEntity(WifiScanEntity wifiScanEntity) {
        this.wifiScanEntity = wifiScanEntity;
    }

    /**
     * Builds a debug string from all fields except baseName and displayName; null fields print as
     * "null" through string concatenation.
     */
    @Override
    public String toString() {
        return "DiscoveryBoWrapper{" +
                "discoveryBo=" + discoveryBo +
                ", wifiScanEntity=" + wifiScanEntity +
                ", blueScanEntity=" + blueScanEntity +
                ", ssdpScanEntity=" + ssdpScanEntity +
                ", timeStamp=" + timeStamp +
                ", frequencyOrder=" + frequencyOrder +
                ", titleKey='" + titleKey + '\'' +
                ", receivTime=" + receivTime +
                ", screenType=" + screenType +
                ", isShow=" + isShow +
                ", multiDeviceRemain=" + multiDeviceRemain +
                ", showTitle='" + showTitle + '\'' +
                '}';
    }
}
