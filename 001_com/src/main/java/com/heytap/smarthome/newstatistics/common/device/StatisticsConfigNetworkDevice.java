/*
 * Carries a device's network-joining data on top of the fields inherited from StatisticsDevice,
 * all set through plain setters with no checks. Only pid and linkType can be read back here.
 */
package com.heytap.smarthome.newstatistics.common.device;

/**
 * 入网设备信息 可以覆盖StatisticsDevice中可以变更的字段
 */
public class StatisticsConfigNetworkDevice extends StatisticsDevice {
    private String pid;
    private String linkTypeDtl;
    private String manufaCode;
    private String manufaName;
    private String series;
    /**
     * 设备的网络类型 （wifi设备或者消息推送设备）
     */
    private int linkType = 1;

    /**
     * 请查找-设备的网路类型 （0， 热点； 1，附近蓝牙； 2， 其他蓝牙； 3， IEEE设备）
     */
    private int findDeviceNetworkType = -1;

    public int getLinkType() {
        return linkType;
    }

    public String getPid() {
        return pid;
    }

    /**
     * The field defaults to -1, which lies outside the codes 0 to 3 listed for it, so it marks
     * that no find type was set.
     */
    public void setFindDeviceNetworkType(int findDeviceNetworkType) {
        this.findDeviceNetworkType = findDeviceNetworkType;
    }

    /**
     * linkType stays at its default of 1 until this is called.
     */
    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setLinkTypeDtl(String linkTypeDtl) {
        this.linkTypeDtl = linkTypeDtl;
    }

    public void setManufaCode(String manufaCode) {
        this.manufaCode = manufaCode;
    }

    public void setManufaName(String manufaName) {
        this.manufaName = manufaName;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSeries(String series) {
        this.series = series;
    }

}
