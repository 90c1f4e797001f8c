/*
 * Request body carrying a home id, a room id, a manufacturer code, a target owner ssoid and a list
 * of ExternPullDevice entries. The device list starts empty, and callers can add to it through
 * getDevices or replace it through setDevices.
 */
package com.heytap.smarthome.network.application.bo.request.device;

import com.heytap.smarthome.network.application.bo.entity.device.ExternPullDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceSynExternalRequest {

    private String homeId;
    private String roomId;

    private String manufacturerCode;
    private String targetOwnerSsoid;


    /**
     * The list starts empty, so getDevices returns null only if setDevices was given null.
     */
    private List<ExternPullDevice> devices = new ArrayList<>();

    public List<ExternPullDevice> getDevices() {
        return devices;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getManufacturerCode() {
        return manufacturerCode;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTargetOwnerSsoid() {
        return targetOwnerSsoid;
    }

    public void setDevices(List<ExternPullDevice> devices) {
        this.devices = devices;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setManufacturerCode(String manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTargetOwnerSsoid(String targetOwnerSsoid) {
        this.targetOwnerSsoid = targetOwnerSsoid;
    }

    @Override
    public String toString() {
        // The devices list prints through the list's own toString, which in turn calls each
        // ExternPullDevice's toString.
        return "DeviceSynExternalRequest{" +
                "homeId='" + homeId + '\'' +
                ", roomId='" + roomId + '\'' +
                ", manufacturerCode='" + manufacturerCode + '\'' +
                ", devices=" + devices +
                '}';
    }
}
