/*
 * Identifies a device for a local bind by its unique id, MAC address and pid, on top of
 * BaseNetRequest. Unlike the config bind request, it carries no manufacturer code or verification
 * code.
 */
package com.heytap.iot.smarthome.server.service.bo.config;

import com.heytap.iot.smarthome.server.service.bo.BaseNetRequest;

public class LocalDeviceBindRequest extends BaseNetRequest {

    /**
     * 设备唯一标识
     */
    private String deviceUniqId;

    /**
     * 设备mac
     */
    private String mac;

    /**
     * 设备pid
     */
    private String pid;

    public String getDeviceUniqId() {
        return deviceUniqId;
    }

    public String getMac() {
        return mac;
    }

    public String getPid() {
        return pid;
    }

    public void setDeviceUniqId(String deviceUniqId) {
        this.deviceUniqId = deviceUniqId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Prints pid, then mac, then the unique id, and null fields appear as "null".
     */
    @Override
    public String toString() {
        return "LocalDeviceBindRequest{" +
                "pid='" + pid + '\'' +
                ", mac='" + mac + '\'' +
                ", deviceUniqId='" + deviceUniqId + '\'' +
                '}';
    }
}
