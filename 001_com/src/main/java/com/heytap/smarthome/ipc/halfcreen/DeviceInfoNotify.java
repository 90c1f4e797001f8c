/*
 * Mutable record of strings that describe a found device and a failure reason. Each field starts
 * as an empty string, not null, so getters return empty text until a setter runs. There is no
 * logic or validation, and each setter stores whatever value it is given, including null.
 */
package com.heytap.smarthome.ipc.halfcreen;

public class DeviceInfoNotify {
    String failReason = "";
    String pid = "";
    String manufaCode = "";
    String findDeviceNetworkType = "";
    String type = "";
    String cagegoryCode = "";

    public String getCagegoryCode() {
        return this.cagegoryCode;
    }

    public String getFailReason() {
        return this.failReason;
    }

    public String getFindDeviceNetworkType() {
        return this.findDeviceNetworkType;
    }

    public String getManufaCode() {
        return this.manufaCode;
    }

    public String getPid() {
        return this.pid;
    }

    public String getType() {
        return this.type;
    }

    public void setCagegoryCode(String cagegoryCode) {
        this.cagegoryCode = cagegoryCode;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setFindDeviceNetworkType(String findDeviceNetworkType) {
        this.findDeviceNetworkType = findDeviceNetworkType;
    }

    public void setManufaCode(String manufaCode) {
        this.manufaCode = manufaCode;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
