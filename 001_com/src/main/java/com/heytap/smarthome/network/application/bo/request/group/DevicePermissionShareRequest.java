/*
 * Holds a home id, an ssoid and a list of device ids in a plain mutable bean. It can be built
 * empty and filled through setters, or filled all at once through the three-argument constructor.
 */
package com.heytap.smarthome.network.application.bo.request.group;

import java.util.List;

public class DevicePermissionShareRequest {
    private List<String> deviceIdList;
    private String homeId;
    private String ssoid;

    /**
     * All three fields stay null after this constructor until their setters run.
     */
    public DevicePermissionShareRequest() {
    }

    public List<String> getDeviceIdList() {
        return this.deviceIdList;
    }

    public String getHomeId() {
        return this.homeId;
    }

    public String getSsoid() {
        return this.ssoid;
    }

    public void setDeviceIdList(List<String> deviceIdList) {
        this.deviceIdList = deviceIdList;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    /**
     * Prints homeId and deviceIdList but leaves ssoid out of the text.
     */
    public String toString() {
        return "DevicePermissionShareRequest{homeId='" + this.homeId + "', deviceIdList=" + this.deviceIdList + '}';
    }

    /**
     * The arguments come in the order homeId, ssoid, deviceIdList. The list reference is stored as
     * given, so later changes to the caller's list show up here.
     */
    public DevicePermissionShareRequest(String homeId, String ssoid, List<String> deviceIdList) {
        this.homeId = homeId;
        this.ssoid = ssoid;
        this.deviceIdList = deviceIdList;
    }
}
